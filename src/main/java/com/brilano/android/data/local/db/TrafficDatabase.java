package com.brilano.android.data.local.db;

import androidx.room.RoomDatabase;

public abstract class TrafficDatabase extends RoomDatabase {
    public static final TrafficDatabase$Companion Companion = new TrafficDatabase$Companion();
    /**
     * volatile so that an assigned instance is seen by all threads.
     */
    public static volatile TrafficDatabase instance;

    public abstract TrafficDao_Impl trafficDao();
}

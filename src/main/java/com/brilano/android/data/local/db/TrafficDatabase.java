package com.brilano.android.data.local.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * Room builds TrafficDatabase_Impl (written by hand, no annotation processing) by its name.
 */
@Database(entities = {TrafficRecord.class}, version = 1, exportSchema = false)
public abstract class TrafficDatabase extends RoomDatabase {
    public static final TrafficDatabaseCompanion Companion = new TrafficDatabaseCompanion();
    /**
     * volatile so that an assigned instance is seen by all threads.
     */
    public static volatile TrafficDatabase instance;

    public abstract TrafficDao_Impl trafficDao();
}

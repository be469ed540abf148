package com.brilano.android.data.local.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.work.impl.WorkDatabase_Impl$1;

import com.google.android.gms.internal.ads.zzfot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TrafficDatabase_Impl extends TrafficDatabase {
    public volatile TrafficDao_Impl _trafficDao;

    @Override // androidx.room.RoomDatabase
    public final InvalidationTracker createInvalidationTracker() {
        // Only the traffic_records table is tracked for change notifications.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "traffic_records");
    }

    @Override // androidx.room.RoomDatabase
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // Room compares these schema hashes with the stored ones on open. They must change
        // whenever the schema does.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new WorkDatabase_Impl$1(this), "52a5b178722d9ed593a9436a71010036", "c81de397a416e8786de869813f225240");
        Context context = databaseConfiguration.context;
        zzfot openHelperConfig = new zzfot(context, databaseConfiguration.name, roomOpenHelper, false, false);
        return databaseConfiguration.sqliteOpenHelperFactory.create(openHelperConfig);
    }

    @Override // androidx.room.RoomDatabase
    public final List getAutoMigrations(LinkedHashMap linkedHashMap) {
        // No auto-migrations are declared.
        return new ArrayList();
    }

    @Override // androidx.room.RoomDatabase
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    public final Map getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // The DAO needs no type converters.
        hashMap.put(TrafficDao_Impl.class, Collections.emptyList());
        return hashMap;
    }

    @Override // com.brilano.android.data.local.db.TrafficDatabase
    public final TrafficDao_Impl trafficDao() {
        TrafficDao_Impl trafficDao_Impl;
        if (this._trafficDao != null) {
            return this._trafficDao;
        }
        synchronized (this) {
            if (this._trafficDao == null) {
                this._trafficDao = new TrafficDao_Impl(this);
            }
            trafficDao_Impl = this._trafficDao;
        }
        return trafficDao_Impl;
    }
}

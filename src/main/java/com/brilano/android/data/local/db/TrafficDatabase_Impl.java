/*
 * A concrete Room database for the single traffic_records table. Its open helper creates or drops
 * that table and writes the schema identity hash. Its invalidation tracker watches only that
 * table. clearAllTables deletes every row inside a transaction. trafficDao hands out one lazily
 * created DAO, shared by all callers.
 */
package com.brilano.android.data.local.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TrafficDatabase_Impl extends TrafficDatabase {
    /**
     * Volatile so that the unlocked read in trafficDao sees a DAO that has been fully built.
     */
    public volatile TrafficDao_Impl _trafficDao;

    @Override // androidx.room.RoomDatabase
    public final InvalidationTracker createInvalidationTracker() {
        // The empty maps declare no shadow tables and no view-to-table links.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "traffic_records");
    }

    @Override // androidx.room.RoomDatabase
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // Delegate(1) carries schema version 1, which matches the @Database version. The first
        // hash string passed to RoomOpenHelper is the same one written to room_master_table.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Every column is NOT NULL, and the id uses AUTOINCREMENT, which the DAO's
                // nullif(?, 0) insert relies on.
                db.execSQL("CREATE TABLE IF NOT EXISTS `traffic_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionStartEpochMs` INTEGER NOT NULL, `sessionEndEpochMs` INTEGER NOT NULL, `nodeName` TEXT NOT NULL, `uploadBytes` INTEGER NOT NULL, `downloadBytes` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 holds the identity hash. INSERT OR REPLACE keeps exactly one such row.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", new Object[] {"52a5b178722d9ed593a9436a71010036"});
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `traffic_records`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Saves the opened connection and sets up the invalidation tracker on it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Accepts any existing schema; no columns are compared here.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "52a5b178722d9ed593a9436a71010036", "c81de397a416e8786de869813f225240");
        Context context = databaseConfiguration.context;
        // The database file name comes from the configuration, and the configured factory builds
        // the helper.
        SupportSQLiteOpenHelper.Configuration openHelperConfig = SupportSQLiteOpenHelper.Configuration.builder(context).name(databaseConfiguration.name).callback(roomOpenHelper).build();
        return databaseConfiguration.sqliteOpenHelperFactory.create(openHelperConfig);
    }

    @Override // androidx.room.RoomDatabase
    public final List getAutoMigrations(Map map) {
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
        // The DAO is registered with an empty list of type converters.
        hashMap.put(TrafficDao_Impl.class, Collections.emptyList());
        return hashMap;
    }

    @Override // androidx.room.RoomDatabase
    public final void clearAllTables() {
        // Refuses to run on the main thread, then removes all rows in one transaction.
        assertNotMainThread();
        beginTransaction();
        try {
            getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `traffic_records`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override // com.brilano.android.data.local.db.TrafficDatabase
    public final TrafficDao_Impl trafficDao() {
        TrafficDao_Impl trafficDao_Impl;
        // Fast path with no lock once the DAO exists.
        if (this._trafficDao != null) {
            return this._trafficDao;
        }
        synchronized (this) {
            // Rechecks under the lock so that concurrent first calls create only one DAO.
            if (this._trafficDao == null) {
                this._trafficDao = new TrafficDao_Impl(this);
            }
            trafficDao_Impl = this._trafficDao;
        }
        return trafficDao_Impl;
    }
}

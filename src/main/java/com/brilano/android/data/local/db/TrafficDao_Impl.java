/*
 * Implements TrafficDao by hand for the traffic_records table. The constructor builds an insertion
 * adapter and a shared delete statement on the given database. Both insertRecord and
 * deleteRecordsBefore run as suspending calls through CoroutinesRoom.execute, with the transaction
 * flag set. Each call wraps its work in begin, mark-successful and end calls on the database.
 */
package com.brilano.android.data.local.db;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class TrafficDao_Impl implements TrafficDao {
    public final EntityInsertionAdapter<TrafficRecord> __insertionAdapterOfTrafficRecord;
    public final TrafficDatabase_Impl __db;
    public final SharedSQLiteStatement __preparedStmtOfDeleteRecordsBefore;

    public TrafficDao_Impl(TrafficDatabase_Impl trafficDatabase_Impl) {
        this.__db = trafficDatabase_Impl;
        this.__insertionAdapterOfTrafficRecord = new EntityInsertionAdapter<TrafficRecord>(trafficDatabase_Impl) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so AUTOINCREMENT assigns a new key,
                // while any other id is stored as given. OR ABORT makes a duplicate id fail the
                // insert.
                return "INSERT OR ABORT INTO `traffic_records` (`id`,`sessionStartEpochMs`,`sessionEndEpochMs`,`nodeName`,`uploadBytes`,`downloadBytes`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, TrafficRecord entity) {
                // The bind indexes 1 to 6 must follow the column order in the insert query.
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getSessionStartEpochMs());
                statement.bindLong(3, entity.getSessionEndEpochMs());
                statement.bindString(4, entity.getNodeName());
                statement.bindLong(5, entity.getUploadBytes());
                statement.bindLong(6, entity.getDownloadBytes());
            }
        };
        this.__preparedStmtOfDeleteRecordsBefore = new SharedSQLiteStatement(trafficDatabase_Impl) {
            @Override
            protected String createQuery() {
                // The comparison is strict, so a record that ends exactly at the cutoff is kept.
                return "DELETE FROM `traffic_records` WHERE `sessionEndEpochMs` < ?";
            }
        };
    }

    @Override
    public Object insertRecord(TrafficRecord record, Continuation<? super Unit> continuation) {
        // The transaction commits only if the insert returns normally; if it throws,
        // endTransaction rolls it back.
        return CoroutinesRoom.execute(__db, true, () -> {
            __db.beginTransaction();
            try {
                __insertionAdapterOfTrafficRecord.insert(record);
                __db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                __db.endTransaction();
            }
        }, continuation);
    }

    @Override
    public Object deleteRecordsBefore(long beforeEpochMs, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new DeleteRecordsBeforeCallable(this, beforeEpochMs), continuation);
    }
}

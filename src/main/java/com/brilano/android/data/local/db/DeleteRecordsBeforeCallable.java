package com.brilano.android.data.local.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class TrafficDao_Impl$4 implements Callable {
    public final /* synthetic */ long val$beforeEpochMs;
    public final /* synthetic */ TrafficDao_Impl this$0;

    public TrafficDao_Impl$4(TrafficDao_Impl trafficDao_Impl, long beforeEpochMs) {
        this.this$0 = trafficDao_Impl;
        this.val$beforeEpochMs = beforeEpochMs;
    }

    /**
     * Binds beforeEpochMs to parameter 1 of the shared delete statement and runs it inside a
     * transaction. Returns Unit.
     */
    @Override
    public final Object call() {
        TrafficDao_Impl trafficDao_Impl = this.this$0;
        RoomDatabase database = trafficDao_Impl.__db;
        SharedSQLiteStatement statementHolder = trafficDao_Impl.__preparedStmtOfDeleteRecordsBefore;
        SupportSQLiteStatement acquire = statementHolder.acquire();
        acquire.bindLong(1, this.val$beforeEpochMs);
        // The transaction ends before the statement is released. Release still runs if beginning
        // or ending the transaction throws.
        try {
            database.beginTransaction();
            try {
                // If this throws, setTransactionSuccessful is skipped, so ending the transaction
                // does not commit.
                acquire.executeUpdateDelete();
                database.setTransactionSuccessful();
                Unit unit = Unit.INSTANCE;
                return unit;
            } finally {
                database.endTransaction();
            }
        } finally {
            statementHolder.release(acquire);
        }
    }
}

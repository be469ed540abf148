/*
 * Deletes the traffic records whose session ended before a cutoff time. The DAO runs it as a
 * Callable through CoroutinesRoom.
 */
package com.brilano.android.data.local.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteRecordsBeforeCallable implements Callable {
    public final long beforeEpochMs;
    public final TrafficDao_Impl dao;

    public DeleteRecordsBeforeCallable(TrafficDao_Impl dao, long beforeEpochMs) {
        this.dao = dao;
        this.beforeEpochMs = beforeEpochMs;
    }

    @Override
    public final Object call() {
        RoomDatabase database = this.dao.__db;
        SharedSQLiteStatement statementHolder = this.dao.__preparedStmtOfDeleteRecordsBefore;
        // Borrows the DAO's shared prepared statement. The outer finally always hands it back,
        // even if the transaction throws.
        SupportSQLiteStatement statement = statementHolder.acquire();
        // Binds the cutoff to the statement's single placeholder.
        statement.bindLong(1, this.beforeEpochMs);
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // Marks the transaction as successful only after the delete returns. If the delete
                // throws, endTransaction rolls it back.
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            statementHolder.release(statement);
        }
    }
}

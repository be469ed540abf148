package com.brilano.android.data.local.db

/** Session history in `traffic_records`; implemented by hand in [TrafficDao_Impl]. */
interface TrafficDao {

    suspend fun insertRecord(record: TrafficRecord)

    /** Deletes the records of sessions that ended before [beforeEpochMs]. */
    suspend fun deleteRecordsBefore(beforeEpochMs: Long)
}

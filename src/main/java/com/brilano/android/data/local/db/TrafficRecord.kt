/*
 * Stores one session per Room row with its epoch-millisecond bounds, node name and byte counts.
 */
package com.brilano.android.data.local.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Leaving id at 0 lets Room generate it on insert.
 */
@Entity(tableName = "traffic_records")
data class TrafficRecord(
    @PrimaryKey(autoGenerate = true)
    val id:                  Long = 0,
    val sessionStartEpochMs: Long,
    val sessionEndEpochMs:   Long,
    val nodeName:            String,
    val uploadBytes:         Long,
    val downloadBytes:       Long,
)

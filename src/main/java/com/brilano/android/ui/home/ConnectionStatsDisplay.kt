/*
 * Holds preformatted elapsed and start-time text with raw speed and session byte counts for the
 * home screen.
 */
package com.brilano.android.ui.home

data class ConnectionStatsDisplay(
    val elapsedText: String,
    val startTimeText: String,
    val uploadSpeedBps: Long,
    val downloadSpeedBps: Long,
    val sessionUploadBytes: Long,
    val sessionDownloadBytes: Long,
)

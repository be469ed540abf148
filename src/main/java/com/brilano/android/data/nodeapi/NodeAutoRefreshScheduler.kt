package com.brilano.android.data.nodeapi

import android.content.Context

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.brilano.android.data.local.AutoRefreshInterval
import java.util.concurrent.TimeUnit

class NodeAutoRefreshScheduler(private val context: Context) {

    /**
     * Runs [NodeRefreshWorker] every [interval] as one unique periodic work; a new interval
     * replaces the old schedule.
     */
    fun schedule(interval: AutoRefreshInterval) {
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            "node_auto_refresh",
            ExistingPeriodicWorkPolicy.UPDATE,
            PeriodicWorkRequest.Builder(NodeRefreshWorker::class.java, interval.hours, TimeUnit.HOURS).build(),
        )
    }

    /**
     * Empty, but it still allows companion extensions to be called on the class name.
     */
    companion object
}

package com.brilano.android.data.nodeapi

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

// Delega el refresco en NodeRepository.
class NodeRefreshWorker(
    context: Context,
    params: WorkerParameters,
    private val nodeRepository: NodeRepository,
) : CoroutineWorker(context, params) {

    /**
     * Only a successful refresh ends the work. Every other failure is retried with WorkManager
     * backoff.
     */
    override suspend fun doWork(): Result {
        val result = nodeRepository.refresh()
        return when {
            result.isSuccess -> Result.success()
            else -> {
                // A null cause is not InvalidKey, so it is retried too.
                val cause = result.exceptionOrNull()
                // Retrying an invalid key won't help, so the work fails instead.
                if (cause is NodeApiException.InvalidKey) Result.failure() else Result.retry()
            }
        }
    }
}

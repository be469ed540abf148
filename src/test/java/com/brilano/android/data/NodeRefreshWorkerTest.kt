/*
 * Runs NodeRefreshWorker through the app's own worker factory and maps three outcomes: no server
 * gives retry, a known key gives success and an unknown key gives failure. A second test has a
 * MockWebServer hold the refresh request open and then cancels the refresh coroutine. Cancelling
 * has to end the refresh by cancellation, not by returning a Result.
 */
package com.brilano.android.data

import androidx.work.ListenableWorker.Result
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.brilano.android.data.nodeapi.NodeRefreshWorker
import com.brilano.android.testing.NodeApiServer
import com.brilano.android.testing.SERVER_PORT
import com.brilano.android.testing.app
import com.brilano.android.testing.storeKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The periodic refresh worker, built by the app's own worker factory, maps refresh outcomes to work results; the refresh it runs. */
@RunWith(AndroidJUnit4::class)
class NodeRefreshWorkerTest {
    /**
     * startWork().get() blocks until the worker finishes.
     */
    private fun runWorker(): Result = TestListenableWorkerBuilder.from(app, NodeRefreshWorker::class.java)
        .setWorkerFactory(app.workManagerConfiguration.workerFactory).build().startWork().get()

    @Test fun refreshSucceedsRetriesOnNetworkErrorsAndFailsOnAnInvalidKey() {
        storeKey("free-key")
        // No server is running yet, so the request fails as a network error and the worker asks
        // for a retry.
        assertEquals(Result.retry(), runWorker())
        NodeApiServer().use {
            assertEquals(Result.success(), runWorker())
            // The container's repository holds the nodes afterwards.
            assertTrue(app.container.nodeRepository.nodes.value.isNotEmpty()) // the container's repository was refreshed
            storeKey("no-such-key")
            assertEquals(Result.failure(), runWorker())
        }
    }

    @Test fun refreshCancelledWhileTheRequestWaitsEndsItsCallerInsteadOfReturningAFailure() = MockWebServer().use { server ->
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE))
        server.start(SERVER_PORT)
        storeKey("free-key")
        var outcome: kotlin.Result<*>? = null
        runBlocking {
            val refreshing = launch(Dispatchers.IO) { outcome = app.container.nodeRepository.refresh() }
            // takeRequest blocks until the request arrives, so the cancellation lands while the
            // refresh waits.
            server.takeRequest()
            refreshing.cancelAndJoin()
        }
        // outcome stays null because refresh never returned a Result; the cancellation ended it.
        assertNull(outcome)
    }
}

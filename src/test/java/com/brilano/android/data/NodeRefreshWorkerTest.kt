package com.brilano.android.data

import androidx.work.ListenableWorker.Result
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.brilano.android.data.nodeapi.NodeRefreshWorker
import com.brilano.android.testing.NodeApiServer
import com.brilano.android.testing.app
import com.brilano.android.testing.storeKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** J15: the periodic refresh worker, built by the app's own worker factory, maps refresh outcomes to work results. */
@RunWith(AndroidJUnit4::class)
class NodeRefreshWorkerTest {
    private fun runWorker(): Result = TestListenableWorkerBuilder.from(app, NodeRefreshWorker::class.java)
        .setWorkerFactory(app.workManagerConfiguration.workerFactory).build().startWork().get()

    @Test fun refreshSucceedsRetriesOnNetworkErrorsAndFailsOnAnInvalidKey() {
        storeKey("free-key")
        assertEquals(Result.retry(), runWorker())
        NodeApiServer().use {
            assertEquals(Result.success(), runWorker())
            assertTrue(app.container.nodeRepository.nodes.value.isNotEmpty()) // the container's repository was refreshed
            storeKey("no-such-key")
            assertEquals(Result.failure(), runWorker())
        }
    }
}

package com.brilano.android.ui

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.brilano.android.MainActivity
import com.brilano.android.R
import com.brilano.android.core.GaFNVpnService
import com.brilano.android.testing.NodeApiServer
import com.brilano.android.testing.ShadowVpnServiceBuilder
import com.brilano.android.testing.app
import com.brilano.android.testing.storeKey
import com.brilano.android.testing.waitForText
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowVpnService

/** The node sheet opened from the home node card while connected, against the node-API stand-in's nodes. */
@RunWith(AndroidJUnit4::class)
@Config(shadows = [ShadowVpnServiceBuilder::class])
class NodeSheetTest {
    @get:Rule val compose = createEmptyComposeRule()

    private fun text(res: Int) = app.getString(res)

    private fun until(condition: () -> Boolean) =
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    /** Picks [node] in the open sheet, scrolled into view; the sheet hides after every pick. */
    private fun choose(node: String) {
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(node))
        compose.onAllNodesWithText(node).onFirst().performClick()
        until { compose.onAllNodesWithText("London 01").fetchSemanticsNodes().isEmpty() }
    }

    /** Opens the sheet from the home node card and picks [node]. */
    private fun pick(node: String) {
        compose.onNodeWithText("Frankfurt 01").performClick()
        compose.waitForText("London 01")
        choose(node)
    }

    @Test fun sheetListsFreeNodesFirstTestsDelaysSavesFreePicksAndRefusesLockedOnes() = NodeApiServer().use {
        storeKey("free-key")
        ShadowVpnService.setPrepareResult(null)
        val service = Robolectric.setupService(GaFNVpnService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, GaFNVpnService::class.java), service.onBind(null),
        )
        val stored = CopyOnWriteArrayList<String?>()
        val job = CoroutineScope(Dispatchers.IO).launch { app.container.userPreferences.selectedNodeName.collect { stored += it } }
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText("Frankfurt 01")
            compose.onNodeWithText(text(R.string.mode_rule)).performClick() // Smart locks the card
            compose.onAllNodesWithText(text(R.string.status_disconnected)).onFirst().performClick()
            var connect: Intent? = null
            until {
                connect = generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.action == GaFNVpnService.ACTION_CONNECT }
                connect != null
            }
            service.onStartCommand(connect, 0, 1)
            compose.waitForText(text(R.string.status_connected))

            // Opening the sheet runs the PROXY group's delay test through the core stand-in.
            compose.onNodeWithText("Frankfurt 01").performClick()
            until { app.container.vpnConnectionManager.nodeDelaysMs.value.keys == setOf("Frankfurt 01", "Tokyo 01") }
            val delay = app.container.vpnConnectionManager.nodeDelaysMs.value.getValue("Tokyo 01")
            until { compose.onAllNodes(hasText("Tokyo 01") and hasText(app.getString(R.string.nodes_delay_ms_format, delay)))
                .fetchSemanticsNodes().isNotEmpty() }

            // The sponsor's dialog opens its link.
            compose.onNodeWithContentDescription(text(R.string.nodes_sponsor_dialog_title)).performClick()
            compose.onNodeWithText(text(R.string.nodes_sponsor_dialog_confirm)).performClick()
            val opened = generateSequence { shadowOf(app).nextStartedActivity }.first()
            assertEquals(Intent.ACTION_VIEW to "https://example.com/", opened.action to opened.dataString)

            // Non-Pro accounts see free nodes first: London and Amsterdam (after New York in the reply) sit above it.
            compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("New York Pro"))
            fun top(name: String) = compose.onNodeWithText(name).fetchSemanticsNode().boundsInRoot.top
            assertTrue(top("London 01") < top("Amsterdam 01") && top("Amsterdam 01") < top("New York Pro"))

            // Pro-only and unavailable nodes are refused; a free one is stored and shown on the card.
            choose("New York Pro")
            pick("London 01")
            pick("Tokyo 01")
            until { stored.lastOrNull() == "Tokyo 01" }
            assertEquals(listOf(null, "Tokyo 01"), stored.distinct())
            compose.waitForText("VL · Sponsored by Example Hosting")
            job.cancel()
            // Disconnect, so the core stand-in's traffic polling does not outlive this test.
            service.onStartCommand(Intent(app, GaFNVpnService::class.java).setAction(GaFNVpnService.ACTION_DISCONNECT), 0, 2)
            compose.waitForText(text(R.string.status_disconnected))
        }
    }
}

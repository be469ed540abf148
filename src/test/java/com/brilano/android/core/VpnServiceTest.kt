/*
 * Drives GaFNVpnService under Robolectric with a shadowed VpnService.Builder that hands out a FIFO
 * as the TUN. The main test refreshes nodes from the node-API server and builds a YAML config. It
 * then binds the app's VpnConnectionManager to the service, connects, writes bytes through the
 * TUN, switches proxies and modes, measures delays and disconnects. Finally it reads the one
 * traffic record saved. A second test feeds unparsable YAML and expects an error state and a
 * self-stop. A third test parses the builder's output for every ProxyMode and checks the proxies,
 * groups and final rule.
 */
package com.brilano.android.core

import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.brilano.android.data.local.db.TrafficDatabase
import com.brilano.android.data.local.db.TrafficRecord
import com.brilano.android.testing.NodeApiServer
import com.brilano.android.testing.ShadowVpnServiceBuilder
import com.brilano.android.testing.app
import com.brilano.android.testing.storeKey
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.yaml.snakeyaml.Yaml

/** Connect, mode and stats on the service side: GaFNVpnService with configs the builder makes from the stand-in server's nodes. */
@RunWith(AndroidJUnit4::class)
@Config(shadows = [ShadowVpnServiceBuilder::class])
class VpnServiceTest {
    /**
     * A getter, so each use reads the repository of the current test's app container.
     */
    private val repository get() = app.container.nodeRepository

    /** Waits on a real-time condition while the main looper runs (the manager's flows live on it). */
    private fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        // The deadline uses System time, not the looper's scheduler clock, so the timeout counts
        // real time while background threads work.
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            // The condition is tested before the deadline, so a condition that turns true just at
            // the deadline still passes.
            check(System.currentTimeMillis() < deadline) { "condition not met in $timeoutMs ms" }
            // Idling the main looper runs its posted tasks, so flows collected there update before
            // the next check; the 10 ms sleep gives other threads time to run.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Wraps one start command carrying the action, config YAML (null allowed), mode name, node
     * name and a one-package exclusion list; startCommand(0, 1) passes flags 0 and start id 1.
     */
    private fun ServiceController<GaFNVpnService>.send(action: String, yaml: String?, mode: ProxyMode, node: String) =
        withIntent(Intent(app, GaFNVpnService::class.java).setAction(action)
            .putExtra(GaFNVpnService.EXTRA_CONFIG_YAML, yaml)
            .putExtra(GaFNVpnService.EXTRA_MODE, mode.name)
            .putExtra(GaFNVpnService.EXTRA_NODE_NAME, node)
            .putStringArrayListExtra(GaFNVpnService.EXTRA_EXCLUDED_PACKAGES, arrayListOf("org.example.bank"))).startCommand(0, 1)

    /**
     * The text of the notification posted with id 1, or null if none is posted.
     */
    private fun notificationText() = shadowOf(app.getSystemService(NotificationManager::class.java))
        .getNotification(1)?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString()

    @Test fun connectSwitchMeasureAndDisconnectSavesOneSession() = NodeApiServer().use {
        storeKey("free-key")
        // getOrThrow fails the test at once if the refresh fails.
        runBlocking { repository.refresh().getOrThrow() }
        // buildableNodes leaves out New York Pro for this free account, which is why selecting it
        // fails below.
        val yaml = MihomoConfigBuilder.build(repository.buildableNodes(), repository.accountInfo.value!!, ProxyMode.GLOBAL, "Tokyo 01")
        TrafficDatabase.instance = null // a database of this test's app, not one an earlier test opened
        val dao = app.container.trafficDatabase.trafficDao()
        // The record ends a minute before the retention window starts; the later check expects
        // exactly one row, so this record has to be purged.
        val stale = System.currentTimeMillis() - GaFNVpnService.RETENTION_MS - 60_000
        runBlocking { dao.insertRecord(TrafficRecord(0, stale - 1000, stale, "Stale", 1, 1)) }

        // disallowed is a static list in the shadow, and clearing it keeps an earlier test's
        // packages out of the check below.
        ShadowVpnServiceBuilder.disallowed.clear()
        val controller = Robolectric.buildService(GaFNVpnService::class.java).create()
        val manager = app.container.vpnConnectionManager
        val component = ComponentName(app, GaFNVpnService::class.java)
        // Robolectric answers binds to this component with the controller's own binder, so the
        // manager talks to this service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(component, controller.get().onBind(null))
        // Binding before connect gives the manager its ServiceConnection, so it can follow the
        // service's state from the start.
        app.bindService(Intent(app, GaFNVpnService::class.java), manager.connection, Context.BIND_AUTO_CREATE)
        // started and disconnecting bracket the saved session's start and end times.
        val started = System.currentTimeMillis()
        controller.send(GaFNVpnService.ACTION_CONNECT, yaml, ProxyMode.GLOBAL, "Tokyo 01")
        waitFor { manager.connectionState.value is VpnConnectionState.Connected }
        // The excluded package from the start intent reached the builder as a disallowed
        // application.
        assertTrue(ShadowVpnServiceBuilder.disallowed.contains("org.example.bank"))

        // 3 KiB through the TUN: the core reports it in KiB hundredths, the decoder turns it back into bytes.
        ShadowVpnServiceBuilder.tun!!.write(ByteArray(3072))
        // The speed shows for one poll only, so the check reads mode, node and the speed layout, not the figure.
        waitFor { notificationText().orEmpty().matches(Regex("Connected · Global · Tokyo 01 · ↑ .+/s ↓ .+/s")) }
        // The manager's total upload must equal exactly the 3072 bytes written.
        waitFor { manager.trafficStats.value.totalUploadBytes == 3072L }

        runBlocking {
            // Amsterdam 01 is in the config, so selecting it succeeds even though nothing listens
            // on its port.
            assertTrue(manager.selectProxy("Amsterdam 01").isSuccess)
            // A node left out of the config fails with the message patch_selector_failed.
            assertEquals("patch_selector_failed", manager.selectProxy("New York Pro").exceptionOrNull()?.message)
            // Switching the final target to RULE and back to GLOBAL has to succeed both times.
            assertTrue(manager.selectFinalTarget(ProxyMode.RULE).isSuccess)
            assertTrue(manager.selectFinalTarget(ProxyMode.GLOBAL).isSuccess)
            // Amsterdam's port has no listener: no delay for it, and none for the AUTO group entry.
            val delays = manager.testGroupDelay("PROXY").getOrThrow()
            assertEquals(setOf("Frankfurt 01", "Tokyo 01"), delays.keys)
            // The measured delays are also published as the manager's nodeDelaysMs.
            assertEquals(delays, manager.nodeDelaysMs.value)
        }

        val disconnecting = System.currentTimeMillis()
        // Disconnect carries null YAML and an empty node name.
        controller.send(GaFNVpnService.ACTION_DISCONNECT, null, ProxyMode.GLOBAL, "")
        // Waits both for the manager's Disconnected state and for the service to stop itself.
        waitFor { manager.connectionState.value == VpnConnectionState.Disconnected && shadowOf(controller.get()).isStoppedBySelf }
        // Live stats reset to zero on disconnect; the session's totals remain only in the saved
        // record.
        assertEquals(0L, manager.trafficStats.value.totalUploadBytes)
        // Reads the table through the raw SQLite helper instead of the DAO.
        app.container.trafficDatabase.openHelper.readableDatabase
            .query("SELECT nodeName, sessionStartEpochMs, sessionEndEpochMs, uploadBytes, downloadBytes FROM traffic_records").use {
                // A single row: the stale record was purged and the session was saved once.
                assertEquals(1, it.count)
                it.moveToFirst()
                assertEquals("Tokyo 01", it.getString(0))
                // The session start has to fall between the test's start and the disconnect
                // request.
                assertTrue(it.getLong(1) in started..disconnecting)
                assertTrue(it.getLong(2) in disconnecting..System.currentTimeMillis())
                // The 3072 uploaded bytes are stored; nothing came back, so downloads stay at 0.
                assertEquals(3072L, it.getLong(3))
                assertEquals(0L, it.getLong(4))
            }
    }

    /**
     * The service here is never bound and no server runs; the test reads the service's own state.
     */
    @Test fun configTheCoreCannotLoadEndsInError() {
        val controller = Robolectric.buildService(GaFNVpnService::class.java).create()
        // proxies: [ is an unclosed flow sequence, so the YAML cannot parse.
        controller.send(GaFNVpnService.ACTION_CONNECT, "proxies: [", ProxyMode.RULE, "Tokyo 01")
        // Both the Error state and the self-stop have to happen.
        waitFor { controller.get().connectionState.value is VpnConnectionState.Error && shadowOf(controller.get()).isStoppedBySelf }
    }

    /**
     * The casts of parsed YAML values to typed lists and maps are unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    @Test fun builderYamlHoldsEveryNodeTypeAndTheModesGroups() = NodeApiServer().use {
        storeKey("free-key")
        runBlocking { repository.refresh().getOrThrow() }
        val nodes = repository.nodes.value // every type, Pro ones included
        val names = nodes.map { it.nodeName }
        val uuid = repository.accountInfo.value!!.uuid
        // Every ProxyMode is built and checked the same way; only the first entries of PROXY and
        // FINAL depend on the mode.
        for (mode in ProxyMode.entries) {
            val config = Yaml().load<Map<String, Any>>(MihomoConfigBuilder.build(nodes, repository.accountInfo.value!!, mode, "Tokyo 01"))
            // associateBy keeps insertion order, so comparing its keys with names also checks the
            // order of the proxies.
            val proxies = (config["proxies"] as List<Map<String, Any>>).associateBy { it["name"] }
            assertEquals(names, proxies.keys.toList())
            // A local helper that asserts each given field, using the name and key as the failure
            // message.
            fun proxy(name: String, vararg fields: Pair<String, Any>) =
                fields.forEach { (key, value) -> assertEquals("$name $key", value, proxies.getValue(name)[key]) }
            // The account uuid serves as the credential: vmess and vless take it as uuid, and
            // trojan and ss take it as password.
            proxy("Frankfurt 01", "type" to "vmess", "server" to "127.0.0.1", "port" to 18101, "uuid" to uuid, "alterId" to 0, "cipher" to "auto")
            proxy("Tokyo 01", "type" to "vless", "port" to 18102, "uuid" to uuid)
            proxy("New York Pro", "type" to "trojan", "port" to 18103, "password" to uuid, "tls" to true, "servername" to "localhost")
            proxy("Singapore Pro", "type" to "ss", "port" to 18104, "password" to uuid, "cipher" to "aes-128-gcm")

            val groups = (config["proxy-groups"] as List<Map<String, Any>>).associateBy { it["name"] }
            val select = groups.getValue("PROXY")["proxies"] as List<String>
            assertEquals("select", groups.getValue("PROXY")["type"])
            // PROXY lists AUTO and every node; the sets are compared, so only the first entry's
            // position is checked.
            assertEquals(setOf("AUTO") + names, select.toSet())
            // The first entry is the default selection: AUTO in Smart mode, otherwise the chosen
            // node.
            assertEquals(if (mode == ProxyMode.SMART) "AUTO" else "Tokyo 01", select.first())
            assertEquals("url-test", groups.getValue("AUTO")["type"])
            // AUTO is a url-test over every node, in the same order as names.
            assertEquals(names, groups.getValue("AUTO")["proxies"])
            assertEquals("select", groups.getValue("FINAL")["type"])
            val final = groups.getValue("FINAL")["proxies"] as List<String>
            assertEquals(setOf("PROXY", "DIRECT"), final.toSet())
            // FINAL starts on PROXY only in Global mode; every other mode starts on DIRECT.
            assertEquals(if (mode == ProxyMode.GLOBAL) "PROXY" else "DIRECT", final.first())
            // MATCH,FINAL has to be the last rule, sending any traffic no earlier rule matched to
            // FINAL.
            assertEquals("MATCH,FINAL", (config["rules"] as List<String>).last())
        }
    }
}

/*
 * Drives MainActivity under Robolectric with a stored key and checks the home screen against a
 * local node API, either NodeApiServer or a MockWebServer on SERVER_PORT whose replies the test
 * changes mid-run. Each test stores a key through home, launches the activity, waits for text and
 * taps nodes found by string resource. It then asserts on shown texts, queued service or activity
 * intents, preferences or launcher component states. The VPN tests bind a real GaFNVpnService
 * built here and hand it the CONNECT and DISCONNECT intents the UI queued, so status only changes
 * once the service has run them. ShadowClash keeps a shared list of selector patches, which a test
 * clears before it relies on it.
 */
package com.brilano.android.ui

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED
import android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED
import android.text.format.Formatter
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.brilano.android.MainActivity
import com.brilano.android.R
import com.brilano.android.core.GaFNVpnService
import com.brilano.android.core.ProxyMode
import com.brilano.android.testing.NodeApiServer
import com.brilano.android.testing.SERVER_PORT
import com.brilano.android.testing.ShadowVpnServiceBuilder
import com.brilano.android.testing.app
import com.brilano.android.testing.shownTexts
import com.brilano.android.testing.storeKey
import com.brilano.android.testing.waitForText
import com.brilano.android.ui.FormattersKt.formatBytes
import com.github.kr328.clash.core.Clash
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowVpnService
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/** The home screen's jobs from MainActivity with a stored key, against the node-API stand-in. */
@RunWith(AndroidJUnit4::class)
class HomeTest {
    /**
     * The empty rule launches nothing itself; each test starts MainActivity through
     * ActivityScenario, and the rule then finds that activity's composition.
     */
    @get:Rule val compose = createEmptyComposeRule()

    private fun text(res: Int) = app.getString(res)
    private fun tap(res: Int) = compose.onNodeWithText(text(res)).performClick()
    private fun tapIcon(res: Int) = compose.onNodeWithContentDescription(text(res)).performClick()
    /**
     * The status text can sit in more than one node, so this taps the first match, which these
     * tests treat as the dial.
     */
    private fun tapDial(statusRes: Int) = compose.onAllNodesWithText(text(statusRes))[0].performClick()
    /** waitUntil for conditions outside Compose: lets the main looper run between checks. */
    private fun until(timeoutMillis: Long = 5_000, condition: () -> Boolean) =
        compose.waitUntil(timeoutMillis) { compose.waitForIdle(); condition() }
    /**
     * Reads the text shown right after the duration label and folds its colon-separated parts in
     * base 60, so "01:02:03" gives ((0·60+1)·60+2)·60+3 = 3723 and "00:03" gives 3.
     */
    private fun elapsedSeconds() = compose.shownTexts().let { it[it.indexOf(text(R.string.home_stat_duration)) + 1] }
        .split(":").fold(0) { total, part -> total * 60 + part.toInt() }
    /**
     * Blocks for the first value of the stored proxy mode, which is the saved preference rather
     * than what the screen shows.
     */
    private fun mode() = runBlocking { app.container.userPreferences.proxyMode.first() }

    /**
     * The key is stored before launch, so the activity starts with it; use closes the scenario
     * after body returns or throws.
     */
    private fun <T> home(key: String, body: (ActivityScenario<MainActivity>) -> T): T {
        storeKey(key)
        return ActivityScenario.launch(MainActivity::class.java).use(body)
    }

    /** The next service intent with an action (bind intents have none), or null. */
    private fun vpnIntent(): Intent? = generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.action != null }

    /**
     * Polls until vpnIntent finds an intent with an action; any bind intents drained on the way
     * are dropped from Robolectric's queue.
     */
    private fun awaitVpnIntent(): Intent {
        var intent: Intent? = null
        until { intent = vpnIntent(); intent != null }
        return intent!!
    }

    /** The real service, built here and handed to the view model's bind; intents reach it through startCommand. */
    private fun bindVpnService() = Robolectric.buildService(GaFNVpnService::class.java).create().also {
        // Makes the app's bindService for GaFNVpnService connect to this instance's binder, so the
        // view model and the test drive the same service.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, GaFNVpnService::class.java), it.get().onBind(null))
    }

    /** A node-API reply built in the test (the stand-in cannot grant Pro or block an account later). */
    private fun MockWebServer.answer(body: () -> String) {
        // body() is evaluated on every request, so a var it captures can be changed by the test to
        // alter the next reply.
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(body())
        }
        // Started only after the dispatcher is set, on SERVER_PORT so the app's requests reach it.
        start(SERVER_PORT)
    }

    /**
     * Drains started activities until one is an ACTION_VIEW and returns its data string. Other
     * activities drained on the way are lost, and the wait allows 10 seconds.
     */
    private fun awaitOpenedUrl(): String {
        var url: String? = null
        until(10_000) {
            url = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }?.dataString
            url != null
        }
        return url!!
    }

    /** Quota, node card, no Pro badge for a free account; refresh reports success, then the network error. */
    @Test fun accountOverviewAndRefreshOutcomes() = NodeApiServer().use { server ->
        home("free-key") {
            // The node name shows only after account and nodes have loaded, so the shown texts
            // read next are complete.
            compose.waitForText("Frankfurt 01")
            val shown = compose.shownTexts()
            // The expected quota is formatted with the platform Formatter, so it matches the app's
            // formatting for the current locale.
            assertTrue(Formatter.formatShortFileSize(app, 85_899_345_920) in shown)
            assertTrue(text(R.string.quota_remaining) in shown)
            assertTrue("DE · Frankfurt · Standard" in shown)
            assertFalse(text(R.string.pro_badge) in shown)
            tapIcon(R.string.nodes_refresh)
            compose.waitForText(text(R.string.refresh_success))
            // With the server closed, the second refresh fails; the longer wait leaves room for
            // the failed request to surface as the network error.
            server.close()
            tapIcon(R.string.nodes_refresh)
            compose.waitForText(text(R.string.error_network), timeoutMillis = 15_000)
        }
    }

    /**
     * Connect, mode and stats through the core stand-in: consent (refused, then given) → CONNECT with its extras → Connected;
     * stats tick; mode pills saved and applied live; a refresh while connected; the dial disconnects.
     */
    @Test
    @Config(shadows = [ShadowVpnServiceBuilder::class, ShadowClash::class], instrumentedPackages = ["com.github.kr328.clash.core"])
    fun dialConnectsModesApplyLiveStatsTickAndDialDisconnects() = NodeApiServer().use {
        // Stored before launch, so the CONNECT intent carries this set in EXTRA_EXCLUDED_PACKAGES.
        runBlocking { app.container.userPreferences.setExcludedApps(setOf("com.example.excluded")) }
        // Bound before the activity starts, so the view model's bind finds this instance.
        val service = bindVpnService()
        // A non-null prepare result means consent is still needed, so each dial tap first starts
        // this intent for a result.
        ShadowVpnService.setPrepareResult(Intent("test.VPN_CONSENT"))
        home("free-key") { scenario ->
            compose.waitForText("Frankfurt 01")
            // Smart is picked and saved before connecting; EXTRA_MODE is later expected to be
            // "SMART".
            tap(R.string.mode_smart)
            until { mode() == ProxyMode.SMART }
            // Taps the dial, takes the next activity started for a result, checks that it is the
            // consent intent and delivers resultCode back to the activity.
            fun answerConsent(resultCode: Int) {
                tapDial(R.string.status_disconnected)
                compose.waitForIdle()
                scenario.onActivity { activity ->
                    val request = shadowOf(activity).nextStartedActivityForResult
                    assertEquals("test.VPN_CONSENT", request.intent.action)
                    shadowOf(activity).receiveResult(request.intent, resultCode, null)
                }
                compose.waitForIdle()
            }
            // A refused consent must not queue any service intent.
            answerConsent(Activity.RESULT_CANCELED)
            assertNull(vpnIntent())
            answerConsent(Activity.RESULT_OK)
            val connect = awaitVpnIntent()
            assertEquals(GaFNVpnService.ACTION_CONNECT, connect.action)
            assertEquals("SMART", connect.getStringExtra(GaFNVpnService.EXTRA_MODE))
            assertEquals("Frankfurt 01", connect.getStringExtra(GaFNVpnService.EXTRA_NODE_NAME))
            assertEquals(listOf("com.example.excluded"), connect.getStringArrayListExtra(GaFNVpnService.EXTRA_EXCLUDED_PACKAGES))
            assertTrue(connect.getStringExtra(GaFNVpnService.EXTRA_CONFIG_YAML)!!.contains("name: Frankfurt 01"))
            // startId 1; the screen shows Connected only after the service itself has run the
            // CONNECT.
            service.withIntent(connect).startCommand(0, 1)
            compose.waitForText(text(R.string.status_connected))

            // Session bytes from the TUN and the elapsed time as the clock moves.
            ShadowVpnServiceBuilder.tun!!.write(ByteArray(2 shl 20))
            // 2 shl 20 is 2,097,152 bytes, written into the TUN above; the session counter must
            // show the same value through formatBytes.
            compose.waitForText(formatBytes(2L shl 20))
            // Moves the main looper clock 3 seconds so the duration reaches at least 3 (e.g.
            // "00:03").
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
            until { elapsedSeconds() >= 3 }

            // While connected, a pill switches FINAL and PROXY in the core.
            ShadowClash.selections.clear()
            // Each pill change patches two selectors, so waiting for 2 and then 4 entries keeps
            // the order fixed. Global sets FINAL to PROXY and PROXY to the node; Smart sets FINAL
            // to DIRECT and PROXY to AUTO.
            tap(R.string.mode_global)
            until { ShadowClash.selections.size == 2 }
            tap(R.string.mode_smart)
            until { ShadowClash.selections.size == 4 }
            assertEquals(listOf("FINAL=PROXY", "PROXY=Frankfurt 01", "FINAL=DIRECT", "PROXY=AUTO"), ShadowClash.selections)
            // The stored mode follows the last pill picked while connected.
            assertEquals(ProxyMode.SMART, mode())

            // A refresh while connected shows a notice that the new config waits for a reconnect.
            tapIcon(R.string.nodes_refresh)
            compose.waitForText(text(R.string.config_pending_reconnect_notice))

            // The dial now carries the connected status and sends DISCONNECT, delivered with
            // startId 2.
            tapDial(R.string.status_connected)
            val disconnect = awaitVpnIntent()
            assertEquals(GaFNVpnService.ACTION_DISCONNECT, disconnect.action)
            service.withIntent(disconnect).startCommand(0, 2)
            compose.waitForText(text(R.string.status_disconnected))
        }
    }

    /** The blocked dial starts nothing; its action button runs the account action, refreshes, notices, and opens the page. */
    private fun blockedAccountAction(key: String, statusRes: Int, buttonRes: Int, noticeRes: Int, page: String) =
        NodeApiServer().use {
            // The action button's text shows once the account is known to be blocked, so the dial
            // tap below sees the blocked state.
            home(key) {
                compose.waitForText(text(buttonRes))
                tapDial(statusRes)
                compose.waitForIdle()
                // A blocked dial starts no activity, so no consent request is raised.
                assertNull(shadowOf(app).nextStartedActivity)
                tap(buttonRes)
                compose.waitForText(text(noticeRes))
                compose.waitForText(text(R.string.status_disconnected))
                // The page URL carries the page name and the key as a query parameter.
                assertTrue(awaitOpenedUrl().contains("/pages/$page?key=$key"))
            }
        }

    /**
     * Each row pairs a key with the status, button, notice and page path for that blocked state.
     */
    @Test fun disabledAccountIsActivated() = blockedAccountAction(
        "disabled-key", R.string.account_disabled_status, R.string.activate_account_button, R.string.account_activated_notice, "activate")

    @Test fun exhaustedTrafficIsReset() = blockedAccountAction(
        "exhausted-key", R.string.traffic_exhausted_status, R.string.reset_traffic_button, R.string.traffic_reset_notice, "reset")

    /** An account found blocked while connected takes the tunnel down. */
    @Test
    @Config(shadows = [ShadowVpnServiceBuilder::class])
    fun accountBlockedWhileConnectedDisconnects() = MockWebServer().use { server ->
        var enable = 1
        // enable is read on every request; setting it to 0 later makes the next refresh report a
        // blocked account.
        server.answer { """{"uuid":"u","enable":$enable,"traffic":{"total":100,"remaining":50}}""" }
        val service = bindVpnService()
        // A null prepare result means consent is already given, so the dial queues CONNECT
        // straight away.
        ShadowVpnService.setPrepareResult(null)
        home("free-key") {
            // Waits for account info so the dial acts on a loaded, enabled account.
            until { app.container.nodeRepository.accountInfo.value != null }
            tapDial(R.string.status_disconnected)
            service.withIntent(awaitVpnIntent()).startCommand(0, 1)
            compose.waitForText(text(R.string.status_connected))
            // After the reply turns to enable 0, a refresh alone must queue DISCONNECT.
            enable = 0
            tapIcon(R.string.nodes_refresh)
            assertEquals(GaFNVpnService.ACTION_DISCONNECT, awaitVpnIntent().action)
        }
    }

    /** Upgrade → dialog → confirm opens the buy-Pro page; with the server down the failure shows. */
    @Test fun upgradeOpensBuyProPageOrShowsTheFailure() = NodeApiServer().use { server ->
        home("free-key") {
            // Upgrade opens a dialog, and only its confirm button acts.
            fun confirmUpgrade() {
                tap(R.string.home_upgrade_pro_button)
                compose.waitForText(text(R.string.upgrade_pro_dialog_title))
                compose.onNodeWithText(text(R.string.upgrade_pro_dialog_confirm)).performClick()
            }
            compose.waitForText("Frankfurt 01")
            confirmUpgrade()
            // The buy-Pro page URL carries the current key.
            assertTrue(awaitOpenedUrl().contains("/pages/buy-pro?key=free-key"))
            // With the server closed, confirming shows the network error.
            server.close()
            confirmUpgrade()
            compose.waitForText(text(R.string.error_network))
        }
    }

    /** The overflow action opens the disclosure with its three sections. */
    @Test fun overflowShowsTheDisclosure() = home("free-key") {
        // The disclosure opens from the overflow icon, found by its content description.
        tapIcon(R.string.cd_home_overflow)
        compose.waitForText(text(R.string.disclosure_title))
        // Each of the three sections' titles and bodies must exist.
        listOf(
            R.string.disclosure_service_title, R.string.disclosure_service_body,
            R.string.disclosure_permissions_title, R.string.disclosure_permissions_body,
            R.string.disclosure_ads_title, R.string.disclosure_ads_body,
        ).forEach { compose.onNodeWithText(text(it)).assertExists() }
    }

    /** A Pro account switches the launcher to the gold alias; a free one back to the default. */
    @Test fun launcherIconFollowsPro() = MockWebServer().use { server ->
        var pro = true
        // pro is read on every request, so flipping it changes the next refresh's reply.
        server.answer { """{"uuid":"u","pro":$pro,"traffic":{"total":100,"remaining":50}}""" }
        // Reads the enabled setting of a launcher alias component named after MainActivity.
        fun state(alias: String) = app.packageManager.getComponentEnabledSetting(ComponentName(app, "com.brilano.android.$alias"))
        fun awaitIcon(gold: Boolean) = until {
            // Picks which alias must be enabled and which disabled; both must hold for the wait to
            // end.
            val (on, off) = if (gold) "Gold" to "Default" else "Default" to "Gold"
            state("MainActivity$on") == COMPONENT_ENABLED_STATE_ENABLED && state("MainActivity$off") == COMPONENT_ENABLED_STATE_DISABLED
        }
        home("pro-key") {
            compose.waitForText(text(R.string.pro_badge))
            // A Pro account enables the Gold alias and disables Default.
            awaitIcon(gold = true)
            pro = false
            tapIcon(R.string.nodes_refresh)
            compose.waitForText(text(R.string.home_upgrade_pro_button))
            // After the account loses Pro, the aliases switch back.
            awaitIcon(gold = false)
        }
    }
}

/** Records each selection the app makes in the mihomo stand-in, then lets the stand-in answer it. */
@Implements(Clash::class)
class ShadowClash {
    /**
     * The Clash instance this shadow wraps, handed over by Robolectric.
     */
    @RealObject private lateinit var real: Clash

    /**
     * Runs the real patchSelector through the reflector, so the core still answers, then records
     * "selector=name", with " refused" appended when the call returns false.
     */
    @Implementation fun patchSelector(selector: String, name: String): Boolean =
        reflector(ClashReflector::class.java, real).patchSelector(selector, name).also { selections += if (it) "$selector=$name" else "$selector=$name refused" }

    @ForType(Clash::class)
    interface ClashReflector {
        @Direct fun patchSelector(selector: String, name: String): Boolean
    }

    companion object {
        /**
         * A CopyOnWriteArrayList, since the app may patch from another thread while the test
         * reads; it lives in the companion, so it outlasts one test and is cleared before use.
         */
        val selections: MutableList<String> = CopyOnWriteArrayList()
    }
}

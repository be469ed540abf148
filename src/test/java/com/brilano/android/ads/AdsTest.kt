/*
 * Exercises the app's ad wiring through MainActivity under Robolectric. Two shadows replace the
 * static entry points of MobileAds and the consent form with counters that complete at once. One
 * test checks that a launch gathers consent and starts the SDK once. Two tests check the home
 * banner for a free account and for a Pro account with ads turned off. The last two check that an
 * account action and the ad controllers' callbacks still run when interstitial or rewarded ads are
 * shown.
 */
package com.brilano.android.ads

import android.app.Activity
import android.content.Context
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.brilano.android.MainActivity
import com.brilano.android.R
import com.brilano.android.testing.NodeApiServer
import com.brilano.android.testing.SERVER_PORT
import com.brilano.android.testing.app
import com.brilano.android.testing.storeKey
import com.brilano.android.testing.waitForText
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.ump.ConsentForm
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Consent and the SDK start from MainActivity, the home banner by account, account actions behind the interstitial. */
@RunWith(AndroidJUnit4::class)
class AdsTest {
    /**
     * The empty rule attaches to the composition each launched activity creates.
     */
    @get:Rule val compose = createEmptyComposeRule()

    /** Counts the app's SDK starts; each completes at once, as the stand-in does. */
    @Implements(MobileAds::class)
    class CountingMobileAds {
        companion object {
            /**
             * A static counter bumped by the shadow; nothing in this class resets it.
             */
            var starts = 0
            /**
             * Calls the listener synchronously with an empty status, so code waiting on
             * initialization goes on within the same call.
             */
            @JvmStatic @Implementation fun initialize(context: Context, listener: OnInitializationCompleteListener) {
                starts++
                listener.onInitializationComplete(object : InitializationStatus {})
            }
        }
    }

    /** Counts consent-form steps, reached only after a successful consent info update. */
    @Implements(UserMessagingPlatform::class)
    class CountingConsentForm {
        companion object {
            var gathered = 0
            /**
             * Dismisses at once with a null error, which is the path for a form that closed
             * without failing.
             */
            @JvmStatic @Implementation fun loadAndShowConsentFormIfRequired(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
                gathered++
                listener.onConsentFormDismissed(null)
            }
        }
    }

    /**
     * The counting shadows apply to this test only, so both counts come from this single launch.
     */
    @Config(shadows = [CountingMobileAds::class, CountingConsentForm::class])
    @Test fun launchGathersConsentAndStartsTheSdkOnce() {
        // waitForIdle lets the launch's consent and SDK callbacks run before the counts are read.
        ActivityScenario.launch(MainActivity::class.java).use { compose.waitForIdle() }
        assertEquals(1, CountingConsentForm.gathered)
        assertEquals(1, CountingMobileAds.starts)
        // The manager's flag has to be set by the completion callback that the shadow fires.
        assertTrue(AdMobManager.initialized)
    }

    /**
     * A banner counts as shown only when the controller holds a view and that view is attached to
     * a window; a null view gives false rather than an exception.
     */
    private fun bannerShown() = app.container.bannerAdController.adView.value?.isAttachedToWindow == true

    /**
     * The free key is answered by the node-API server process, and home is reached once the Smart
     * mode label shows.
     */
    @Test fun freeAccountSeesTheBannerCard() = NodeApiServer().use {
        storeKey("free-key")
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText(app.getString(R.string.mode_smart))
            compose.waitForIdle()
            assertTrue(bannerShown())
            // The banner's first child must be a TextView reading Ad; the cast fails the test if
            // it is any other view.
            assertEquals("Ad", (app.container.bannerAdController.adView.value!!.getChildAt(0) as TextView).text)
        }
    }

    /**
     * A MockWebServer on the port of the app's base URL answers in place of the node-API process.
     */
    @Test fun proAccountWithAdsOffSeesNoBanner() = MockWebServer().use { server ->
        server.dispatcher = object : Dispatcher() {
            // Every request, whatever its path, gets this body: a Pro account with full traffic
            // and one vmess node.
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                """{"uuid":"00000000-0000-4000-8000-0000000000aa","pro":true,"traffic":{"total":100,"remaining":100},
                "nodes":[{"node_id":1,"node_name":"Frankfurt 01","node_type":"vmess","connect_add":"127.0.0.1","node_port":18101}]}""",
            )
        }
        server.start(SERVER_PORT)
        storeKey("pro-key")
        // Turns ads off in the stored preferences before launch, so the first screen already reads
        // the setting as false.
        runBlocking { app.container.userPreferences.setAdsEnabled(false) }
        ActivityScenario.launch(MainActivity::class.java).use {
            // The PRO label shows once the account response has been applied.
            compose.waitForText("PRO")
            compose.waitForIdle()
            assertFalse(bannerShown())
        }
    }

    /**
     * The disabled-key account shows the activate button. Clicking it has to reach the server and
     * leave the repository's account with enable set to 1.
     */
    @Test fun activateRunsAfterTheInterstitialAndReachesTheServer() = NodeApiServer().use {
        storeKey("disabled-key")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.waitForText(app.getString(R.string.activate_account_button))
            // Load the interstitial first, so the action waits on the shown ad's dismissal.
            scenario.onActivity { app.container.interstitialAdController.showIfAllowed(it) {} }
            compose.onNodeWithText(app.getString(R.string.activate_account_button)).performClick()
            compose.waitForText(app.getString(R.string.account_activated_notice))
            // enable comes from the account info the repository holds after the action's server
            // call.
            assertEquals(1, app.container.nodeRepository.accountInfo.value?.enable)
        }
    }

    /**
     * Drives both ad controllers directly on the activity's thread. Each completion callback has
     * to run exactly once per call.
     */
    @Test fun adCallbacksAlwaysLetTheActionGoOn() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                var done = 0
                val interstitial = app.container.interstitialAdController
                interstitial.showIfAllowed(activity) { done++ } // not loaded yet: starts loading
                // The callback has already run by the time showIfAllowed returns, so the count is
                // checked right away.
                assertEquals(1, done)
                interstitial.showIfAllowed(activity) { done++ } // loaded: shown, then dismissed
                assertEquals(2, done)
                var dismissed = 0
                var rewarded = 0
                // show takes the reward callback and then the dismissal callback; the ad is
                // expected to be dismissed without earning the reward.
                app.container.accountRewardedAdController.show(activity, { rewarded++ }, { dismissed++ })
                assertEquals(1, dismissed)
                assertEquals(0, rewarded)
            }
        }
    }
}

/*
 * Launches home with the free key, opens the settings dialog from the top bar and checks what each
 * row does. Rows can store a preference, apply an app locale, replace the key, schedule periodic
 * work, lock or store the ads toggle, open a system setting, or filter and toggle excluded apps.
 * The results are read back by blocking on the first value of each preference flow, polling while
 * the main looper idles, because the view models store from it. Tests needing an account use
 * NodeApiServer or a MockWebServer on SERVER_PORT.
 */
package com.brilano.android.ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.res.Configuration
import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.brilano.android.MainActivity
import com.brilano.android.R
import com.brilano.android.data.local.AutoRefreshInterval
import com.brilano.android.testing.NodeApiServer
import com.brilano.android.testing.SERVER_PORT
import com.brilano.android.testing.app
import com.brilano.android.testing.storeKey
import com.brilano.android.testing.waitForText
import com.brilano.android.ui.settings.ExcludedAppsViewModel
import com.brilano.android.ui.settings.toggleExcluded
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The settings dialog opened from the home top bar, and what each row stores, applies, schedules or opens. */
@RunWith(AndroidJUnit4::class)
class SettingsTest {
    /**
     * No activity is launched by the rule; openSettings starts MainActivity through
     * ActivityScenario.
     */
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * A getter, so the container's preferences are read at each use.
     */
    private val prefs get() = app.container.userPreferences

    /**
     * Blocks for the flow's current first value; it is called inside until, so each poll reads it
     * again.
     */
    private fun <T> stored(flow: Flow<T>): T = runBlocking { flow.first() }

    private fun text(res: Int) = app.getString(res)

    /** Waits for [condition] while the main looper runs (the view models store from it). */
    private fun until(condition: () -> Boolean) =
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    /**
     * Taps the single node with this exact text and fails if there are several.
     */
    private fun click(text: String) = compose.onNodeWithText(text).performClick()

    /** Launches home with the free key and opens the settings dialog from the top bar. */
    private fun openSettings(block: () -> Unit) {
        // The key is stored before launch so the activity opens home, whose Smart pill marks it as
        // loaded.
        storeKey("free-key")
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText(text(R.string.mode_smart))
            compose.onNodeWithContentDescription(text(R.string.nav_settings)).performClick()
            compose.waitForText(text(R.string.settings_language))
            block()
        }
    }

    /**
     * Picking Spanish stores "es" and applies it. After the activity is recreated in Spanish,
     * System default clears both and shows a restart notice, then English is restored.
     */
    @Test fun languagePickIsStoredAndAppliedAndSystemDefaultClearsItWithANotice() = openSettings {
        // Returns the language tags set through AppCompatDelegate, "" when no app locale is set.
        fun applied() = AppCompatDelegate.getApplicationLocales().toLanguageTags()
        val english = text(R.string.settings_language)
        // A context in Spanish yields the Spanish strings the recreated screen will show.
        val es = app.createConfigurationContext(Configuration().apply { setLocale(Locale("es")) })
        // The two strings must differ, so finding the Spanish ones proves the screen switched.
        assertNotEquals(english, es.getString(R.string.settings_language))
        click(english)
        click("Español")
        until { stored(prefs.appLocale) == "es" && applied() == "es" }
        // The host plays the system: it hands the picked locale to the app, which recreates the activity.
        RuntimeEnvironment.setQualifiers("+es")
        // The activity was recreated by the qualifier change, so settings must be reopened, now
        // through its Spanish description.
        compose.onNodeWithContentDescription(es.getString(R.string.nav_settings)).performClick()
        compose.waitForText(es.getString(R.string.settings_language))
        click(es.getString(R.string.settings_language))
        click(es.getString(R.string.settings_locale_system_default))
        compose.waitForText(es.getString(R.string.settings_locale_restart_notice))
        // System default both clears the stored locale and leaves no app locale applied.
        until { stored(prefs.appLocale) == null && applied() == "" }
        // Restores English so the wait for the English label confirms another recreation.
        RuntimeEnvironment.setQualifiers("+en-rUS")
        compose.onNodeWithContentDescription(text(R.string.nav_settings)).performClick()
        compose.waitForText(english)
    }

    // Robolectric never idles a focused text field in a dialog on a screen wider than 320dp.
    @Config(qualifiers = "w320dp")
    @Test fun replaceKeyKeepsTheOldKeyOnARefusalAndSavesAValidOne() = NodeApiServer().use {
        // A refused key keeps the old one stored; a padded valid key is trimmed, stored and shown,
        // and the replace dialog closes.
        openSettings {
            compose.waitForText("free-key")
            click(text(R.string.settings_replace_key_action))
            compose.onNode(hasSetTextAction()).performTextReplacement("no-such-key")
            click(text(R.string.settings_save))
            compose.waitForText(text(R.string.error_key_invalid))
            assertEquals("free-key", app.container.keyRepository.getKey())
            compose.onNode(hasSetTextAction()).performTextReplacement(" exhausted-key ")
            click(text(R.string.settings_save))
            until { app.container.keyRepository.getKey() == "exhausted-key" }
            compose.waitForText("exhausted-key")
            compose.onNodeWithText(text(R.string.settings_replace_key)).assertDoesNotExist()
        }
    }

    @Test fun autoRefreshIntervalIsStoredAndSchedulesThePeriodicRefresh() {
        // The test WorkManager must be set up before launch, so the scheduling done from settings
        // uses it.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, app.workManagerConfiguration)
        openSettings {
            // Tapping the 12h text opens the choices, and 6h is then picked from them.
            click(text(R.string.settings_auto_refresh_12h))
            click(text(R.string.settings_auto_refresh_6h))
            until { stored(prefs.autoRefreshInterval) == AutoRefreshInterval.HOURS_6 }
            until {
                // Exactly one unique work named "node_auto_refresh" must exist, with a 6-hour
                // repeat interval.
                WorkManager.getInstance(app).getWorkInfosForUniqueWork("node_auto_refresh").get()
                    .singleOrNull()?.periodicityInfo?.repeatIntervalMillis == TimeUnit.HOURS.toMillis(6)
            }
        }
    }

    /**
     * A free account's ads toggle is disabled.
     */
    @Test fun adsToggleIsLockedForFreeAccounts() = NodeApiServer().use {
        openSettings {
            // Waits for account info first, so the disabled state is checked after the account has
            // loaded.
            until { app.container.nodeRepository.accountInfo.value != null }
            compose.onNode(isToggleable()).assertIsNotEnabled()
        }
    }

    /**
     * Every request gets a Pro account, so the ads toggle is enabled.
     */
    @Test fun proAccountTurnsAdsOffAndItIsStored() = MockWebServer().use { server ->
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                """{"uuid":"00000000-0000-4000-8000-00000000000a","pro":true,"traffic":{"total":1000,"remaining":1000}}""",
            )
        }
        server.start(SERVER_PORT)
        openSettings {
            until { app.container.nodeRepository.accountInfo.value?.pro == true }
            compose.onNode(isToggleable()).performClick()
            // Turning the toggle off stores false, and the switch shows off.
            until { stored(prefs.adsEnabled) == false }
            compose.onNode(isToggleable()).assertIsOff()
        }
    }

    /**
     * The battery row sits below the fold, so the list is scrolled to it before its action is
     * tapped.
     */
    @Test fun batteryRowOpensTheSystemSetting() = openSettings {
        compose.onNode(hasScrollToNodeAction())
            .performScrollToNode(hasText(text(R.string.settings_battery_optimization_label)))
        click(text(R.string.settings_battery_optimization_action))
        // The action opens the system's battery optimization settings.
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(app).nextStartedActivity?.action)
    }

    /**
     * Installs a package with a label and a launcher ResolveInfo, so the app can list it among the
     * apps that can be excluded.
     */
    private fun installLaunchable(pkg: String, label: String) {
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
        })
        pm.addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main" } },
        )
    }

    /**
     * "NET" matches Network Tools but neither Maps nor Chess; "org.games" matches only Chess by
     * package. Tapping Chess twice adds and then removes it. The view model is then driven
     * directly with two quick toggles.
     */
    @Test fun excludedAppsSearchByLabelOrPackageAndToggleIsSaved() {
        installLaunchable("com.example.nettools", "Network Tools")
        installLaunchable("com.example.maps", "Maps")
        installLaunchable("org.games.chess", "Chess")
        openSettings {
            click(text(R.string.settings_excluded_apps_label))
            compose.waitForText("Chess")
            compose.onNode(hasSetTextAction()).performTextReplacement("NET")
            // Chess vanishing shows the filter has been applied before the remaining rows are
            // checked.
            until { compose.onAllNodesWithText("Chess").fetchSemanticsNodes().isEmpty() }
            compose.onNodeWithText("Network Tools").assertExists()
            compose.onNodeWithText("Maps").assertDoesNotExist()
            compose.onNode(hasSetTextAction()).performTextReplacement("org.games")
            compose.waitForText("Chess")
            compose.onNodeWithText("Network Tools").assertDoesNotExist()
            click("Chess")
            // The first tap stores Chess; the second removes it, leaving the set empty.
            until { stored(prefs.excludedApps) == setOf("org.games.chess") }
            click("Chess")
            until { stored(prefs.excludedApps).isEmpty() }
        }
        // Two quick toggles: the second must not read the set from before the first one's write.
        ExcludedAppsViewModel(app.container.installedAppsRepository, prefs).run {
            // The toggles run back to back with no wait, so the final set holds both only if the
            // second one sees the first one's write.
            toggleExcluded("com.example.maps")
            toggleExcluded("org.games.chess")
        }
        // Both packages must end up stored.
        until { stored(prefs.excludedApps) == setOf("com.example.maps", "org.games.chess") }
    }
}

/*
 * Launches MainActivity under Robolectric, once with no stored key and once after storing one.
 * Each run checks which first screen the composition shows by looking for localized strings.
 */
package com.brilano.android

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.brilano.android.testing.app
import com.brilano.android.testing.storeKey
import com.brilano.android.testing.waitForText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The launcher start shows onboarding without a stored key and home with one. */
@RunWith(AndroidJUnit4::class)
class StartTest {
    /**
     * The empty rule sets no content itself; it attaches to whatever composition the launched
     * activity creates.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @Test fun withoutKeyShowsOnboarding() {
        ActivityScenario.launch(MainActivity::class.java).use {
            // Waits up to the helper's ten-second default, since the screen composes after launch.
            compose.waitForText(app.getString(R.string.onboarding_submit))
            compose.onNodeWithText(app.getString(R.string.onboarding_get_key)).assertExists()
            compose.onNodeWithText(app.getString(R.string.onboarding_key_label)).assertExists()
        }
    }

    @Test fun withStoredKeyShowsHome() {
        // The key is stored before launch, so the start decision already sees it.
        storeKey("free-key")
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText(app.getString(R.string.mode_smart))
            // The onboarding submit label must be absent, not merely off-screen.
            compose.onNodeWithText(app.getString(R.string.onboarding_submit)).assertDoesNotExist()
        }
    }
}

/*
 * Drives the onboarding screen of MainActivity, launched with no stored key, through submitting a
 * key and through getting a new one. Each case runs against NodeApiServer, no server at all, or a
 * MockWebServer sending a non-API body. The key is typed into the single text field, and the
 * outcome is checked by the shown text, by KeyRepository and by the node repository's account
 * info.
 */
package com.brilano.android.ui

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.brilano.android.MainActivity
import com.brilano.android.R
import com.brilano.android.testing.NodeApiServer
import com.brilano.android.testing.SERVER_PORT
import com.brilano.android.testing.app
import com.brilano.android.testing.waitForText
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Continue with a key and get a key on the real onboarding screen against the node-API stand-in. */
@RunWith(AndroidJUnit4::class)
class OnboardingTest {
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Replaces the field's whole text before submitting, so earlier input never carries over.
     */
    private fun submit(key: String) {
        compose.onNode(hasSetTextAction()).performTextReplacement(key)
        compose.onNodeWithText(app.getString(R.string.onboarding_submit)).performClick()
    }

    private fun storedKey() = app.container.keyRepository.getKey()

    @Test fun validKeyIsStoredAndLeadsHome() = NodeApiServer().use {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText(app.getString(R.string.onboarding_submit))
            // The padded key must be trimmed: the stored key is "free-key".
            submit("  free-key ")
            compose.waitForText(app.getString(R.string.mode_smart))
            compose.waitUntil(5_000) { storedKey() == "free-key" }
            // The account's uuid must equal the one NodeApiServer returns for this key.
            assertEquals(app.container.nodeRepository.accountInfo.value?.uuid, "00000000-0000-4000-8000-000000000001")
        }
    }

    /**
     * The order matters: with the server up, blank and unknown keys give the invalid-key error;
     * once it is closed, the network error shows; HTML then gives the malformed-response error.
     */
    @Test fun eachKeyErrorShowsItsMessageAndStaysOnOnboarding() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText(app.getString(R.string.onboarding_submit))
            NodeApiServer().use {
                submit("   ")
                compose.waitForText(app.getString(R.string.error_key_invalid))
                submit("no-such-key")
                compose.waitForText(app.getString(R.string.error_key_invalid))
            }
            submit("free-key")
            compose.waitForText(app.getString(R.string.error_network))
            MockWebServer().use { server ->
                server.enqueue(MockResponse().setBody("<html>not the API</html>"))
                server.start(SERVER_PORT)
                submit("free-key")
                compose.waitForText(app.getString(R.string.error_malformed_response))
            }
            compose.onNodeWithText(app.getString(R.string.onboarding_submit)).assertExists()
            // None of the failures stores a key.
            assertEquals(null, storedKey())
        }
    }

    /**
     * With no server, Get a key shows the network error; with NodeApiServer up it fills the field
     * with a new key, and submitting that key leads home.
     */
    @Test fun getAKeyFillsTheFieldWithAMintedKeyOrShowsTheFailure() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText(app.getString(R.string.onboarding_get_key))
            compose.onNodeWithText(app.getString(R.string.onboarding_get_key)).performClick()
            compose.waitForText(app.getString(R.string.error_network))
            NodeApiServer().use {
                compose.onNodeWithText(app.getString(R.string.onboarding_get_key)).performClick()
                compose.waitUntil(10_000) { minted().isNotBlank() }
                assertNotEquals("free-key", minted())
                compose.onNodeWithText(app.getString(R.string.onboarding_submit)).performClick()
                compose.waitForText(app.getString(R.string.mode_smart))
            }
        }
    }

    /**
     * Reads the field's editable text, or "" when it has none, so the wait above ends once a key
     * appears.
     */
    private fun minted(): String = compose.onNode(hasSetTextAction()).fetchSemanticsNode().config
        .getOrNull(SemanticsProperties.EditableText)?.text.orEmpty()
}

/*
 * Small composables that each turn one value from a screen's UI state into a single visible
 * element. They cover the snackbar host, the delay-test button icon, and texts for the sponsor
 * message, onboarding error, auto-refresh interval, app locale and stored key. None keeps state of
 * its own.
 */
package com.brilano.android.ui.home

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.brilano.android.R
import com.brilano.android.data.local.AutoRefreshInterval
import com.brilano.android.ui.nodes.NodeListUiState
import com.brilano.android.ui.onboarding.OnboardingUiState
import com.brilano.android.ui.settings.AppLocale
import com.brilano.android.ui.settings.SettingsUiState
import com.brilano.android.ui.settings.autoRefreshIntervalLabelRes

/**
 * This only forwards the host state, so snackbars queued through showSnackbar on the same
 * SnackbarHostState appear here.
 */
@Composable
internal fun HomeSnackbarHost(snackbarHostState: SnackbarHostState) {
    SnackbarHost(snackbarHostState)
}

// Spinner while the delay test runs, otherwise the test icon.
@Composable
internal fun TestDelayButtonIcon(uiState: NodeListUiState) {
    if (uiState.isTestingDelay) {
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            strokeWidth = 2.dp,
        )
    } else {
        Icon(
            imageVector = Icons.Filled.Speed,
            contentDescription = stringResource(R.string.nodes_test_delay),
        )
    }
}

/**
 * sponsorName fills the format argument of nodes_sponsor_dialog_message.
 */
@Composable
internal fun SponsorDialogMessage(sponsorName: String) {
    Text(stringResource(R.string.nodes_sponsor_dialog_message, sponsorName))
}

@Composable
internal fun OnboardingErrorText(uiState: OnboardingUiState) {
    // A null errorMessageRes skips the lookup, and the Text below then shows nothing.
    val message = uiState.errorMessageRes?.let { stringResource(it) }
    Text(message ?: "")
}

/**
 * autoRefreshIntervalLabelRes maps the interval to its resource id, and this only resolves it.
 */
@Composable
internal fun AutoRefreshIntervalText(interval: AutoRefreshInterval) {
    Text(stringResource(autoRefreshIntervalLabelRes(interval)))
}

/**
 * Shows locale.displayName directly rather than through a string resource.
 */
@Composable
internal fun AppLocaleText(locale: AppLocale) {
    Text(locale.displayName)
}

// Shows the stored key, or a placeholder when none is set.
@Composable
internal fun SettingsKeyValueText(uiState: SettingsUiState) {
    // Any non-null apiKey, even an empty one, is shown as is, and only null falls back to the
    // placeholder; one line with an ellipsis truncates long keys.
    val text = uiState.apiKey ?: stringResource(R.string.settings_key_missing)
    Text(
        text,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

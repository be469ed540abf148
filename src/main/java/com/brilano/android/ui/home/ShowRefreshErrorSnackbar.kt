/*
 * Shows the refresh error as a snackbar, suspending until dismissed; a null message shows nothing.
 */
package com.brilano.android.ui.home

import androidx.compose.material3.SnackbarHostState

internal suspend fun showRefreshErrorSnackbar(
    snackbarHostState: SnackbarHostState,
    refreshErrorMessage: String?,
) {
    refreshErrorMessage?.let { snackbarHostState.showSnackbar(it) }
}

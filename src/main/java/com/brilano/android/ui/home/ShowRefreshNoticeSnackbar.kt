/*
 * Shows the refresh notice as a snackbar, suspending until dismissed; a null message shows
 * nothing.
 */
package com.brilano.android.ui.home

import androidx.compose.material3.SnackbarHostState

internal suspend fun showRefreshNoticeSnackbar(
    snackbarHostState: SnackbarHostState,
    refreshNoticeMessage: String?,
) {
    refreshNoticeMessage?.let { snackbarHostState.showSnackbar(it) }
}

package com.brilano.android.ui.settings

import androidx.compose.runtime.Composable

import com.brilano.android.data.apps.InstalledAppInfo

/**
 * Recomposes [AppRow] with the arguments it was first called with.
 */
class AppRowContentLambda(
    val app: InstalledAppInfo,
    val isExcluded: Boolean,
    val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        AppRow(
            app,
            isExcluded,
            onClick,
        )
    }
}

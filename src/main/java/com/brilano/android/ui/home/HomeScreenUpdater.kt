package com.brilano.android.ui.home

import android.content.Intent
import androidx.compose.runtime.Composable
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.flow.StateFlow
import com.brilano.android.core.ProxyMode

/** HomeScreen 包装。 */
internal class HomeScreenUpdater(
    private val state: HomeUiState,
    private val flow: StateFlow<ConnectionStatsDisplay>,
    private val adView: AdView,
    private val onToggleVpn: () -> Intent?,
    private val onUpdate: () -> Unit,
    private val onModeChange: (ProxyMode) -> Unit,
    private val onOpenSettings: () -> Unit,
    private val onOpenNodes: () -> Unit,
    private val onOpenSponsor: () -> Unit,
    private val onOpenLocale: () -> Unit,
    private val onRefreshQuota: () -> Unit,
    private val onRetry: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Arguments are passed by position, and most callbacks share the type () -> Unit.
        // Reordering constructor parameters would silently swap handlers without a compile error.
        HomeScreen(
            state,
            flow,
            adView,
            onToggleVpn,
            onUpdate,
            onModeChange,
            onOpenSettings,
            onOpenNodes,
            onOpenSponsor,
            onOpenLocale,
            onRefreshQuota,
            onRetry,
        )
    }
}

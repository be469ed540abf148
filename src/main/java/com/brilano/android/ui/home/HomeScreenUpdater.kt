/*
 * Stores every argument of HomeScreen and replays them in the same positional order when invoked,
 * so the screen can be held and called as one object. connectionStatsDisplay is passed as the flow
 * itself rather than a collected value, and vpnPermissionIntent is a supplier, so the Intent,
 * possibly null, is produced only when it is called.
 */
package com.brilano.android.ui.home

import android.content.Intent
import androidx.compose.runtime.Composable
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.flow.StateFlow
import com.brilano.android.core.ProxyMode

/** HomeScreen 包装。 */
internal class HomeScreenUpdater(
    private val uiState: HomeUiState,
    private val connectionStatsDisplay: StateFlow<ConnectionStatsDisplay>,
    private val bannerAdView: AdView,
    private val vpnPermissionIntent: () -> Intent?,
    private val onToggleConnection: () -> Unit,
    private val onModeChange: (ProxyMode) -> Unit,
    private val onOpenNodeSelector: () -> Unit,
    private val onOpenSettings: () -> Unit,
    private val onRefresh: () -> Unit,
    private val onActivateAccount: () -> Unit,
    private val onResetTraffic: () -> Unit,
    private val onConfirmUpgrade: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Arguments are positional, so the field order here must match HomeScreen's parameters;
        // swapping two () -> Unit callbacks would still compile.
        HomeScreen(
            uiState,
            connectionStatsDisplay,
            bannerAdView,
            vpnPermissionIntent,
            onToggleConnection,
            onModeChange,
            onOpenNodeSelector,
            onOpenSettings,
            onRefresh,
            onActivateAccount,
            onResetTraffic,
            onConfirmUpgrade,
        )
    }
}

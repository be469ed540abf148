package com.brilano.android.ui.home

import androidx.compose.runtime.Composable

import com.brilano.android.core.VpnConnectionState

// Lambda group used by com.brilano.android.ui.home.HomeScreenKt
class ConnectionDialUpdater(
    val connectionState: VpnConnectionState,
    val accountDisabled: Boolean,
    val isActivatingAccount: Boolean,
    val onActivateAccount: () -> Unit,
    val trafficExhausted: Boolean,
    val isResettingTraffic: Boolean,
    val onResetTraffic: () -> Unit,
    val onToggleConnection: () -> Unit,
    val changed: Int
) {
    @Composable
    operator fun invoke() {
        // Argument order must match ConnectionDial's parameters exactly. Several Booleans and
        // three callbacks sit side by side, so a swap would still compile.
        ConnectionDial(
            connectionState,
            accountDisabled,
            isActivatingAccount,
            onActivateAccount,
            trafficExhausted,
            isResettingTraffic,
            onResetTraffic,
            onToggleConnection,
        )
    }
}

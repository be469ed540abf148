package com.brilano.android.ui.home

import androidx.compose.runtime.Composable

import com.brilano.android.core.VpnConnectionState

// Lambda group used by com.brilano.android.ui.home.HomeScreenKt
class HomeScreenLambda13(
    val state: VpnConnectionState,
    val hasNodes: Boolean,
    val connectPermitted: Boolean,
    val onConnect: () -> Unit,
    val leaseInFlight: Boolean,
    val connectingOrFailed: Boolean,
    val onDisconnect: () -> Unit,
    val onOpenFailure: () -> Unit,
    val `$changed`: Int
) {
    @Composable
    operator fun invoke() {
        // Argument order must match ConnectionDial's parameters exactly. Several Booleans and
        // three callbacks sit side by side, so a swap would still compile.
        ConnectionDial(
            state,
            hasNodes,
            connectPermitted,
            onConnect,
            leaseInFlight,
            connectingOrFailed,
            onDisconnect,
            onOpenFailure,
        )
    }
}

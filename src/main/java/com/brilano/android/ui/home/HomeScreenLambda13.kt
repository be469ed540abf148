package com.brilano.android.ui.home

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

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
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as ComposerImpl
        p2 as Int
        // Argument order must match ConnectionDial's parameters exactly. Several Booleans and
        // three callbacks sit side by side, so a swap would still compile.
        HomeScreenKt.ConnectionDial(
            state,
            hasNodes,
            connectPermitted,
            onConnect,
            leaseInFlight,
            connectingOrFailed,
            onDisconnect,
            onOpenFailure,
            composer,
            AnchoredGroupPath.updateChangedFlags(`$changed` or 0b0001),
        )
    }
}

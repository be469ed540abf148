package com.brilano.android.core

/** State of the VPN tunnel as [GaFNVpnService] reports it. */
sealed interface VpnConnectionState {
    data object Disconnected : VpnConnectionState
    data object Connecting : VpnConnectionState
    data class Connected(val sinceElapsedRealtimeMs: Long) : VpnConnectionState
    data object Reconnecting : VpnConnectionState
    data class Error(val message: String) : VpnConnectionState
}

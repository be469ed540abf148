package com.brilano.android.ui.home

import android.content.Intent
import com.brilano.android.core.GaFNVpnService

/**
 * Runs once for each Boolean value collected. Only true does any work, and false returns Unit
 * untouched.
 */
internal fun HomeViewModel.observeAccountBlockedWhileConnected(blocked: Boolean) {
    if (blocked) {
        // Ask the VPN service to disconnect while the account is blocked
        // The disconnect goes out as a service intent through the connection manager's
        // appContext.
        val appContext = vpnConnectionManager.appContext
        val intent = Intent(appContext, GaFNVpnService::class.java)
        intent.action = GaFNVpnService.ACTION_DISCONNECT
        appContext.startService(intent)
    }
}

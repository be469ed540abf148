/*
 * Saves the chosen proxy mode and, only while the VPN is connected, applies it to the live
 * connection: the final target is set first, then SMART selects the automatic proxy.
 */
package com.brilano.android.ui.home

import androidx.lifecycle.viewModelScope
import com.brilano.android.core.ProxyMode
import com.brilano.android.core.VpnConnectionState
import kotlinx.coroutines.launch

fun HomeViewModel.switchMode(mode: ProxyMode) {
    viewModelScope.launch {
        // Persist the selected proxy mode
        userPreferences.setProxyMode(mode)
        if (uiState.value.connectionState !is VpnConnectionState.Connected) {
            return@launch
        }
        vpnConnectionManager.selectFinalTarget(mode)
        if (mode == ProxyMode.SMART) {
            vpnConnectionManager.selectAutoProxy()
        } else {
            val buildableNodeName = resolveBuildableNodeName(nodeRepository.buildableNodes())
            // If no String name is resolved from the buildable nodes, the current proxy selection
            // is left as it is.
            if (buildableNodeName is String) {
                vpnConnectionManager.selectProxy(buildableNodeName)
            }
        }
    }
}

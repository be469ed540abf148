/*
 * Merges the connection state, stored proxy mode, account snapshot and transient refresh extras
 * into one HomeUiState, copying most fields through unchanged.
 */
package com.brilano.android.ui.home

import com.brilano.android.core.ProxyMode
import com.brilano.android.core.VpnConnectionState

internal fun buildUiState(
    state: VpnConnectionState,
    mode: ProxyMode?,
    snapshot: AccountSnapshot,
    extras: HomeExtras,
): HomeUiState {
    // The selected node is read once so its nodeName can key the nodeDelaysMs lookup below; a
    // selected node with no measured entry, or no selected node at all, gives a null
    // selectedNodeDelayMs.
    val selectedNode = snapshot.selectedNode
    return HomeUiState(
        connectionState = state,
        // No stored mode yet reads as RULE, the initial value.
        proxyMode = mode ?: ProxyMode.RULE,
        selectedNode = selectedNode,
        traffic = snapshot.traffic,
        speedLimitMbps = snapshot.speedLimitMbps,
        deviceLimit = snapshot.deviceLimit,
        isPro = snapshot.isPro,
        showAds = snapshot.showAds,
        accountKey = snapshot.accountKey,
        isRefreshing = extras.isRefreshing,
        refreshErrorRes = extras.refreshErrorRes,
        refreshNoticeRes = extras.refreshNoticeRes,
        selectedNodeDelayMs = if (selectedNode != null) extras.nodeDelaysMs[selectedNode.nodeName] else null,
        isAccountDisabled = snapshot.isAccountDisabled,
        isActivating = snapshot.isActivating,
        isTrafficExhausted = snapshot.isTrafficExhausted,
        isResettingTraffic = snapshot.isResettingTraffic,
    )
}

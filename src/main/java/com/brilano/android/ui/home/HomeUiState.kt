package com.brilano.android.ui.home

import com.brilano.android.core.ProxyMode
import com.brilano.android.core.VpnConnectionState
import com.brilano.android.data.nodeapi.dto.NodeDto
import com.brilano.android.data.nodeapi.dto.TrafficQuota

/**
 * Everything the home screen shows. Built by [buildUiState] from the connection state, the proxy
 * mode, the account snapshot and the refresh extras.
 */
data class HomeUiState(
    val connectionState: VpnConnectionState,
    val proxyMode: ProxyMode,
    val selectedNode: NodeDto?,
    val traffic: TrafficQuota?,
    val speedLimitMbps: Int,
    val deviceLimit: Int,
    val isPro: Boolean,
    val showAds: Boolean,
    val accountKey: String?,
    val isRefreshing: Boolean,
    val refreshErrorRes: Int?,
    val refreshNoticeRes: Int?,
    val selectedNodeDelayMs: Int?,
    val isAccountDisabled: Boolean,
    val isActivating: Boolean,
    val isTrafficExhausted: Boolean,
    val isResettingTraffic: Boolean,
)

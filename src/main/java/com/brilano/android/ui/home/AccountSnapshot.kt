/*
 * Immutable bundle of the account and connection facts the home screen reads: chosen node, traffic
 * quota, limits, Pro and ad flags, and in-progress states.
 */
package com.brilano.android.ui.home

import com.brilano.android.data.nodeapi.dto.NodeDto
import com.brilano.android.data.nodeapi.dto.TrafficQuota

data class AccountSnapshot(
    val selectedNode: NodeDto?,
    val traffic: TrafficQuota?,
    val speedLimitMbps: Int,
    val deviceLimit: Int,
    val isPro: Boolean,
    val showAds: Boolean,
    val accountKey: String?,
    val isAccountDisabled: Boolean,
    val isActivating: Boolean,
    val isTrafficExhausted: Boolean,
    val isResettingTraffic: Boolean,
)

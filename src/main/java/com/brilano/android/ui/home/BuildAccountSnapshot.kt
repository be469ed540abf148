package com.brilano.android.ui.home

import com.brilano.android.data.nodeapi.dto.MeResponse
import com.brilano.android.data.nodeapi.dto.NodeDto

/** Assemble the account-oriented UI state from the loaded server nodes, snapshot, account key and action state. */
internal fun buildAccountSnapshot(
    nodes: List<NodeDto>,
    selectedName: String?,
    snapshot: MeResponse?,
    accountKey: String?,
    action: ActionState,
): AccountSnapshot {
    // A missing snapshot or a null pro flag counts as non-pro.
    val isPro = snapshot?.pro == true
    // Pro-only nodes are hidden from non-pro accounts.
    val visible = if (isPro) nodes else nodes.filterNot { it.isProOnly }
    // A selection hidden by the pro filter, or absent, falls back to the first visible node; with
    // no visible nodes this is null.
    val selected = visible.firstOrNull { it.nodeName == selectedName } ?: visible.firstOrNull()
    val traffic = snapshot?.traffic
    // Without a snapshot, both limits read as 0.
    val speedLimitMbps = snapshot?.speedLimit ?: 0
    val deviceLimit = snapshot?.deviceLimit ?: 0
    return AccountSnapshot(
        selectedNode = selected,
        traffic = traffic,
        speedLimitMbps = speedLimitMbps,
        deviceLimit = deviceLimit,
        isPro = isPro,
        // Non-pro accounts always see ads; pro accounts follow their preference.
        showAds = if (isPro) action.adsEnabledPreference else true,
        accountKey = accountKey,
        isAccountDisabled = snapshot != null && snapshot.enable == 0,
        isActivating = action.isActivating,
        isTrafficExhausted = snapshot != null && snapshot.enable == 1 && snapshot.traffic.remaining <= 0L,
        isResettingTraffic = action.isResettingTraffic,
    )
}

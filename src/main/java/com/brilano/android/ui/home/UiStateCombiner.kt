package com.brilano.android.ui.home

import com.brilano.android.core.ProxyMode
import com.brilano.android.core.VpnConnectionState
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function5

/**
 * Merges connection state, proxy mode, account snapshot and extras into one HomeUiState. Each call
 * gets a new instance, so the inputs of separate combinations stay apart.
 */
internal class UiStateCombiner(completion: Continuation<*>?) : SuspendLambda(5, completion as Continuation<Any?>?), Function5<Any?, Any?, Any?, Any?, Any?, Any?> {

    var state: VpnConnectionState? = null
    var mode: ProxyMode? = null
    var snapshot: AccountSnapshot? = null
    var extras: HomeExtras? = null

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?): Any? {
        val ret = UiStateCombiner(p5 as Continuation<Any?>)
        ret.state = p1 as VpnConnectionState
        ret.mode = p2 as ProxyMode
        ret.snapshot = p3 as AccountSnapshot
        ret.extras = p4 as HomeExtras
        return ret.invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        // invoke sets all four fields just before calling this, so these assertions hold on that
        // path.
        val state = state!!
        val mode = mode!!
        val snapshot = snapshot!!
        val extras = extras!!
        // The delay is looked up by the selected node's name. No selected node, or no entry for
        // its name, gives null: with nodeDelaysMs {"a" to 120} and node "b", the delay is null.
        val selectedNode = snapshot.selectedNode
        return HomeUiState(
            connectionState = state,
            proxyMode = mode,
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
}

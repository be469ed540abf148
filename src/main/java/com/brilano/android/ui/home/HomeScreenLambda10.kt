package com.brilano.android.ui.home

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

import com.brilano.android.data.nodeapi.dto.TrafficQuota

// Lambda group used by com.brilano.android.ui.home.HomeScreenKt
class HomeScreenLambda10(
    val quota: TrafficQuota,
    val connectedLabel: Int,
    val disconnectedLabel: Int,
    val connected: Boolean,
    val onUpgrade: () -> Unit,
    val `$changed`: Int
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as ComposerImpl
        p2 as Int
        // The Int argument is only type-checked. QuotaCard gets the captured values and $changed
        // with its lowest bit set, passed through updateChangedFlags.
        HomeScreenKt.QuotaCard(
            quota,
            connectedLabel,
            disconnectedLabel,
            connected,
            onUpgrade,
            composer,
            AnchoredGroupPath.updateChangedFlags(`$changed` or 0b0001),
        )
    }
}

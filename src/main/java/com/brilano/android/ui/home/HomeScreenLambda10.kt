package com.brilano.android.ui.home

import androidx.compose.runtime.Composable

import com.brilano.android.data.nodeapi.dto.TrafficQuota

// Lambda group used by com.brilano.android.ui.home.HomeScreenKt
class HomeScreenLambda10(
    val quota: TrafficQuota,
    val connectedLabel: Int,
    val disconnectedLabel: Int,
    val connected: Boolean,
    val onUpgrade: () -> Unit,
    val `$changed`: Int
) {
    @Composable
    operator fun invoke() {
        // QuotaCard gets the captured values in its parameter order.
        QuotaCard(
            quota,
            connectedLabel,
            disconnectedLabel,
            connected,
            onUpgrade,
        )
    }
}

package com.brilano.android.ui.home

import androidx.compose.runtime.Composable

import com.brilano.android.data.nodeapi.dto.TrafficQuota

// Lambda group used by com.brilano.android.ui.home.HomeScreenKt
class QuotaCardUpdater(
    val quota: TrafficQuota,
    val titleRes: Int,
    val quotaUnlimitedRes: Int,
    val isPro: Boolean,
    val onUpgrade: () -> Unit,
    val changed: Int
) {
    @Composable
    operator fun invoke() {
        // QuotaCard gets the captured values in its parameter order.
        QuotaCard(
            quota,
            titleRes,
            quotaUnlimitedRes,
            isPro,
            onUpgrade,
        )
    }
}

package com.brilano.android.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

import com.brilano.android.data.local.AutoRefreshInterval
import com.brilano.android.ui.settings.AutoRefreshIntervalSelector
import com.google.android.gms.ads.AdView

// Lambda group used by com.brilano.android.ui.home.HomeScreenKt
class TwoArgumentUpdater(
    val changed: Int,
    // selects which composable is restarted
    val variant: Int,
    val first: Any?,
    val second: Any?
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // first and second are cast to the parameter types of the chosen target, so a pairing
        // that does not match throws ClassCastException on invoke.
        when (variant) {
            0 -> BannerAdCard(first as AdView, second as Modifier)
            1 -> UpgradeProDialog(first as () -> Unit, second as () -> Unit)
            2 -> UpgradeProBadge(first as () -> Unit, second as Modifier)
            3 -> QuotaDetailRow(first as ImageVector, second as String)
            else -> AutoRefreshIntervalSelector(
                first as AutoRefreshInterval,
                second as (AutoRefreshInterval) -> Unit,
            )
        }
    }
}

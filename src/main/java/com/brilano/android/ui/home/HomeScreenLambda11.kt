package com.brilano.android.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

import com.brilano.android.data.local.AutoRefreshInterval
import com.brilano.android.ui.settings.AutoRefreshIntervalSelector
import com.google.android.gms.ads.AdView

// Lambda group used by com.brilano.android.ui.home.HomeScreenKt
class HomeScreenLambda11(
    val `$changed`: Int,
    // selects which composable is restarted
    val variant: Int,
    val banner: Any?,
    val modifier: Any?
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // banner and modifier are cast to the parameter types of the chosen target, so a pairing
        // that does not match throws ClassCastException on invoke.
        when (variant) {
            0 -> BannerAdCard(banner as AdView, modifier as Modifier)
            1 -> UpgradeProDialog(banner as () -> Unit, modifier as () -> Unit)
            2 -> UpgradeProBadge(banner as () -> Unit, modifier as Modifier)
            3 -> QuotaDetailRow(banner as ImageVector, modifier as String)
            else -> AutoRefreshIntervalSelector(
                banner as AutoRefreshInterval,
                modifier as (AutoRefreshInterval) -> Unit,
            )
        }
    }
}

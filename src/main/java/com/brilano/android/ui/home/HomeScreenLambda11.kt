package com.brilano.android.ui.home

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

import coil.size.Dimension
import coil.util._SvgUtils

import com.brilano.android.data.local.AutoRefreshInterval
import com.google.android.gms.ads.AdView

// Lambda group used by com.brilano.android.ui.home.HomeScreenKt
class HomeScreenLambda11(
    val `$changed`: Int,
    // selects which composable is restarted
    val variant: Int,
    val banner: Any?,
    val modifier: Any?
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as ComposerImpl
        p2 as Int
        // Computed once for every variant: $changed with its lowest bit set, passed through
        // updateChangedFlags.
        val flags = AnchoredGroupPath.updateChangedFlags(`$changed` or 0b0001)
        // banner and modifier are cast to the parameter types of the chosen target, so a pairing
        // that does not match throws ClassCastException on invoke.
        when (variant) {
            0 -> HomeScreenKt.BannerAdCard(banner as AdView, modifier as Modifier, composer, flags)
            1 -> _SvgUtils.UpgradeProDialog(banner as Function0<*>, modifier as Function0<*>, composer, flags)
            2 -> HomeScreenKt.UpgradeProBadge(banner as Function0<*>, modifier as Modifier, composer, flags)
            3 -> HomeScreenKt.QuotaDetailRow(banner as ImageVector, modifier as String, composer, flags)
            else -> Dimension.AutoRefreshIntervalSelector(
                banner as AutoRefreshInterval,
                modifier as Function1<*, *>,
                composer,
                flags,
            )
        }
    }
}

package com.brilano.android.ui.home

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

import coil.size.Dimension

import com.brilano.android.ui.common.SummaryCardKt

// Lambda group used by com.brilano.android.ui.home.HomeScreenKt
class HomeScreenLambda21(
    val `$changed`: Int,
    // selects which composable is restarted
    val variant: Int
) : Function2<Any?, Any?, Unit> {

    /**
     * This constructor always selects variant 0. Variants 1 and above need the primary
     * constructor.
     */
    constructor(`$changed`: Int) : this(`$changed`, 0) {
        // reading the field makes sure SummaryCardKt is initialised
        SummaryCardKt.SummaryCardLeadingSize
    }

    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as ComposerImpl
        p2 as Int
        when (variant) {
            0 -> {
                val flags = AnchoredGroupPath.updateChangedFlags(`$changed` or 0b0001)
                SummaryCardKt.SummaryCardLeadingSize
                // The flags come before the composer here and in the other branches, unlike the
                // other lambda groups.
                HomeScreenKt.SmartModeAvatar_8Feqmps(flags, composer)
            }
            1 -> HomeScreenKt.StatDivider(AnchoredGroupPath.updateChangedFlags(`$changed` or 0b0001), composer)
            else -> Dimension.BatteryOptimizationRow(AnchoredGroupPath.updateChangedFlags(`$changed` or 0b0001), composer)
        }
    }
}

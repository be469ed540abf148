package com.brilano.android.ui.home

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

// Lambda group used by com.brilano.android.ui.home.HomeScreenKt
class HomeScreenLambda15(
    val recommendedBannerIconRes: Int,
    val iconTint: Boolean,
    val iconContentDescription: () -> Unit,
    val `$changed`: Int
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as ComposerImpl
        p2 as Int
        // Calls DialActionButton again with the captured values in declared order. The changed
        // flags get their lowest bit set first.
        HomeScreenKt.DialActionButton(
            recommendedBannerIconRes,
            iconTint,
            iconContentDescription,
            composer,
            AnchoredGroupPath.updateChangedFlags(`$changed` or 0b0001),
        )
    }
}

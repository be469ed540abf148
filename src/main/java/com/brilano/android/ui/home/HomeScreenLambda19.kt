package com.brilano.android.ui.home

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

// Lambda group used by com.brilano.android.ui.home.HomeScreenKt
class HomeScreenLambda19(
    val icon: ImageVector,
    val label: String,
    val value: String,
    val valueColor: Long,
    val brokenBackLinkCopyHint: Modifier,
    val valueBrokenBackLinkCopyHint: Boolean,
    val optionNameBrokenBackLinkCopyHint: String,
    val `$changed`: Int,
    val `$changed1`: Int
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as ComposerImpl
        p2 as Int
        // Only $changed gets the lowest bit and updateChangedFlags; $changed1 passes through as
        // captured. The three Strings follow declared order, and a swap would still compile.
        HomeScreenKt.ConnectionStatBlock_hYmLsZ8(
            icon,
            label,
            value,
            valueColor,
            brokenBackLinkCopyHint,
            valueBrokenBackLinkCopyHint,
            optionNameBrokenBackLinkCopyHint,
            composer,
            AnchoredGroupPath.updateChangedFlags(`$changed` or 0b0001),
            `$changed1`,
        )
    }
}

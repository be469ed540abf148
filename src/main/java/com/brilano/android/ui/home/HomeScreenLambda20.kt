package com.brilano.android.ui.home

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

// Lambda group used by com.brilano.android.ui.home.HomeScreenKt
class HomeScreenLambda20(
    val icon: ImageVector,
    val label: String,
    val brokenBackLinkCopyHint: Boolean,
    val onClick: () -> Unit,
    val brokenBackLinkCopyHint1: Modifier,
    val `$changed`: Int
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as ComposerImpl
        p2 as Int
        // brokenBackLinkCopyHint is the Boolean and brokenBackLinkCopyHint1 is the Modifier. Their
        // positions here must follow ModePill's parameters.
        HomeScreenKt.ModePill(
            icon,
            label,
            brokenBackLinkCopyHint,
            onClick,
            brokenBackLinkCopyHint1,
            composer,
            AnchoredGroupPath.updateChangedFlags(`$changed` or 0b0001),
        )
    }
}

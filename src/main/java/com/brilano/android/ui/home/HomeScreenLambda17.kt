package com.brilano.android.ui.home

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier

// Lambda group used by com.brilano.android.ui.home.HomeScreenKt
class HomeScreenLambda17(
    val color: Long,
    val modifier: Modifier,
    val `$changed`: Int
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as ComposerImpl
        p2 as Int
        // Calls ConnectionRipple_3J_VO9M again with the captured color and modifier. The Int
        // argument is only type-checked.
        HomeScreenKt.ConnectionRipple_3J_VO9M(
            color,
            modifier,
            composer,
            AnchoredGroupPath.updateChangedFlags(`$changed` or 0b0001),
        )
    }
}

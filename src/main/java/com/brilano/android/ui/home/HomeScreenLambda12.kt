package com.brilano.android.ui.home

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier

import kotlinx.coroutines.flow.ReadonlyStateFlow

// Lambda group used by com.brilano.android.ui.home.HomeScreenKt
class HomeScreenLambda12(
    val durationMillis: Long,
    val statsFlow: ReadonlyStateFlow<*>,
    val modifier: Modifier,
    val `$changed`: Int
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as ComposerImpl
        p2 as Int
        // Calls ConnectionStatsCard_KTwxG1Y again with the captured values and the updated flags.
        // The Int argument is only type-checked and never used.
        HomeScreenKt.ConnectionStatsCard_KTwxG1Y(
            durationMillis,
            statsFlow,
            modifier,
            composer,
            AnchoredGroupPath.updateChangedFlags(`$changed` or 0b0001),
        )
    }
}

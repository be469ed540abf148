package com.brilano.android.ui.home

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier

import com.brilano.android.AppContainer

import kotlin.io.CloseableKt

// Lambda group used by com.brilano.android.ui.home.HomeScreenKt
class HomeScreenLambda22(
    val modifier: Any?,
    val `$changed`: Int,
    // selects which composable is restarted
    val variant: Int
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as ComposerImpl
        p2 as Int
        val flags = AnchoredGroupPath.updateChangedFlags(`$changed` or 0b0001)
        // modifier is cast to Modifier, AppContainer or Function0 depending on variant. A value of
        // the wrong type throws ClassCastException.
        when (variant) {
            0 -> HomeScreenKt.ProBadge(modifier as Modifier, composer, flags)
            1 -> CloseableKt.AppNavHost(modifier as AppContainer, composer, flags)
            else -> DisclosureDialogKt.DisclosureDialog(modifier as Function0<*>, composer, flags)
        }
    }
}

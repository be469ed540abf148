package com.brilano.android.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.brilano.android.AppContainer
import com.brilano.android.navigation.AppNavHost

// Lambda group used by com.brilano.android.ui.home.HomeScreenKt
class OneArgumentUpdater(
    val argument: Any?,
    val changed: Int,
    // selects which composable is restarted
    val variant: Int
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // argument is cast to Modifier, AppContainer or Function0 depending on variant. A value of
        // the wrong type throws ClassCastException.
        when (variant) {
            0 -> ProBadge(argument as Modifier)
            1 -> AppNavHost(argument as AppContainer)
            else -> DisclosureDialog(argument as () -> Unit)
        }
    }
}

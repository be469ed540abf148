package com.brilano.android.ui.home

import androidx.compose.runtime.Composable

// Lambda group used by com.brilano.android.ui.home.HomeScreenKt
class DialActionButtonUpdater(
    val labelRes: Int,
    val busy: Boolean,
    val onClick: () -> Unit,
    val changed: Int
) {
    @Composable
    operator fun invoke() {
        // Calls DialActionButton again with the captured values in declared order.
        DialActionButton(
            labelRes,
            busy,
            onClick,
        )
    }
}

package com.brilano.android.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

// Lambda group used by com.brilano.android.ui.home.HomeScreenKt
class ConnectionRippleUpdater(
    val color: Color,
    val modifier: Modifier,
    val changed: Int
) {
    @Composable
    operator fun invoke() {
        // Calls ConnectionRipple again with the captured color and modifier.
        ConnectionRipple(
            color,
            modifier,
        )
    }
}

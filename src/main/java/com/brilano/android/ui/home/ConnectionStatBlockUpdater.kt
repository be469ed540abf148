package com.brilano.android.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

// Lambda group used by com.brilano.android.ui.home.HomeScreenKt
class ConnectionStatBlockUpdater(
    val icon: ImageVector,
    val label: String,
    val value: String,
    val color: Color,
    val modifier: Modifier,
    val mono: Boolean,
    val suffix: String,
    val changed: Int,
    val changed1: Int
) {
    @Composable
    operator fun invoke() {
        // The three Strings follow declared order, and a swap would still compile.
        ConnectionStatBlock(
            icon,
            label,
            value,
            color,
            modifier,
            mono,
            suffix,
        )
    }
}

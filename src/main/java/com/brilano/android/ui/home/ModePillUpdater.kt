package com.brilano.android.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

// Lambda group used by com.brilano.android.ui.home.HomeScreenKt
class ModePillUpdater(
    val icon: ImageVector,
    val label: String,
    val selected: Boolean,
    val onClick: () -> Unit,
    val modifier: Modifier,
    val changed: Int
) {
    @Composable
    operator fun invoke() {
        // selected is the Boolean and modifier is the Modifier. Their positions here must follow
        // ModePill's parameters.
        ModePill(
            icon,
            label,
            selected,
            onClick,
            modifier,
        )
    }
}

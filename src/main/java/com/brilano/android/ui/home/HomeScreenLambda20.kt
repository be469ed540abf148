package com.brilano.android.ui.home

import androidx.compose.runtime.Composable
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
) {
    @Composable
    operator fun invoke() {
        // brokenBackLinkCopyHint is the Boolean and brokenBackLinkCopyHint1 is the Modifier. Their
        // positions here must follow ModePill's parameters.
        ModePill(
            icon,
            label,
            brokenBackLinkCopyHint,
            onClick,
            brokenBackLinkCopyHint1,
        )
    }
}

package com.brilano.android.ui.home

import androidx.compose.runtime.Composable

// Lambda group used by com.brilano.android.ui.home.HomeScreenKt
class HomeScreenLambda15(
    val recommendedBannerIconRes: Int,
    val iconTint: Boolean,
    val iconContentDescription: () -> Unit,
    val `$changed`: Int
) {
    @Composable
    operator fun invoke() {
        // Calls DialActionButton again with the captured values in declared order.
        DialActionButton(
            recommendedBannerIconRes,
            iconTint,
            iconContentDescription,
        )
    }
}

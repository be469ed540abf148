package com.brilano.android.ui.home

import androidx.compose.runtime.Composable

internal object ComposableSingletonsDisclosureDialogKt {
    /**
     * Uses classId 1, the disclosure list branch, which the home-screen lambdas never use.
     */
    val lambda_1: @Composable () -> Unit = { HomeScreenLambda1.INSTANCE1.Content() }
}

package com.brilano.android.ui.home

import androidx.compose.runtime.Composable

/**
 * lambda_1 uses classId 0 and lambda_2 to lambda_5 use ids 2–5; id 1 belongs to the disclosure
 * dialog.
 */
internal object ComposableSingletonsHomeScreenKt {
    val lambda_1: @Composable () -> Unit = { HomeScreenLambda1.INSTANCE.Content() }

    val lambda_2: @Composable () -> Unit = { HomeScreenLambda1.INSTANCE2.Content() }

    val lambda_3: @Composable () -> Unit = { HomeScreenLambda1.INSTANCE3.Content() }

    val lambda_4: @Composable () -> Unit = { HomeScreenLambda1.INSTANCE4.Content() }

    val lambda_5: @Composable () -> Unit = { HomeScreenLambda1.INSTANCE5.Content() }
}

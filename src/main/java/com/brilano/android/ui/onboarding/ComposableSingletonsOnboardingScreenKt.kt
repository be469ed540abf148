package com.brilano.android.ui.onboarding

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brilano.android.R

internal object ComposableSingletonsOnboardingScreenKt {
    /**
     * Holds no state, so this one instance serves every use of the label.
     */
    // Built once at class load; every caller shares this single composable lambda.
    val keyLabel: @Composable () -> Unit = { Text(stringResource(R.string.onboarding_key_label)) }
}

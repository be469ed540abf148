package com.brilano.android.ui.onboarding;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$OnboardingScreenKt {
    /**
     * lambda-1: Hosts ComposableSingletons$OnboardingScreenKt$lambda_1$1.
     */
    public static final ComposableLambdaImpl lambda_1;

    static {
        // Built once at class load; every caller shares this single composable lambda.
        lambda_1 = new ComposableLambdaImpl(1749406041, ComposableSingletons$OnboardingScreenKt$lambda_1$1.INSTANCE, false);
    }
}

/*
 * Bundles OnboardingScreen's inputs into an object whose invoke composes the screen.
 */
package com.brilano.android.ui.onboarding

import androidx.compose.runtime.Composable

/**
 * Restart lambda that re-invokes OnboardingScreen with the captured arguments.
 */
public class OnboardingScreenLambda(
    public val uiState: OnboardingUiState,
    public val onKeyChanged: (String) -> Unit,
    public val onGetKey: () -> Unit,
    public val onSubmit: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // onSubmit and onGetKey are passed by name, so their order here differs from the
        // constructor's without swapping the callbacks.
        OnboardingScreen(uiState, onKeyChanged, onSubmit = onSubmit, onGetKey = onGetKey)
    }
}

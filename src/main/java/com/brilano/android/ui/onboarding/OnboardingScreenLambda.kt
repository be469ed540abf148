package com.brilano.android.ui.onboarding

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Restart lambda that re-invokes OnboardingScreen with the captured arguments; the incoming force
 * value is ignored in favour of changed.
 */
public class OnboardingScreenLambda(
    public val uiState: OnboardingUiState,
    public val onKeyChanged: (String) -> Unit,
    public val onGetKey: () -> Unit,
    public val onSubmit: () -> Unit,
    public val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        // Bit 0 forces the restarted group to recompose
        val value = updateChangedFlags(changed or 1)
        OnboardingScreen(uiState, onKeyChanged, onGetKey, onSubmit, composer, value)
    }
}

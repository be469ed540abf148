package com.brilano.android.ui.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brilano.android.R

/**
 * Content for both onboarding buttons: buttonKind 0 is the submit button, and any other value is
 * the get-a-key button.
 */
public class OnboardingButtonContent(
    public val uiState: OnboardingUiState,
    public val buttonKind: Int,
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        when (buttonKind) {
            0 -> {
                // Nothing changed and the composer allows skipping
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                // The spinner replaces the label only while a submit is loading.
                if (uiState.isLoading) {
                    // Each branch opens its own replace group, so switching between spinner and
                    // label swaps groups instead of reusing the other branch's slots.
                    composer.startReplaceGroup(820781391)
                    CircularProgressIndicator(Modifier.size(20.dp), 0L, 2f, 0L, 0, composer, 390, 26)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(820895533)
                    Text(
                        stringResource(R.string.onboarding_submit, composer, 0),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131070
                    )
                    composer.endReplaceGroup()
                }
            }
            else -> {
                // Nothing changed and the composer allows skipping
                if ((changed and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                // Only isGettingAKey drives this button, so a running submit shows no spinner
                // here.
                if (uiState.isGettingAKey) {
                    composer.startReplaceGroup(821301199)
                    CircularProgressIndicator(Modifier.size(20.dp), 0L, 2f, 0L, 0, composer, 390, 26)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(821415372)
                    Text(
                        stringResource(R.string.onboarding_get_key, composer, 0),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131070
                    )
                    composer.endReplaceGroup()
                }
            }
        }
    }
}

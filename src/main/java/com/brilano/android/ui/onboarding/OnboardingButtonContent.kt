/*
 * Renders the inner content of an onboarding button in a RowScope, picking a submit or get-key
 * variant by buttonKind. Each variant shows a small progress spinner while its own flag in
 * OnboardingUiState is set, and its string label otherwise, so the two buttons can load
 * independently.
 */
package com.brilano.android.ui.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brilano.android.R

public class OnboardingButtonContent(
    public val uiState: OnboardingUiState,
    public val buttonKind: Int,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // buttonKind 0 selects the submit variant, which watches isLoading; any other value, such
        // as 1, falls to the get-key variant, which watches isGettingAKey.
        when (buttonKind) {
            0 -> {
                if (uiState.isLoading) {
                    CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
                } else {
                    Text(
                        stringResource(R.string.onboarding_submit),
                    )
                }
            }
            else -> {
                if (uiState.isGettingAKey) {
                    CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
                } else {
                    Text(
                        stringResource(R.string.onboarding_get_key),
                    )
                }
            }
        }
    }
}

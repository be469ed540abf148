/*
 * Immutable onboarding state; errorMessageRes holds a string resource id, or null for no error.
 */
package com.brilano.android.ui.onboarding

public data class OnboardingUiState(
    public val keyInput: String,
    public val isLoading: Boolean,
    public val isGettingAKey: Boolean,
    public val errorMessageRes: Int?,
)

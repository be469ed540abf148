package com.brilano.android.ui.onboarding

import com.brilano.android.R
import com.brilano.android.data.nodeapi.NodeApiException

/**
 * Clears isGettingAKey on both outcomes but never sets it.
 */
public suspend fun OnboardingViewModel.getAKey() {
    val result = nodeRepository.getAKey()
    result.onSuccess { key ->
        uiState = uiState.copy(keyInput = key, isGettingAKey = false)
    }
    // On failure, keyInput is left as typed; unmapped error types fall back to error_unknown.
    result.onFailure { error ->
        val message = when (error) {
            is NodeApiException.InvalidKey -> R.string.error_key_invalid
            is NodeApiException.NetworkError -> R.string.error_network
            is NodeApiException.MalformedResponse -> R.string.error_malformed_response
            else -> R.string.error_unknown
        }
        uiState = uiState.copy(isGettingAKey = false, errorMessageRes = message)
    }
}

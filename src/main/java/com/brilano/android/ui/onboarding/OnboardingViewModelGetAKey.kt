/*
 * Fetches a key from nodeRepository in viewModelScope and writes the outcome into uiState. On
 * success the fetched key replaces keyInput so the user can submit it next; on failure the
 * exception type maps to a string resource id, with anything unrecognised shown as the
 * unknown-error message.
 */
package com.brilano.android.ui.onboarding

import androidx.lifecycle.viewModelScope
import com.brilano.android.R
import com.brilano.android.data.nodeapi.NodeApiException
import kotlinx.coroutines.launch

/**
 * Sets isGettingAKey, then clears it on both outcomes.
 */
public fun OnboardingViewModel.getAKey() {
    // Clearing errorMessageRes up front hides an earlier error while the request runs.
    uiState = uiState.copy(isGettingAKey = true, errorMessageRes = null)
    viewModelScope.launch {
        val result = nodeRepository.getAKey()
        result.onSuccess { key ->
            uiState = uiState.copy(keyInput = key, isGettingAKey = false)
        }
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
}

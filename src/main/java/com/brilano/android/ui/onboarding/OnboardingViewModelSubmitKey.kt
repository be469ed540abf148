/*
 * Finishes the key check that continueWithKey launches: nodeRepository is refreshed with the key,
 * which is then saved under gafn_key in keyRepository's preferences. Failures become an error
 * string resource, and both outcomes clear isLoading so the submit spinner stops.
 */
package com.brilano.android.ui.onboarding

import com.brilano.android.R
import com.brilano.android.data.nodeapi.NodeApiException

public suspend fun OnboardingViewModel.submitKey(trimmedKey: String, onSuccess: () -> Unit) {
    val result = nodeRepository.refreshWithKey(trimmedKey)
    result.onSuccess {
        keyRepository.prefs.edit().putString("gafn_key", trimmedKey.trim()).apply()
        uiState = uiState.copy(isLoading = false)
        // onSuccess runs only after the key is saved and isLoading is cleared.
        onSuccess()
    }
    result.onFailure { error ->
        val message = when (error) {
            is NodeApiException.InvalidKey -> R.string.error_key_invalid
            is NodeApiException.NetworkError -> R.string.error_network
            is NodeApiException.MalformedResponse -> R.string.error_malformed_response
            else -> R.string.error_unknown
        }
        uiState = uiState.copy(isLoading = false, errorMessageRes = message)
    }
}

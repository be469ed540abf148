package com.brilano.android.ui.onboarding

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brilano.android.data.nodeapi.KeyRepository
import com.brilano.android.data.nodeapi.NodeRepository
import kotlinx.coroutines.launch

public class OnboardingViewModel(
    public val keyRepository: KeyRepository,
    public val nodeRepository: NodeRepository,
) : ViewModel() {
    /**
     * neverEqualPolicy makes every assignment notify observers, even when the copied state equals
     * the previous one.
     */
    public var uiState: OnboardingUiState by mutableStateOf(
        OnboardingUiState("", false, false, null),
        neverEqualPolicy(),
    )

    /** Stores the typed key and clears a shown error. */
    public fun onKeyInputChanged(value: String) {
        uiState = uiState.copy(keyInput = value, errorMessageRes = null)
    }

    /**
     * Checks the typed key with the server through [submitKey]; [onSuccess] runs once it is
     * accepted and stored.
     */
    public fun continueWithKey(onSuccess: () -> Unit) {
        val trimmed = uiState.keyInput.trim()
        uiState = uiState.copy(isLoading = true, errorMessageRes = null)
        viewModelScope.launch { submitKey(trimmed, onSuccess) }
    }
}

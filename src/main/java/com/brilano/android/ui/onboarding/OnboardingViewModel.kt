package com.brilano.android.ui.onboarding

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.brilano.android.data.nodeapi.KeyRepository
import com.brilano.android.data.nodeapi.NodeRepository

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
}

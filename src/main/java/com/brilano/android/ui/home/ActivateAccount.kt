package com.brilano.android.ui.home

import androidx.lifecycle.viewModelScope
import com.brilano.android.R
import kotlinx.coroutines.launch

/**
 * Activate this device's account. On success the node list is re-fetched and a notice is posted;
 * on failure the matching error message is shown. The activating flag is set while this runs.
 */
fun HomeViewModel.activateAccount() {
    viewModelScope.launch {
        isActivating.value = true
        // Clears any earlier error so a stale message isn't shown during this attempt.
        refreshErrorRes.value = null
        nodeRepository.activate()
            .onSuccess {
                refreshNodes(showFeedback = false)
                refreshNoticeRes.value = R.string.account_activated_notice
            }
            .onFailure { t -> refreshErrorRes.value = HomeViewModel.errorResFor(t) }
        // Reached after either branch, so the flag clears on success and failure alike.
        isActivating.value = false
    }
}

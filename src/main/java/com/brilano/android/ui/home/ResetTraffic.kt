package com.brilano.android.ui.home

import androidx.lifecycle.viewModelScope
import com.brilano.android.R
import kotlinx.coroutines.launch

/**
 * Reset this account's exhausted traffic. On success the node list is re-fetched and a notice is
 * posted; on failure the matching error message is shown. The resetting flag is set while this runs.
 */
fun HomeViewModel.resetTraffic() {
    viewModelScope.launch {
        // Reset errors share refreshErrorRes with refresh errors. It is cleared before the attempt
        // so a stale message does not stay shown.
        isResettingTraffic.value = true
        refreshErrorRes.value = null
        val result = nodeRepository.resetTraffic()
        // A Result.Failure means the reset failed. Any other result counts as success and leads to
        // a node refresh.
        val error = result.exceptionOrNull()
        if (error == null) {
            // The reset notice is set, and isResettingTraffic cleared, only once the follow-up
            // refresh returns.
            refreshNodes(showFeedback = false)
            refreshNoticeRes.value = R.string.traffic_reset_notice
        } else {
            refreshErrorRes.value = HomeViewModel.errorResFor(error)
        }
        // isResettingTraffic is cleared on both the success and failure paths.
        isResettingTraffic.value = false
    }
}

package com.brilano.android.ui.home

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Re-fetch the account and nodes on the user's request, with feedback: a notice on success and
 * the matching error message on failure.
 */
fun HomeViewModel.refresh() {
    // A second call while a refresh is running is ignored.
    if (isRefreshing.value) return
    viewModelScope.launch {
        // This is set before the refresh starts, so progress shows at once.
        isRefreshing.value = true
        try {
            refreshNodes(showFeedback = true)
        } finally {
            isRefreshing.value = false
        }
    }
}

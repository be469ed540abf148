/*
 * Loads the installed apps once. It then merges them with the search query and the stored set of
 * excluded packages into one UI state stream. Each time any of the four sources emits,
 * excludedAppsUiState builds a new state.
 */
package com.brilano.android.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.brilano.android.data.apps.InstalledAppInfo
import com.brilano.android.data.apps.InstalledAppsRepository
import com.brilano.android.data.local.UserPreferences
import com.brilano.android.ui.home.excludedAppsUiState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

class ExcludedAppsViewModel(
    val installedAppsRepository: InstalledAppsRepository,
    val userPreferences: UserPreferences,
) : ViewModel() {
    val allApps = MutableStateFlow<List<InstalledAppInfo>>(emptyList())
    val isLoading = MutableStateFlow(true)
    val query = MutableStateFlow("")
    /** Held by toggleExcluded from its read to its write, so a quick second toggle sees the first one's set. */
    internal val toggleLock = Mutex()

    init {
        // Loads the installed apps once, off the main thread.
        viewModelScope.launch {
            allApps.value = withContext(Dispatchers.IO) {
                installedAppsRepository.getInstalledApps()
            }
            // This is cleared only after allApps is assigned, so a state with isLoading false
            // already holds the loaded list.
            isLoading.value = false
        }
    }

    fun setQuery(query: String) {
        this.query.value = query
    }

    /**
     * Until the first combined value arrives, collectors see the loading placeholder. The combine
     * keeps running for 5000 ms after the last collector leaves, so a short gap does not restart
     * it.
     */
    val uiState: StateFlow<ExcludedAppsUiState> = combine(
        allApps,
        isLoading,
        query,
        userPreferences.excludedApps,
        ::excludedAppsUiState,
    ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), ExcludedAppsUiState(true, emptyList(), emptySet(), ""))
}

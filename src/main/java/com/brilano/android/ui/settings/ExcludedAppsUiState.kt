package com.brilano.android.ui.settings

import com.brilano.android.data.apps.InstalledAppInfo

/**
 * UI state of the excluded-apps sheet: the installed apps, the excluded package
 * names and the search query.
 */
data class ExcludedAppsUiState(
    val isLoading: Boolean,
    val apps: List<InstalledAppInfo>,
    val excludedPackages: Set<String>,
    val query: String,
)

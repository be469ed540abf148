package com.brilano.android.ui.home

import com.brilano.android.data.apps.InstalledAppInfo
import com.brilano.android.ui.settings.ExcludedAppsUiState

/**
 * Two combine transforms: [extras] builds HomeExtras, and [excludedAppsUiState] builds
 * ExcludedAppsUiState.
 */
internal fun extras(
    isRefreshing: Boolean,
    refreshErrorRes: Int?,
    refreshNoticeRes: Int?,
    nodeDelaysMs: Map<String, Int>,
): HomeExtras {
    return HomeExtras(isRefreshing, refreshErrorRes, refreshNoticeRes, nodeDelaysMs)
}

internal fun excludedAppsUiState(
    apps: List<InstalledAppInfo>,
    isLoading: Boolean,
    appSearchQuery: String,
    excludedPackages: Set<String>,
): ExcludedAppsUiState {
    var filteredApps = apps
    // A blank query, whether empty or whitespace only, keeps the whole list. Otherwise
    // an app matches on a case-insensitive substring of its label or package name,
    // e.g. "net" matches the label "Network Tools".
    if (appSearchQuery.isNotBlank()) {
        filteredApps = filteredApps.filter {
            it.label.contains(appSearchQuery, ignoreCase = true) ||
                it.packageName.contains(appSearchQuery, ignoreCase = true)
        }
    }
    // isLoading is passed through as given, and this never filters system apps itself.
    return ExcludedAppsUiState(
        isLoading = isLoading,
        apps = filteredApps,
        excludedPackages = excludedPackages,
        query = appSearchQuery,
    )
}

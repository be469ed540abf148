package com.brilano.android.ui.settings

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

/**
 * Adds [packageName] to the excluded apps, or removes it when it is already excluded.
 */
fun ExcludedAppsViewModel.toggleExcluded(packageName: String) {
    viewModelScope.launch {
        toggleLock.withLock {
            // first() reads the stored set once and stops collecting.
            val current = userPreferences.excludedApps.first()
            // Toggling the same package twice restores the original set.
            val updated = if (packageName in current) current - packageName else current + packageName
            userPreferences.setExcludedApps(updated)
        }
    }
}

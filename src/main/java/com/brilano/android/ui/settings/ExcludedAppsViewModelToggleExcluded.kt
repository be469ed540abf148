package com.brilano.android.ui.settings

import android.content.Context

import androidx.datastore.preferences.core.edit

import com.brilano.android.data.local.UserPreferencesMapFlow
import com.brilano.android.data.local.UserPreferencesSetExcludedApps
import com.brilano.android.data.local.accessGetDataStore

import kotlinx.coroutines.flow.first

/**
 * Adds [packageName] to the excluded apps, or removes it when it is already excluded.
 */
suspend fun ExcludedAppsViewModel.toggleExcluded(packageName: String) {
    // first() reads the stored set once and stops collecting.
    val current = (userPreferences.zzf as UserPreferencesMapFlow).first()
    // Toggling the same package twice restores the original set.
    val updated = if (packageName in current) current - packageName else current + packageName
    accessGetDataStore(userPreferences.zza as Context).edit(UserPreferencesSetExcludedApps(updated, null))
}

/*
 * Holds one immutable snapshot of settings values: the locale, the API key with its save status,
 * the refresh interval, and the pro and ads flags.
 */
package com.brilano.android.ui.settings

import androidx.annotation.StringRes
import com.brilano.android.data.local.AutoRefreshInterval

data class SettingsUiState(
    val appLocale: String?,
    val apiKey: String?,
    val isSavingKey: Boolean,
    @StringRes val keyErrorMessageRes: Int?,
    val keySaved: Boolean,
    val autoRefreshInterval: AutoRefreshInterval,
    val isPro: Boolean,
    val isAdsEnabled: Boolean,
)

/*
 * Exposes settings screen state as one StateFlow, built from local key flows, stored preferences
 * and node account info. Setter methods write preferences asynchronously, and uiState picks the
 * changes up through the preference flows. replaceKey checks a new key against the node before
 * storing it and reports the outcome through the key flows. The stored key is read once at
 * construction.
 */
package com.brilano.android.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brilano.android.R
import com.brilano.android.data.local.AutoRefreshInterval
import com.brilano.android.data.local.UserPreferences
import com.brilano.android.data.nodeapi.KeyRepository
import com.brilano.android.data.nodeapi.NodeApiException
import com.brilano.android.data.nodeapi.NodeRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingsViewModel(
    val userPreferences: UserPreferences,
    val keyRepository: KeyRepository,
    val nodeRepository: NodeRepository,
) : ViewModel() {

    /**
     * Null until init's read completes; after that it changes only when replaceKey succeeds.
     */
    val keyValue = MutableStateFlow<String?>(null)
    val isSavingKey = MutableStateFlow(false)
    val keyErrorMessageRes = MutableStateFlow<Int?>(null)
    val keySaved = MutableStateFlow(false)

    /**
     * Groups the four key flows into one value, so they enter the outer combine as a single input
     * beside the preference and account flows.
     */
    data class KeyState(
        val value: String?,
        val saving: Boolean,
        val errorRes: Int?,
        val saved: Boolean,
    )

    /**
     * Upstream is collected only while uiState has collectors, and stays live for 5 seconds after
     * the last one leaves; before the first combined emission, collectors see the defaults below.
     */
    val uiState: StateFlow<SettingsUiState> = combine(
        combine(keyValue, isSavingKey, keyErrorMessageRes, keySaved, ::KeyState),
        userPreferences.appLocale,
        // An interval that was never chosen reads as HOURS_12, the initial value.
        userPreferences.autoRefreshInterval.map { it ?: AutoRefreshInterval.HOURS_12 },
        nodeRepository.accountInfo,
        userPreferences.adsEnabledPreference,
    ) { keyState, locale, interval, accountInfo, adsEnabled ->
        val isPro = accountInfo?.pro ?: false
        // Ads can only be turned off for pro accounts: when accountInfo is null or not pro,
        // isAdsEnabled is true whatever the stored preference says.
        SettingsUiState(
            appLocale = locale,
            apiKey = keyState.value,
            isSavingKey = keyState.saving,
            keyErrorMessageRes = keyState.errorRes,
            keySaved = keyState.saved,
            autoRefreshInterval = interval,
            isPro = isPro,
            isAdsEnabled = if (isPro) adsEnabled else true,
        )
    }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = SettingsUiState(
                appLocale = null,
                apiKey = null,
                isSavingKey = false,
                keyErrorMessageRes = null,
                keySaved = false,
                autoRefreshInterval = AutoRefreshInterval.HOURS_12,
                isPro = false,
                isAdsEnabled = true,
            ),
        )

    init {
        viewModelScope.launch {
            // The read runs on the IO dispatcher, and the result is assigned back on the
            // ViewModel's own context.
            keyValue.value = withContext(Dispatchers.IO) { keyRepository.getKey() }
        }
    }

    fun setAutoRefreshInterval(interval: AutoRefreshInterval) {
        viewModelScope.launch {
            userPreferences.setAutoRefreshInterval(interval)
        }
    }

    /**
     * The value is stored for any account, but uiState honours it only when the account is pro.
     */
    fun setAdsEnabled(enabled: Boolean) {
        viewModelScope.launch {
            userPreferences.setAdsEnabled(enabled)
        }
    }

    fun setLocale(languageTag: String?) {
        viewModelScope.launch {
            // The tag is saved first and then applied to the running app, with the same value,
            // possibly null, passed to both.
            userPreferences.setAppLocale(languageTag)
            LocaleManager.setAppLocale(languageTag)
        }
    }

    /** Clears the one-shot outcome of the last key replacement (its error and saved flag). */
    fun consumeKeyDialogState() {
        keyErrorMessageRes.value = null
        keySaved.value = false
    }

    /**
     * Replaces the stored API key. The trimmed key is only persisted if it successfully authenticates
     * against the node (via refreshWithKey); otherwise the old key is kept untouched and the UI
     * shows a localized error message instead.
     */
    fun replaceKey(key: String) {
        // An input of "  abc " is both validated and stored as "abc".
        val trimmed = key.trim()
        viewModelScope.launch {
            // Clearing the previous outcome first stops a stale error or saved flag from showing
            // during the new attempt.
            isSavingKey.value = true
            keyErrorMessageRes.value = null
            keySaved.value = false

            // On failure, the three known NodeApiException kinds map to their own messages, and
            // any other error maps to error_unknown.
            nodeRepository.refreshWithKey(trimmed).fold(
                onSuccess = {
                    withContext(Dispatchers.IO) { keyRepository.setKey(trimmed) }
                    keyValue.value = trimmed
                    keySaved.value = true
                },
                onFailure = { error ->
                    keyErrorMessageRes.value = when (error) {
                        is NodeApiException.InvalidKey -> R.string.error_key_invalid
                        is NodeApiException.NetworkError -> R.string.error_network
                        is NodeApiException.MalformedResponse -> R.string.error_malformed_response
                        else -> R.string.error_unknown
                    }
                },
            )
            // Reached after either branch, so the saving flag drops only once the outcome flags
            // are set.
            isSavingKey.value = false
        }
    }
}

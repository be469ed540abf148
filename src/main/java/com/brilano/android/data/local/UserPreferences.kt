/*
 * Keeps the app's user settings in a Preferences DataStore named "user_prefs" and exposes each one
 * as a Flow mapped from the store's data, with a suspend setter per key. Each setter edits a
 * single key in a transactional edit, and the Flows re-emit whenever any stored key changes. Enum
 * settings are stored as their constant names and matched back by name when read.
 */
package com.brilano.android.data.local

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.brilano.android.core.ProxyMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// DataStore<Preferences> singleton delimitado a este archivo, con su propio scope de E/S.
private val Context.dataStore by preferencesDataStore(
    name = "user_prefs",
    scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
)

/**
 * Thin typed wrapper over [Preferences].
 */
class UserPreferences(private val dataStore: DataStore<Preferences>) {

    /** The app's callers hand in a Context: the preferences live in its file-scoped DataStore. */
    constructor(context: Context) : this(context.dataStore)

    // A missing key or a stored name that matches no ProxyMode constant reads as null.
    val proxyMode: Flow<ProxyMode?> = dataStore.data.map { parseProxyMode(it[Keys.PROXY_MODE]) }

    val selectedNodeName: Flow<String?> = dataStore.data.map { it[Keys.SELECTED_NODE] }

    val appLocale: Flow<String?> = dataStore.data.map { it[Keys.APP_LOCALE] }

    val autoRefreshInterval: Flow<AutoRefreshInterval?> =
        dataStore.data.map { parseAutoRefreshInterval(it[Keys.AUTO_REFRESH_INTERVAL]) }

    val adsEnabled: Flow<Boolean?> = dataStore.data.map { it[Keys.ADS_ENABLED] }

    /** The ads preference as the screens read it: one that was never set reads as enabled. */
    val adsEnabledPreference: Flow<Boolean> = adsEnabled.map { it ?: true }

    // A set that was never stored reads as empty, so readers cannot tell "never set" from "set to
    // empty".
    val excludedApps: Flow<Set<String>> = dataStore.data.map { it[Keys.EXCLUDED_APPS] ?: emptySet() }

    suspend fun setProxyMode(mode: ProxyMode) {
        // The constant's name is what gets stored, so renaming a ProxyMode constant makes earlier
        // stored values read back as null.
        dataStore.edit { it[Keys.PROXY_MODE] = mode.name }
    }

    suspend fun setSelectedNode(nodeName: String) {
        dataStore.edit { it[Keys.SELECTED_NODE] = nodeName }
    }

    /** A null tag clears the stored locale. */
    suspend fun setAppLocale(languageTag: String?) {
        dataStore.edit { if (languageTag == null) it.remove(Keys.APP_LOCALE) else it[Keys.APP_LOCALE] = languageTag }
    }

    suspend fun setAutoRefreshInterval(interval: AutoRefreshInterval) {
        dataStore.edit { it[Keys.AUTO_REFRESH_INTERVAL] = interval.name }
    }

    suspend fun setAdsEnabled(enabled: Boolean) {
        dataStore.edit { it[Keys.ADS_ENABLED] = enabled }
    }

    /** Package names excluded from the tunnel. */
    suspend fun setExcludedApps(packages: Set<String>) {
        // The given set replaces the stored one as a whole; it is not merged with earlier entries.
        dataStore.edit { it[Keys.EXCLUDED_APPS] = packages }
    }

    // A linear match on constant names instead of valueOf, so a null or unknown name gives null
    // rather than an exception.
    private fun parseProxyMode(name: String?): ProxyMode? =
        ProxyMode.values().firstOrNull { it.name == name }

    private fun parseAutoRefreshInterval(name: String?): AutoRefreshInterval? =
        AutoRefreshInterval.values().firstOrNull { it.name == name }

    // These strings are the on-disk key names; changing one leaves values saved under the old name
    // unread.
    object Keys {
        val PROXY_MODE = stringPreferencesKey("proxy_mode")
        val SELECTED_NODE = stringPreferencesKey("selected_node")
        val APP_LOCALE = stringPreferencesKey("app_locale")
        val AUTO_REFRESH_INTERVAL = stringPreferencesKey("auto_refresh_interval")
        val ADS_ENABLED = booleanPreferencesKey("ads_enabled")
        val EXCLUDED_APPS = stringSetPreferencesKey("excluded_apps")
    }
}

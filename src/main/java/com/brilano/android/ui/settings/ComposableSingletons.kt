package com.brilano.android.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brilano.android.R

// Each lambda skips to the group end when its inputs are unchanged and the composer allows skipping.
object ComposableSingletonsExcludedAppsSheetKt {
    /**
     * Shows the search hint.
     */
    val searchHint: @Composable () -> Unit = {
        Text(stringResource(R.string.settings_excluded_apps_search_hint))
    }
    /**
     * Renders nothing; only the skip check runs, so this lambda adds an empty
     * slot.
     */
    val noDragHandle: @Composable () -> Unit = {}
}

object ComposableSingletonsSettingsScreenKt {
    val excludedAppsTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.settings_excluded_apps_label))
    }
    /**
     * Takes the lazy item scope but never reads it.
     */
    val batteryOptimizationItem: @Composable LazyItemScope.() -> Unit = {
        BatteryOptimizationRow()
    }
    val adsTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.settings_ads_label))
    }
    val keyTitle: @Composable () -> Unit = {
        // Reuses the onboarding key label, as keyFieldLabel does, so editing that string changes
        // both texts.
        Text(stringResource(R.string.onboarding_key_label))
    }
    /**
     * Takes the row scope but never reads it; batteryOptimizationAction, saveAction and
     * cancelAction do the same.
     */
    val replaceKeyAction: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.settings_replace_key_action))
    }
    val batteryOptimizationTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.settings_battery_optimization_label))
    }
    val batteryOptimizationAction: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.settings_battery_optimization_action))
    }
    val languageTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.settings_language))
    }
    val systemDefaultLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.settings_locale_system_default))
    }
    val autoRefreshTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.settings_auto_refresh_label))
    }
    val saveAction: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.settings_save))
    }
    val cancelAction: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.settings_cancel))
    }
    val replaceKeyTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.settings_replace_key))
    }
    val keyFieldLabel: @Composable () -> Unit = {
        // Same string resource as keyTitle.
        Text(stringResource(R.string.onboarding_key_label))
    }
}

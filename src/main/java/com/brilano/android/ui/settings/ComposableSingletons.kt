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
    val lambda_1: @Composable () -> Unit = {
        Text(stringResource(R.string.settings_excluded_apps_search_hint))
    }
    /**
     * Renders nothing; only the skip check runs, so this lambda adds an empty
     * slot.
     */
    val lambda_2: @Composable () -> Unit = {}
}

object ComposableSingletonsSettingsScreenKt {
    val lambda_1: @Composable () -> Unit = {
        Text(stringResource(R.string.settings_excluded_apps_label))
    }
    /**
     * Takes the lazy item scope but never reads it.
     */
    val lambda_2: @Composable LazyItemScope.() -> Unit = {
        BatteryOptimizationRow()
    }
    val lambda_3: @Composable () -> Unit = {
        Text(stringResource(R.string.settings_ads_label))
    }
    val lambda_4: @Composable () -> Unit = {
        // Reuses the onboarding key label, as lambda_14 does, so editing that string changes
        // both texts.
        Text(stringResource(R.string.onboarding_key_label))
    }
    /**
     * Takes the row scope but never reads it; lambda_7, lambda_11 and lambda_12 do the same.
     */
    val lambda_5: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.settings_replace_key_action))
    }
    val lambda_6: @Composable () -> Unit = {
        Text(stringResource(R.string.settings_battery_optimization_label))
    }
    val lambda_7: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.settings_battery_optimization_action))
    }
    val lambda_8: @Composable () -> Unit = {
        Text(stringResource(R.string.settings_language))
    }
    val lambda_9: @Composable () -> Unit = {
        Text(stringResource(R.string.settings_locale_system_default))
    }
    val lambda_10: @Composable () -> Unit = {
        Text(stringResource(R.string.settings_auto_refresh_label))
    }
    val lambda_11: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.settings_save))
    }
    val lambda_12: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.settings_cancel))
    }
    val lambda_13: @Composable () -> Unit = {
        Text(stringResource(R.string.settings_replace_key))
    }
    val lambda_14: @Composable () -> Unit = {
        // Same string resource as lambda_4.
        Text(stringResource(R.string.onboarding_key_label))
    }
}

package com.brilano.android.ui.settings

import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl

import coil.size.Dimension
import coil.util._Bitmaps

import com.brilano.android.R

// Each lambda skips to the group end when its inputs are unchanged and the composer allows skipping.
object `ComposableSingletons$ExcludedAppsSheetKt` {
    /**
     * Shows the search hint. The test (changed and 3) == 2 skips only when bit 1 is set and bit 0
     * is clear, and every lambda without a scope parameter below uses it.
     */
    @JvmField val lambda_1: ComposableLambdaImpl = ComposableLambdaImpl(562673604, { composer: ComposerImpl, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // 131070 sets bits 1 through 16, so every argument after the text takes its default
            // and the nulls and zeros passed here are ignored.
            TextKt.Text__4IGK_g(_Bitmaps.stringResource(R.string.settings_excluded_apps_search_hint, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }, false)
    /**
     * Renders nothing in either branch; only the skip check runs, so this lambda adds an empty
     * slot.
     */
    @JvmField val lambda_2: ComposableLambdaImpl = ComposableLambdaImpl(1308892018, { composer: ComposerImpl, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }, false)
}

object `ComposableSingletons$SettingsScreenKt` {
    @JvmField val lambda_1: ComposableLambdaImpl = ComposableLambdaImpl(337416341, { composer: ComposerImpl, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            TextKt.Text__4IGK_g(_Bitmaps.stringResource(R.string.settings_excluded_apps_label, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }, false)
    /**
     * Takes the lazy item scope but never reads it.
     */
    @JvmField val lambda_2: ComposableLambdaImpl = ComposableLambdaImpl(-345836680, { _: LazyItemScopeImpl, composer: ComposerImpl, changed: Int ->
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Passing 0 as the changed flags marks no input as unchanged for that call.
            Dimension.BatteryOptimizationRow(0, composer)
        }
    }, false)
    @JvmField val lambda_3: ComposableLambdaImpl = ComposableLambdaImpl(162294039, { composer: ComposerImpl, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            TextKt.Text__4IGK_g(_Bitmaps.stringResource(R.string.settings_ads_label, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }, false)
    @JvmField val lambda_4: ComposableLambdaImpl = ComposableLambdaImpl(-2072750760, { composer: ComposerImpl, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Reuses the onboarding key label, as lambda_14 does, so editing that string changes
            // both texts.
            TextKt.Text__4IGK_g(_Bitmaps.stringResource(R.string.onboarding_key_label, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }, false)
    /**
     * Takes the row scope but never reads it; lambda_7, lambda_11 and lambda_12 do the same.
     */
    @JvmField val lambda_5: ComposableLambdaImpl = ComposableLambdaImpl(621330522, { _: RowScopeInstance, composer: ComposerImpl, changed: Int ->
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            TextKt.Text__4IGK_g(_Bitmaps.stringResource(R.string.settings_replace_key_action, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }, false)
    @JvmField val lambda_6: ComposableLambdaImpl = ComposableLambdaImpl(1838792565, { composer: ComposerImpl, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            TextKt.Text__4IGK_g(_Bitmaps.stringResource(R.string.settings_battery_optimization_label, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }, false)
    @JvmField val lambda_7: ComposableLambdaImpl = ComposableLambdaImpl(-1075853704, { _: RowScopeInstance, composer: ComposerImpl, changed: Int ->
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            TextKt.Text__4IGK_g(_Bitmaps.stringResource(R.string.settings_battery_optimization_action, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }, false)
    @JvmField val lambda_8: ComposableLambdaImpl = ComposableLambdaImpl(322869094, { composer: ComposerImpl, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            TextKt.Text__4IGK_g(_Bitmaps.stringResource(R.string.settings_language, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }, false)
    @JvmField val lambda_9: ComposableLambdaImpl = ComposableLambdaImpl(310299403, { composer: ComposerImpl, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            TextKt.Text__4IGK_g(_Bitmaps.stringResource(R.string.settings_locale_system_default, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }, false)
    @JvmField val lambda_10: ComposableLambdaImpl = ComposableLambdaImpl(507470021, { composer: ComposerImpl, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            TextKt.Text__4IGK_g(_Bitmaps.stringResource(R.string.settings_auto_refresh_label, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }, false)
    @JvmField val lambda_11: ComposableLambdaImpl = ComposableLambdaImpl(-1088915221, { _: RowScopeInstance, composer: ComposerImpl, changed: Int ->
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            TextKt.Text__4IGK_g(_Bitmaps.stringResource(R.string.settings_save, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }, false)
    @JvmField val lambda_12: ComposableLambdaImpl = ComposableLambdaImpl(-678304855, { _: RowScopeInstance, composer: ComposerImpl, changed: Int ->
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            TextKt.Text__4IGK_g(_Bitmaps.stringResource(R.string.settings_cancel, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }, false)
    @JvmField val lambda_13: ComposableLambdaImpl = ComposableLambdaImpl(636039684, { composer: ComposerImpl, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            TextKt.Text__4IGK_g(_Bitmaps.stringResource(R.string.settings_replace_key, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }, false)
    @JvmField val lambda_14: ComposableLambdaImpl = ComposableLambdaImpl(-1805302061, { composer: ComposerImpl, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Same string resource as lambda_4.
            TextKt.Text__4IGK_g(_Bitmaps.stringResource(R.string.onboarding_key_label, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }, false)
}

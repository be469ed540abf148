/*
 * Exposes each home-screen slot as a fixed composable lambda that delegates to one shared
 * HomeScreenSlotContent instance, so every caller reuses the same lambda objects.
 */
package com.brilano.android.ui.home

import androidx.compose.runtime.Composable

/**
 * The home screen's slot contents; the disclosure list belongs to the disclosure dialog.
 */
internal object ComposableSingletonsHomeScreenKt {
    /**
     * Each property is built once, when the object is first used.
     */
    val infoIcon: @Composable () -> Unit = { HomeScreenSlotContent.INFO_ICON.Content() }

    val settingsIcon: @Composable () -> Unit = { HomeScreenSlotContent.SETTINGS_ICON.Content() }

    val proBadgeText: @Composable () -> Unit = { HomeScreenSlotContent.PRO_BADGE_TEXT.Content() }

    val smartModeIcon: @Composable () -> Unit = { HomeScreenSlotContent.SMART_MODE_ICON.Content() }

    val upgradeProLabel: @Composable () -> Unit = { HomeScreenSlotContent.UPGRADE_PRO_LABEL.Content() }
}

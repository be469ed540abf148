/*
 * Restarts one parameterless composable picked by variant, with changed stored but not passed to
 * the call.
 */
package com.brilano.android.ui.home

import androidx.compose.runtime.Composable

import com.brilano.android.ui.settings.BatteryOptimizationRow

// Lambda group used by com.brilano.android.ui.home.HomeScreenKt
class NoArgumentUpdater(
    val changed: Int,
    // selects which composable is restarted
    val variant: Int
) {

    /**
     * Defaults variant to 0, so this form always calls SmartModeAvatar.
     */
    constructor(changed: Int) : this(changed, 0)

    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> SmartModeAvatar()
            1 -> StatDivider()
            else -> BatteryOptimizationRow()
        }
    }
}

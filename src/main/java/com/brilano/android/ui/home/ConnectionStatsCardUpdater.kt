/*
 * Holds the arguments of one ConnectionStatsCard call so the composable can be called again with
 * the same accent color, stats flow and modifier; changed is kept but never passed on.
 */
package com.brilano.android.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import kotlinx.coroutines.flow.StateFlow

// Lambda group used by com.brilano.android.ui.home.HomeScreenKt
class ConnectionStatsCardUpdater(
    val accentColor: Color,
    val connectionStatsDisplay: StateFlow<ConnectionStatsDisplay>,
    val modifier: Modifier,
    val changed: Int
) {
    @Composable
    operator fun invoke() {
        // Calls ConnectionStatsCard again with the captured values.
        ConnectionStatsCard(
            accentColor,
            connectionStatsDisplay,
            modifier,
        )
    }
}

/*
 * Shows an interstitial, with an empty completion callback, only when the VPN is connected, ads
 * are shown and an activity exists; otherwise it does nothing.
 */
package com.brilano.android.navigation

import android.app.Activity
import androidx.compose.runtime.State
import com.brilano.android.AppContainer
import com.brilano.android.core.VpnConnectionState
import com.brilano.android.ui.home.HomeUiState
import kotlinx.coroutines.CoroutineScope

/**
 * Shows an interstitial once the VPN is connected, when ads are enabled.
 */
suspend fun CoroutineScope.vpnAdsEffect(activity: Activity?, homeUiState: State<HomeUiState>, container: AppContainer) {
    // Both flags are read when the effect runs, not when it was keyed.
    if (homeUiState.value.connectionState is VpnConnectionState.Connected && homeUiState.value.showAds) {
        activity?.let { activity ->
            container.interstitialAdController.showIfAllowed(activity) { }
        }
    }
}

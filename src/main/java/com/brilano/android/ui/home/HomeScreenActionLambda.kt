/*
 * Packs two kinds of no-argument action into one Function0 class. An int variant picks the branch,
 * and three untyped slots plus a callback carry its inputs, which invoke casts back to their real
 * types. Each secondary constructor fixes the slot layout for the variants it sets. Variant 0 runs
 * the connect-button decision, while variant 1 and every other value show the rewarded ad and
 * differ only in which view-model method records the reward.
 */
package com.brilano.android.ui.home

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import com.brilano.android.AppContainer
import com.brilano.android.core.VpnConnectionState

/** Variant 0 toggles the VPN connection; the other variants show the account rewarded ad. */
class HomeScreenActionLambda private constructor(
    private val variant: Int,
    private val first: Any?,
    private val callback: Function0<Unit>,
    private val second: Any?,
    private val third: Any?,
) : Function0<Unit> {
    /**
     * Stores mode as the variant: 1 records a free-trial reward and any other nonzero value
     * records a connect unlock. Mode 0 would route these slots to the connection branch, whose
     * HomeUiState cast of an Activity slot would throw.
     */
    constructor(activity: Activity?, container: AppContainer, onDismiss: () -> Unit, homeViewModel: HomeViewModel, mode: Int) : this(mode, activity, onDismiss, container, homeViewModel)

    /**
     * Always variant 0; the permission-intent function goes in the second slot and the launcher in
     * the third, matching the casts below.
     */
    constructor(state: HomeUiState, onToggleConnection: () -> Unit, vpnPermissionIntent: () -> Intent?, permissionLauncher: ManagedActivityResultLauncher<Intent, *>) : this(0, state, onToggleConnection, vpnPermissionIntent, permissionLauncher)

    override fun invoke() {
        when (variant) {
            0 -> {
                val state = first as HomeUiState
                val onToggleConnection = callback
                @Suppress("UNCHECKED_CAST")
                val vpnPermissionIntent = second as () -> Intent?
                @Suppress("UNCHECKED_CAST")
                val permissionLauncher = third as ManagedActivityResultLauncher<Intent, *>
        // Order decides the outcome. Taps are ignored while connecting, and a live or reconnecting
        // session is toggled even when the account is disabled or traffic is exhausted. Only
        // starting a new connection is blocked by those flags.
        when {
            state.connectionState is VpnConnectionState.Connecting -> Unit
            state.connectionState is VpnConnectionState.Connected ||
                state.connectionState is VpnConnectionState.Reconnecting -> onToggleConnection()
            state.isAccountDisabled || state.isTrafficExhausted -> Unit
            else -> {
                // A non-null intent is launched so VPN permission can be granted first; null leads
                // straight to toggling.
                val prepareIntent = vpnPermissionIntent()
                if (prepareIntent != null) {
                    permissionLauncher.launch(prepareIntent)
                } else {
                    onToggleConnection()
                }
            }
        }
            }
            1 -> {
                val activity = first as Activity?
                val onDismiss = callback
                val container = second as AppContainer
                val homeViewModel = third as HomeViewModel
        // With no activity no ad is shown and onDismiss runs at once, so the caller still gets its
        // dismiss callback.
        if (activity != null) {
            // The reward and dismiss callbacks are handed to the controller, which decides when
            // each runs.
            container.accountRewardedAdController.show(
                activity = activity,
                onReward = { homeViewModel.recordFreeTrialRewardGranted() },
                onDismiss = onDismiss,
            )
        } else {
            onDismiss()
        }
            }
            else -> {
                // Catches every variant other than 0 and 1; it matches variant 1 except for the
                // reward recorded.
                val activity = first as Activity?
                val onDismiss = callback
                val container = second as AppContainer
                val homeViewModel = third as HomeViewModel
        if (activity != null) {
            container.accountRewardedAdController.show(
                activity = activity,
                onReward = { homeViewModel.recordConnectRewardUnlocked() },
                onDismiss = onDismiss,
            )
        } else {
            onDismiss()
        }
            }
        }
    }
}

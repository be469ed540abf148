/*
 * Lays out the home screen from one HomeUiState snapshot and a set of callbacks held as
 * constructor properties. Invoke builds a full-size column with the top bar, a centred connection
 * dial filling the spare height, and a padded bottom stack of banner ad, traffic stats, mode
 * selector, node summary and quota card. The two MutableState flags are the only state this class
 * writes, and each is set to true to open a dialog. The dial's tap handler makes the same connect
 * decision as variant 0 of HomeScreenActionLambda.
 */
package com.brilano.android.ui.home

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brilano.android.R
import com.brilano.android.core.ProxyMode
import com.brilano.android.core.VpnConnectionState
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.flow.StateFlow

class HomeScreenContent(
    val uiState: HomeUiState,
    val onRefresh: () -> Unit,
    val onOpenSettings: () -> Unit,
    val showDisclosureDialog: MutableState<Boolean>,
    val onActivateAccount: () -> Unit,
    val onResetTraffic: () -> Unit,
    val onToggleConnection: () -> Unit,
    val vpnPermissionIntent: () -> Intent?,
    val vpnPermissionLauncher: ManagedActivityResultLauncher<Intent, *>,
    val bannerAdView: AdView?,
    val connectionStatsDisplay: StateFlow<ConnectionStatsDisplay>,
    val onModeChange: (ProxyMode) -> Unit,
    val onOpenNodeSelector: () -> Unit,
    val showUpgradeProDialog: MutableState<Boolean>,
) {
    /**
     * paddingValues is applied once to the outer column, so every child sits inside the caller's
     * insets.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                verticalArrangement = Arrangement.Top,
            ) {
    HomeTopBar(
        isRefreshing = uiState.isRefreshing,
        isPro = uiState.isPro,
        onRefresh = onRefresh,
        onShowDisclosure = { showDisclosureDialog.value = true },
        onOpenSettings = onOpenSettings,
    )

    // weight(1f), available inside the Column scope, gives this box all height left after the top
    // bar and bottom stack, so the dial is centred in the remaining space.
    Box(
        modifier = Modifier
            .weight(1f)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        ConnectionDial(
            connectionState = uiState.connectionState,
            accountDisabled = uiState.isAccountDisabled,
            isActivatingAccount = uiState.isActivating,
            onActivateAccount = onActivateAccount,
            trafficExhausted = uiState.isTrafficExhausted,
            isResettingTraffic = uiState.isResettingTraffic,
            onResetTraffic = onResetTraffic,
            onToggleConnection = {
                when {
                    // Reads uiState, the snapshot given to the constructor, at tap time.
                    // Connecting taps are dropped, and disconnecting is allowed before the
                    // disabled and exhausted checks can block.
                    uiState.connectionState is VpnConnectionState.Connecting -> Unit
                    uiState.connectionState is VpnConnectionState.Connected ||
                    uiState.connectionState is VpnConnectionState.Reconnecting -> onToggleConnection()
                    uiState.isAccountDisabled || uiState.isTrafficExhausted -> Unit
                    else -> {
                        // A non-null intent means permission is requested through the launcher
                        // before any toggle; null toggles right away.
                        val prepareIntent = vpnPermissionIntent()
                        if (prepareIntent != null) {
                            vpnPermissionLauncher.launch(prepareIntent)
                        } else {
                            onToggleConnection()
                        }
                    }
                }
            },
        )
    }

    Column(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .padding(bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        // Both showAds and a non-null AdView are needed; the spacer sits inside let so no gap is
        // left when the banner is missing.
        if (uiState.showAds) {
            bannerAdView?.let { adView ->
                BannerAdCard(bannerAdView = adView)
                Spacer(modifier = Modifier.height(16.dp))
            }
        }

        // The stats flow itself is passed, not a current value, and the accent colour follows the
        // connection state.
        ConnectionStatsCard(
            accentColor = connectionAccentColor(uiState.connectionState),
            connectionStatsDisplay = connectionStatsDisplay,
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(modifier = Modifier.height(16.dp))
        ModeSelector(
            mode = uiState.proxyMode,
            onModeChange = onModeChange,
        )
        Spacer(modifier = Modifier.height(16.dp))
        NodeSummaryCard(
            selectedNode = uiState.selectedNode,
            pingLatencyMs = uiState.selectedNodeDelayMs,
            // In SMART mode the core picks the proxy itself, so the node is not chosen there.
            selectorLocked = uiState.proxyMode == ProxyMode.SMART,
            onOpenNodeSelector = onOpenNodeSelector,
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Upgrade only raises showUpgradeProDialog; nothing here resets it.
        QuotaCard(
            quota = uiState.traffic,
            titleRes = R.string.quota_remaining,
            quotaUnlimitedRes = R.string.quota_reset_monthly,
            isPro = uiState.isPro,
            onUpgrade = { showUpgradeProDialog.value = true },
        )
    }
            }
    }
}

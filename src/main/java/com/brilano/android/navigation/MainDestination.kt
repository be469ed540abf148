/*
 * Composes the home destination from four view models that all draw on the shared AppContainer,
 * collecting their state flows and keeping three local flags that decide whether the node sheet,
 * settings dialog and excluded-apps sheet are composed. User actions are wrapped in remembered
 * callable objects (NavActionLambda, HomeActionLambda, NodeSelectedLambda), so the screen receives
 * stable instances that read the latest state. Ads tie into the container: two LaunchedEffects run
 * the interstitial and banner loaders, a lifecycle observer pauses and resumes the banner's
 * AdView, and the loaded banner flows back into HomeScreen through bannerAdController.adView.
 */
package com.brilano.android.navigation

import android.app.Activity
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import com.brilano.android.AppContainer
import com.brilano.android.core.VpnConnectionState
import com.brilano.android.ui.SimpleViewModelFactory
import com.brilano.android.ui.home.HomeScreen
import com.brilano.android.ui.home.HomeViewModel
import com.brilano.android.ui.home.switchMode
import com.brilano.android.ui.nodes.NodeListViewModel
import com.brilano.android.ui.nodes.NodeSelectionSheet
import com.brilano.android.ui.settings.ExcludedAppsSheet
import com.brilano.android.ui.settings.ExcludedAppsViewModel
import com.brilano.android.ui.settings.toggleExcluded
import com.brilano.android.ui.settings.SettingsDialog
import com.brilano.android.ui.settings.SettingsViewModel

/**
 * The home destination: the home screen together with the node picker sheet, the settings
 * dialog and the excluded-apps sheet, plus the ad effects around them.
 */
class MainDestination(private val container: AppContainer) {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        // Each viewModel call builds its model through the factory only when none exists yet for
        // the current ViewModelStoreOwner; later recompositions get the same instance.
        val homeViewModel: HomeViewModel = viewModel(
            factory = SimpleViewModelFactory {
                HomeViewModel(
                    vpnConnectionManager = container.vpnConnectionManager,
                    nodeRepository = container.nodeRepository,
                    userPreferences = container.userPreferences,
                    keyRepository = container.keyRepository,
                )
            },
        )
        val nodeListViewModel: NodeListViewModel = viewModel(
            factory = SimpleViewModelFactory {
                NodeListViewModel(
                    nodeRepository = container.nodeRepository,
                    vpnConnectionManager = container.vpnConnectionManager,
                    userPreferences = container.userPreferences,
                )
            },
        )
        val settingsViewModel: SettingsViewModel = viewModel(
            factory = SimpleViewModelFactory {
                SettingsViewModel(
                    userPreferences = container.userPreferences,
                    keyRepository = container.keyRepository,
                    nodeRepository = container.nodeRepository,
                )
            },
        )
        val excludedAppsViewModel: ExcludedAppsViewModel = viewModel(
            factory = SimpleViewModelFactory {
                ExcludedAppsViewModel(
                    userPreferences = container.userPreferences,
                    installedAppsRepository = container.installedAppsRepository,
                )
            },
        )

        // Kept as a State so the effects and the node-selection handler read the latest value.
        val homeUiState = homeViewModel.uiState.collectAsState()
        // Delegated reads, so these three give plain values and recomposition follows their flows.
        val nodeUiState by nodeListViewModel.uiState.collectAsState()
        val settingsUiState by settingsViewModel.uiState.collectAsState()
        val excludedAppsUiState by excludedAppsViewModel.uiState.collectAsState()

        // Plain remember: the flags live as long as this composable stays in composition.
        val showNodeSheet = remember { mutableStateOf(false) }
        val showSettingsDialog = remember { mutableStateOf(false) }
        val showExcludedAppsSheet = remember { mutableStateOf(false) }
        // Each sheet opens fully, with no partially expanded state.
        val nodeSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val excludedAppsSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val scope = rememberCoroutineScope()
        val context = LocalContext.current
        // Null when the context is not an Activity; then ads are skipped and opened URLs get
        // FLAG_ACTIVITY_NEW_TASK.
        val activity = context as? Activity
        val screenWidthDp = LocalConfiguration.current.screenWidthDp
        val bannerAd by container.bannerAdController.adView.collectAsState()

        // Rebuilt whenever one of the keys changes, so the action never holds a stale scope,
        // context or view model.
        val openResetUrl = remember(scope, context, activity, homeViewModel, container) {
            NavActionLambda(container, scope, homeViewModel, context, activity, 0)
        }
        val openActivateUrl = remember(scope, context, activity, homeViewModel, container) {
            NavActionLambda(container, scope, homeViewModel, context, activity, 1)
        }

        // Keyed on a Boolean, so the effect reruns only when the connected flag flips, for example
        // once on reaching Connected; a flip back to false reruns it too, but vpnAdsEffect then
        // does nothing.
        LaunchedEffect(homeUiState.value.connectionState is VpnConnectionState.Connected) {
            vpnAdsEffect(activity, homeUiState, container)
        }

        // Restarts when showAds changes, such as after ads are enabled in settings; a different
        // screenWidthDp alone does not restart it.
        LaunchedEffect(homeUiState.value.showAds) {
            bannerAdEffect(activity, homeUiState, screenWidthDp, container)
        }

        // Pause and resume the banner with the screen's lifecycle.
        val lifecycleOwner = LocalLifecycleOwner.current
        DisposableEffect(lifecycleOwner) {
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    // With no banner view created yet, both events do nothing.
                    Lifecycle.Event.ON_RESUME -> container.bannerAdController.view?.resume()
                    Lifecycle.Event.ON_PAUSE -> container.bannerAdController.view?.pause()
                    else -> Unit
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            // Removing the observer on dispose keeps a replaced or departed lifecycle owner from
            // driving the shared AdView.
            onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
        }

        // Shared by HomeScreen and the settings dialog; this constructor always sets kind 2.
        val upgradeToPro = remember(scope, container, activity, context, homeViewModel) {
            NavActionLambda(scope, container, activity, context, homeViewModel)
        }

        // The interstitial controller is handed the view model's activate action, and the activate
        // URL is opened right after showIfAllowed returns; without an activity only the URL is
        // opened.
        val activateAccount = remember(activity, container, homeViewModel, openActivateUrl) {
            {
                if (activity != null) {
                    container.interstitialAdController.showIfAllowed(activity, HomeActionLambda(homeViewModel, 1))
                }
                openActivateUrl()
            }
        }
        // Same pattern as activateAccount, with kind 0 for resetting traffic and the reset URL.
        val resetTraffic = remember(activity, container, homeViewModel, openResetUrl) {
            {
                if (activity != null) {
                    container.interstitialAdController.showIfAllowed(activity, HomeActionLambda(homeViewModel, 0))
                }
                openResetUrl()
            }
        }

        HomeScreen(
            homeUiState.value,
            homeViewModel.connectionStatsDisplay,
            bannerAd,
            homeViewModel::vpnPermissionIntent,
            homeViewModel::toggleConnection,
            homeViewModel::switchMode,
            {
                // Opening the node sheet also starts a delay test for the list.
                showNodeSheet.value = true
                nodeListViewModel.testDelay()
            },
            { showSettingsDialog.value = true },
            homeViewModel::refresh,
            activateAccount,
            resetTraffic,
            upgradeToPro,
        )

        if (showNodeSheet.value) {
            // showNodeSheet is not a key because the same MutableState instance is passed each
            // time; the lambda clears it itself after animating the sheet closed.
            val onNodeSelected = remember(nodeListViewModel, homeUiState, activity, container, scope, nodeSheetState) {
                NodeSelectedLambda(nodeListViewModel, activity, scope, homeUiState, container, nodeSheetState, showNodeSheet)
            }
            NodeSelectionSheet(
                nodeUiState,
                nodeSheetState,
                { showNodeSheet.value = false },
                nodeListViewModel::testDelay,
                onNodeSelected,
            )
        }

        if (showSettingsDialog.value) {
            // Opening the excluded-apps sheet leaves this dialog's flag set, so both can be
            // composed at once, the sheet after the dialog.
            SettingsDialog(
                settingsUiState,
                excludedAppsUiState.excludedPackages.size,
                { showSettingsDialog.value = false },
                settingsViewModel::setLocale,
                settingsViewModel::replaceKey,
                settingsViewModel::consumeKeyDialogState,
                settingsViewModel::setAutoRefreshInterval,
                settingsViewModel::setAdsEnabled,
                upgradeToPro,
                { showExcludedAppsSheet.value = true },
            )
        }

        if (showExcludedAppsSheet.value) {
            // Search queries and toggles go straight to the view model; closing only clears the
            // local flag.
            ExcludedAppsSheet(
                excludedAppsUiState,
                excludedAppsSheetState,
                { showExcludedAppsSheet.value = false },
                excludedAppsViewModel::setQuery,
                excludedAppsViewModel::toggleExcluded,
            )
        }
    }
}

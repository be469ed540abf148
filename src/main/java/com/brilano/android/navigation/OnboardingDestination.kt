/*
 * Builds the onboarding view model from the container's key and node repositories and hands its
 * state and three remembered callbacks to OnboardingScreen. Continuing passes a navigation
 * callback into continueWithKey, so leaving the screen is driven by the view model rather than by
 * this composable.
 */
package com.brilano.android.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.brilano.android.AppContainer
import com.brilano.android.ui.SimpleViewModelFactory
import com.brilano.android.ui.onboarding.OnboardingScreen
import com.brilano.android.ui.onboarding.OnboardingViewModel
import com.brilano.android.ui.onboarding.getAKey

/**
 * The onboarding nav destination: the paste-key screen.
 */
class OnboardingDestination(
    private val container: AppContainer,
    private val navController: NavHostController,
) {
    @Composable
    fun AnimatedContentScope.Content(backStackEntry: NavBackStackEntry) {
        // SimpleViewModelFactory only runs its block when no OnboardingViewModel is stored for the
        // current ViewModelStoreOwner yet.
        val onboardingViewModel: OnboardingViewModel = viewModel(
            factory = SimpleViewModelFactory {
                OnboardingViewModel(
                    keyRepository = container.keyRepository,
                    nodeRepository = container.nodeRepository,
                )
            },
        )
        // Passed through as-is; nothing is collected here.
        val uiState = onboardingViewModel.uiState
        // Callbacks are remembered per view model so OnboardingScreen sees stable instances.
        val onKeyChanged = remember(onboardingViewModel) { onboardingViewModel::onKeyInputChanged }
        val onOnboardingContinue = remember(onboardingViewModel, navController) {
            {
                // Navigation to "main" happens inside the callback handed to continueWithKey, once
                // the key is accepted.
                onboardingViewModel.continueWithKey {
                    navController.navigate("main") {
                        // Inclusive popping removes onboarding itself, so Back from main does not
                        // return to the key screen.
                        popUpTo("onboarding") { inclusive = true }
                    }
                }
            }
        }
        // getAKey is an extension imported from the onboarding package, bound here to this view
        // model.
        val onGetAKey = remember(onboardingViewModel) { onboardingViewModel::getAKey }
        OnboardingScreen(
            uiState,
            onKeyChanged,
            onOnboardingContinue,
            onGetAKey,
        )
    }
}

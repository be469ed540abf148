package com.brilano.android.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.brilano.android.AppContainer

/**
 * The app's navigation graph: "onboarding" (paste or get a key) and "main" (home). Starts on
 * "main" when a key is already stored.
 */
@Composable
fun AppNavHost(container: AppContainer) {
    val navController = rememberNavController()
    val startDestination = remember(container) {
        if (container.keyRepository.getKey().isNullOrBlank()) "onboarding" else "main"
    }
    NavHost(navController = navController, startDestination = startDestination) {
        composable("onboarding") { entry ->
            with(OnboardingDestination(container, navController)) { Content(entry) }
        }
        composable("main") { entry ->
            with(MainDestination(container)) { Content(entry) }
        }
    }
}

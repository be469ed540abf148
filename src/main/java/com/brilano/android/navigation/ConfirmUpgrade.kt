package com.brilano.android.navigation

import android.app.Activity
import android.content.Context
import com.brilano.android.AppContainer
import com.brilano.android.ui.home.HomeViewModel

/**
 * Starts the Pro upgrade flow from [activity] (or [context] without one) and reports a failure
 * to [homeViewModel].
 */
suspend fun confirmUpgrade(container: AppContainer, activity: Activity?, context: Context, homeViewModel: HomeViewModel) {
    // With no activity, the plain context is used. Only a failure is acted on; a successful Result
    // is ignored.
    container.proUpgradeGateway.launchUpgrade(activity ?: context)
        .exceptionOrNull()
        ?.let { homeViewModel.reportActionError(it) }
}

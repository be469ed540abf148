package com.brilano.android.navigation

import com.brilano.android.ui.home.HomeViewModel
import com.brilano.android.ui.home.activateAccount
import com.brilano.android.ui.home.resetTraffic

/**
 * Runs the home view model's reset-traffic ([kind] 0) or activate-account action, unless that
 * action is already in progress.
 */
class HomeActionLambda(val model: HomeViewModel, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // The in-progress check stops a repeated tap from starting a second reset. Any kind
            // other than 0 means activate.
            0 -> if (!model.isResettingTraffic.value) model.resetTraffic()

            else -> if (!model.isActivating.value) model.activateAccount()
        }
    }
}

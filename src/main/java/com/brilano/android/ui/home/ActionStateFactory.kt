package com.brilano.android.ui.home

/** Builds an [ActionState] from its three flags. */
fun actionState(
    isActivating: Boolean,
    adsEnabledPreference: Boolean,
    isResettingTraffic: Boolean,
): ActionState = ActionState(
    isActivating = isActivating,
    adsEnabledPreference = adsEnabledPreference,
    isResettingTraffic = isResettingTraffic,
)

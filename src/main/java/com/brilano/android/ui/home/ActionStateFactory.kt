package com.brilano.android.ui.home

/** Builds an [ActionState] from its three flags. */
fun actionState(
    isActivating: Boolean,
    isResettingTraffic: Boolean,
    adsEnabledPreference: Boolean,
): ActionState = ActionState(
    isActivating,
    isResettingTraffic,
    adsEnabledPreference,
)

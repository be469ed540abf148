package com.brilano.android.ui.home

import androidx.compose.runtime.MutableState

// Lambda group used by com.brilano.android.ui.home.HomeScreenKt
class HomeScreenLambda1(
    val expand: MutableState<Boolean>,
    // selects whether the state is set to true or false
    val variant: Int
) : Function0<Unit> {
    override fun invoke() {
        when (variant) {
            // These variants set the state to false; every variant not listed, including 7 and 8,
            // sets it to true.
            0, 2, 3, 5, 6, 10, 11, 12, 13 -> expand.value = false
            7, 8 -> {
                // reading the field makes sure HomeScreenKt is initialised
                HomeScreenKt.NodeSummaryCardHeight
                expand.value = true
            }
            else -> expand.value = true
        }
    }
}

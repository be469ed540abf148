package com.brilano.android.ui.home

/**
 * Delay values are nullable, so a node key can be present without a delay.
 */
data class HomeExtras(
    val isRefreshing: Boolean,
    val refreshErrorRes: Int?,
    val refreshNoticeRes: Int?,
    val nodeDelaysMs: Map<Int, Long?>,
)

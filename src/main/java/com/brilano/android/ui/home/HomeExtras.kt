package com.brilano.android.ui.home

/**
 * Delays are keyed by node name; a node with no measured delay has no entry, so its lookup is null.
 */
data class HomeExtras(
    val isRefreshing: Boolean,
    val refreshErrorRes: Int?,
    val refreshNoticeRes: Int?,
    val nodeDelaysMs: Map<String, Int>,
)

package com.brilano.android.ui.nodes

/**
 * Immutable snapshot; star-projected nodes and delays read as Any?, needing casts.
 */
data class NodeListUiState(
    val nodes: List<*>,
    val selectedNodeName: String?,
    val isRefreshing: Boolean,
    val isConnected: Boolean,
    val isTestingDelay: Boolean,
    val nodeDelaysMs: Map<*, *>,
    val isPro: Boolean,
)

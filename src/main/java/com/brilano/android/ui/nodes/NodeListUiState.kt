package com.brilano.android.ui.nodes

import com.brilano.android.data.nodeapi.dto.NodeDto

/**
 * Immutable snapshot; delaysMs maps node names to their last measured delay.
 */
data class NodeListUiState(
    val nodes: List<NodeDto>,
    val selectedNodeName: String?,
    val isRefreshing: Boolean,
    val isConnected: Boolean,
    val isTestingDelay: Boolean,
    val delaysMs: Map<String, Int>,
    val isPro: Boolean,
)

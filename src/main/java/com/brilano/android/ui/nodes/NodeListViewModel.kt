/*
 * Builds the node list screen state from repository nodes and account info, the saved node choice,
 * VPN connection and delay results, and two local busy flags. The sources are merged into two
 * intermediate flows, which are then combined into one StateFlow. The refresh, select and
 * delay-test actions launch coroutines in the view model scope and reach the screen only through
 * these flows.
 */
package com.brilano.android.ui.nodes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brilano.android.core.VpnConnectionManager
import com.brilano.android.core.VpnConnectionState
import com.brilano.android.data.local.UserPreferences
import com.brilano.android.data.nodeapi.NodeRepository
import com.brilano.android.data.nodeapi.dto.MeResponse
import com.brilano.android.data.nodeapi.dto.NodeDto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** Combines node list, user preferences, refresh and delay-test state into [NodeListUiState]. */
class NodeListViewModel(
    private val nodeRepository: NodeRepository,
    private val userPreferences: UserPreferences,
    private val vpnConnectionManager: VpnConnectionManager,
) : ViewModel() {

    /**
     * These flags are set only by refresh and testDelay, around their suspending calls, so the
     * screen can show progress.
     */
    private val isRefreshing = MutableStateFlow(false)
    private val isTestingDelay = MutableStateFlow(false)

    private val listState = combine(
        nodeRepository.nodes,
        userPreferences.selectedNodeName,
        isRefreshing,
        nodeRepository.accountInfo,
    ) { nodes, selected, refreshing, accountInfo ->
        ListState(nodes = nodes, selected = selected, refreshing = refreshing, accountInfo = accountInfo)
    }

    private val delayState = combine(
        vpnConnectionManager.connectionState,
        isTestingDelay,
        vpnConnectionManager.nodeDelaysMs,
    ) { connection, testing, delays ->
        DelayState(connectionState = connection, testing = testing, delaysMs = delays)
    }

    private data class ListState(
        val nodes: List<NodeDto>,
        val selected: String?,
        val refreshing: Boolean,
        val accountInfo: MeResponse?,
    )

    private data class DelayState(
        val connectionState: VpnConnectionState,
        val testing: Boolean,
        val delaysMs: Map<String, Int>,
    )

    /**
     * combine emits nothing until every source flow has emitted at least once, so subscribers see
     * the empty initial value below until then.
     */
    val uiState: StateFlow<NodeListUiState> = combine(listState, delayState) { ls, ds ->
        val isPro = ls.accountInfo?.pro ?: false
        // Accounts without pro see the nodes open to them first.
        val sortedNodes = if (!isPro) ls.nodes.sortedBy { node -> node.isProOnly } else ls.nodes
        NodeListUiState(
            nodes = sortedNodes,
            selectedNodeName = ls.selected,
            isRefreshing = ls.refreshing,
            isConnected = ds.connectionState is VpnConnectionState.Connected,
            isTestingDelay = ds.testing,
            delaysMs = ds.delaysMs,
            isPro,
        )
    }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = NodeListUiState(emptyList(), null, false, false, false, emptyMap(), false),
        )

    fun refresh() = viewModelScope.launch {
        isRefreshing.value = true
        nodeRepository.refresh()
        isRefreshing.value = false
    }

    /**
     * Saves the choice to preferences, which updates the selected name in the list state, then
     * asks the VPN manager to switch to that proxy.
     */
    fun selectNode(node: NodeDto) = viewModelScope.launch {
        userPreferences.setSelectedNode(node.nodeName)
        vpnConnectionManager.selectProxy(node.nodeName)
    }

    fun testDelay() = viewModelScope.launch {
        isTestingDelay.value = true
        // Delay results reach the screen through nodeDelaysMs, not through a return value here.
        vpnConnectionManager.testGroupDelay("PROXY")
        isTestingDelay.value = false
    }
}

package com.brilano.android.navigation

import android.app.Activity
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.brilano.android.AppContainer
import com.brilano.android.data.nodeapi.dto.NodeDto
import com.brilano.android.ui.home.HomeUiState
import com.brilano.android.ui.nodes.NodeListViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The node-picker sheet's `onNodeSelected`: selects the node when allowed, shows an
 * interstitial on the free tier, then hides the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
class NodeSelectedLambda(
    private val model: NodeListViewModel,
    private val activity: Activity?,
    private val scope: CoroutineScope,
    private val homeUiState: State<HomeUiState>,
    private val container: AppContainer,
    private val sheetState: SheetState,
    private val showNodeSheet: MutableState<Boolean>,
) : (NodeDto) -> Unit {
    /**
     * The sheet is hidden after every pick, even when the node is not selected.
     */
    override fun invoke(dto: NodeDto) {
        // Pro-only nodes need Pro, and unavailable nodes are never selected.
        if ((!dto.isProOnly || model.uiState.value.isPro) && dto.available) {
            model.selectNode(dto)
        }
        // showAds is read from State when the handler runs, so it reflects the latest value rather
        // than the one at construction.
        if (homeUiState.value.showAds) {
            if (activity != null) {
                // With no activity, no interstitial is shown. The empty callback means nothing
                // follows the ad.
                container.interstitialAdController.showIfAllowed(activity) { }
            }
        }
        // Hiding is launched, so this handler returns at once while the sheet animates.
        scope.launch { sheetHideEffect(sheetState, showNodeSheet) }
    }
}

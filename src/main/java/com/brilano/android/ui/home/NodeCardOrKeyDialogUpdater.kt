/*
 * Stores arguments for NodeSummaryCard or ReplaceKeyDialog; each public constructor fixes variant
 * and puts its distinct object in target, which invoke casts back by variant.
 */
package com.brilano.android.ui.home

import androidx.compose.runtime.Composable

import com.brilano.android.data.nodeapi.dto.NodeDto
import com.brilano.android.ui.settings.ReplaceKeyDialog

// Lambda group used by com.brilano.android.ui.home.HomeScreenKt
class NodeCardOrKeyDialogUpdater private constructor(
    // 0: node summary card, otherwise: replace key dialog
    val variant: Int,
    val target: Any?,
    val value: Int?,
    val expanded: Boolean,
    val onToggleExpanded: () -> Unit,
    val changed: Int
) {

    /**
     * Variant 0: target holds the NodeDto.
     */
    constructor(
        node: NodeDto,
        value: Int?,
        expanded: Boolean,
        onToggleExpanded: () -> Unit,
        changed: Int
    ) : this(0, node, value, expanded, onToggleExpanded, changed)

    /**
     * Variant 1: target holds onUpdateKey, which invoke casts to (String) -> Unit; the first two
     * parameters come as expanded then value, unlike the card form.
     */
    constructor(
        expanded: Boolean,
        value: Int?,
        onToggleExpanded: () -> Unit,
        onUpdateKey: Function1<*, *>,
        changed: Int
    ) : this(1, onUpdateKey, value, expanded, onToggleExpanded, changed)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> NodeSummaryCard(target as NodeDto, value, expanded, onToggleExpanded)
            else -> ReplaceKeyDialog(expanded, value, onToggleExpanded, target as (String) -> Unit)
        }
    }
}

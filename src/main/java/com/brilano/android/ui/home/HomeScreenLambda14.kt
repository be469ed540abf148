package com.brilano.android.ui.home

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

import coil.size.Dimension

import com.brilano.android.data.nodeapi.dto.NodeDto

// Lambda group used by com.brilano.android.ui.home.HomeScreenKt
class HomeScreenLambda14 private constructor(
    // 0: node summary card, otherwise: replace key dialog
    val variant: Int,
    val target: Any?,
    val value: Int?,
    val `$expanded`: Boolean,
    val onToggleExpanded: () -> Unit,
    val `$changed`: Int
) : Function2<Any?, Any?, Unit> {

    /**
     * Node card form: variant 0, and target holds the NodeDto.
     */
    constructor(
        node: NodeDto,
        value: Int?,
        expanded: Boolean,
        onToggleExpanded: () -> Unit,
        changed: Int
    ) : this(0, node, value, expanded, onToggleExpanded, changed)

    /**
     * Dialog form: variant 1, and target holds onUpdateKey. Here expanded comes first, unlike the
     * node constructor.
     */
    constructor(
        expanded: Boolean,
        value: Int?,
        onToggleExpanded: () -> Unit,
        onUpdateKey: Function1<*, *>,
        changed: Int
    ) : this(1, onUpdateKey, value, expanded, onToggleExpanded, changed)

    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as ComposerImpl
        p2 as Int
        val flags = AnchoredGroupPath.updateChangedFlags(`$changed` or 0b0001)
        when (variant) {
            // The cast on target depends on the constructor used. The primary constructor is
            // private, so variant and target are always set together.
            0 -> HomeScreenKt.NodeSummaryCard(target as NodeDto, value, `$expanded`, onToggleExpanded, composer, flags)
            else -> Dimension.ReplaceKeyDialog(`$expanded`, value, onToggleExpanded, target as Function1<*, *>, composer, flags)
        }
    }
}

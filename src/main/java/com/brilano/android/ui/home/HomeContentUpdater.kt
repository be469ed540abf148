/*
 * Renders either the home top bar or one node row from a single set of constructor fields, chosen
 * by classId. The meaning and type of firstArg and secondArg depend on that choice and are checked
 * only by the casts when invoked.
 */
package com.brilano.android.ui.home

import androidx.compose.runtime.Composable
import com.brilano.android.data.nodeapi.dto.NodeDto
import com.brilano.android.ui.nodes.NodeRow

/**
 * HomeScreen 内两个包装体的统一类：
 *  - 0 = HomeTopBar
 *  - 其余 = 节点行
 */
internal class HomeContentUpdater(
    private val classId: Int,
    private val firstFlag: Boolean,
    private val secondFlag: Boolean,
    private val onClick: () -> Unit,
    private val firstArg: Any,
    private val secondArg: Any?,
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // Any classId other than 0 renders a node row; classId 1 and -1 both cast firstArg to
        // NodeDto, and only there may secondArg be null, since it is cast to Int?.
        when (classId) {
            0 -> HomeTopBar(
                firstFlag,
                secondFlag,
                onClick,
                firstArg as () -> Unit,
                secondArg as () -> Unit,
            )
            else -> NodeRow(
                firstArg as NodeDto,
                firstFlag,
                secondFlag,
                secondArg as Int?,
                onClick,
            )
        }
    }
}

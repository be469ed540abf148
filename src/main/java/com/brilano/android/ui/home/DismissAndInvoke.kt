/*
 * Implements () -> Unit so it can be passed as an onClick; since visibility is cleared first, the
 * dialog is already hidden even if action throws.
 */
package com.brilano.android.ui.home

import androidx.compose.runtime.MutableState

/** 弹窗确认按钮：先 visible=false 再执行原动作。 */
internal class DismissAndInvoke(
    private val action: () -> Unit,
    private val visible: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        visible.value = false
        action()
    }
}

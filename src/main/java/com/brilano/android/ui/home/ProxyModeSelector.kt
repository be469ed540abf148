/*
 * Binds a fixed mode to a click: invoking maps classId to a ProxyMode and passes it to
 * onModeChange.
 */
package com.brilano.android.ui.home

import com.brilano.android.core.ProxyMode

/** 模式切换：按 classId 选定 ProxyMode 后回调。 */
internal class ProxyModeSelector(
    private val classId: Int,
    private val onModeChange: (ProxyMode) -> Unit,
) : () -> Unit {

    override fun invoke() {
        // Only 0 and 1 are mapped explicitly; 2, -1 or any other value selects GLOBAL.
        val mode = when (classId) {
            0 -> ProxyMode.RULE
            1 -> ProxyMode.SMART
            else -> ProxyMode.GLOBAL
        }
        onModeChange(mode)
    }
}

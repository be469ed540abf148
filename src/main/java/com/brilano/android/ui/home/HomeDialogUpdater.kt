/*
 * Dispatches on classId to one of three home-screen dialogs or selectors, passing the three
 * untyped fields through unchecked casts. Field order differs per branch, so first, second and
 * third mean different things for each classId.
 */
package com.brilano.android.ui.home

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brilano.android.core.ProxyMode
import com.brilano.android.ui.nodes.SponsorLinkDialog
import com.brilano.android.ui.settings.LocaleSelector

/**
 * HomeScreen 内几个对话框/选择器包装体的统一类：
 *  - 0 = ModeSelector            : (mode, onModeChange, modifier)
 *  - 1 = SponsorLinkDialog       : (两个字符串, onDismiss)
 *  - 其余 = LocaleSelector       : (字符串, 回调, snackbarHostState)
 */
internal class HomeDialogUpdater(
    private val classId: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> ModeSelector(first as ProxyMode, second as (ProxyMode) -> Unit, third as Modifier)
            1 -> SponsorLinkDialog(first as String, second as String, third as () -> Unit)
            else -> LocaleSelector(first as String?, third as SnackbarHostState, second as (Any?) -> Unit)
        }
    }
}

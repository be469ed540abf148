package com.brilano.android.ui.settings

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

import com.brilano.android.data.apps.InstalledAppInfo

/**
 * Recomposes [AppRow] with the arguments it was first called with.
 */
class AppRowContentLambda(
    val app: InstalledAppInfo,
    val flag: Boolean,
    val onClick: () -> Unit,
    val changedFlags: Int,
) : Function2<ComposerImpl, Int, Unit> {
    /**
     * p2 is ignored; the lowest bit is set on the saved flags so the restarted AppRow recomposes
     * instead of skipping.
     */
    override fun invoke(p1: ComposerImpl, p2: Int) {
        AppRow(
            app,
            flag,
            onClick,
            p1,
            AnchoredGroupPath.updateChangedFlags(changedFlags or 0b1),
        )
    }
}

/*
 * Captures a fraction and modifier so QuotaRing can be invoked later as a parameterless
 * composable.
 */
package com.brilano.android.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** 配额环包装。 */
internal class QuotaRingUpdater(
    private val fraction: Float,
    private val modifier: Modifier,
) {
    @Composable
    operator fun invoke() {
        QuotaRing(fraction, modifier)
    }
}

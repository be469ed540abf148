/*
 * Holds one untyped slot and renders it in one of two Compose spots: a banner AdView hosted
 * through AndroidView inside a card column, or a SnackbarHost pinned to the bottom of a Box. Each
 * method casts the slot to the type it needs, so calling the wrong one fails with
 * ClassCastException.
 */
package com.brilano.android.ui.home

import android.content.Context
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdView

/**
 * BannerAdCard 内槽位包装类：
 *  - CardContent 分支（slot: AdView）→ AndroidView 承载横幅广告
 *  - SnackbarContent 分支（slot: SnackbarHostState）→ 底部 Snackbar 宿主
 */
internal class BannerAdCardContent(
    private val slot: Any,
) {
    @Composable
    fun CardContent(scope: ColumnScope) {
        val banner = slot as AdView
        // 工厂直接交出已创建的 AdView
        val factory = remember(banner) { { _: Context -> banner } }
        AndroidView(factory = factory, modifier = Modifier.fillMaxWidth())
    }

    @Composable
    fun SnackbarContent(scope: BoxScope) {
        // align is only available with the BoxScope receiver; padding comes after it, insetting
        // the snackbar 16dp from the bottom edge.
        val tail = with(scope) { Modifier.align(Alignment.BottomCenter) }.padding(16.dp)
        SnackbarHost(hostState = slot as SnackbarHostState, modifier = tail)
    }
}

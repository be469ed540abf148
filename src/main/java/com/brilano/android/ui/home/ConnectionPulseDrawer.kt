/*
 * Draws an expanding, fading ring, where pulse.value sets both the radius and the alpha of one
 * stroked circle at the canvas center.
 */
package com.brilano.android.ui.home

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

// Lambda group used by com.brilano.android.ui.home.HomeScreenKt
class ConnectionPulseDrawer(
    val pulseColor: Long,
    val pulse: InfiniteTransition.TransitionAnimationState<*, *>
) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            val base: Float = 68.dp.toPx()
            val maxR: Float = size.minDimension / 2f - base
            // At density 1 on a 400x300 canvas: base 68, maxR 82; pulse 0.5 gives r 109 and alpha
            // 0.25, while pulse 1 reaches half the shorter side at alpha 0.
            val r: Float = base + (pulse.value as Number).toFloat() * maxR
            drawCircle(
                color = Color(pulseColor.toULong()).copy(
                    alpha = 0.5f * (1f - (pulse.value as Number).toFloat())
                ),
                radius = r,
                center = center,
                style = Stroke(
                    width = 2.dp.toPx()
                ),
            )
        }
    }
}

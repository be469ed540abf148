/*
 * Draws a circular quota ring into a DrawScope: a full circle as the track, then an arc over it
 * proportional to fraction, both with the same stroke width and bounds.
 */
package com.brilano.android.ui.home

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import kotlin.math.min

/** 配额环绘制体。绘背景轨道 + 进度弧。 */
internal class QuotaRingDrawer(
    private val trackColor: Color,
    private val progressColor: Color,
    private val fraction: Float,
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        val strokePx = with(drawScope) { 9.dp.toPx() }
        // Subtracting one stroke width keeps the centered stroke inside the canvas; e.g. a 200x160
        // px canvas with a 27 px stroke (9dp at density 3) gives diameter 133 and top-left (33.5,
        // 13.5).
        val diameter = min(drawScope.size.width, drawScope.size.height) - strokePx
        val topLeft = Offset(
            x = (drawScope.size.width - diameter) / 2f,
            y = (drawScope.size.height - diameter) / 2f,
        )
        val arcSize = Size(diameter, diameter)

        drawScope.drawArc(
            color = trackColor,
            startAngle = -90f,
            sweepAngle = 360f,
            useCenter = false,
            topLeft = topLeft,
            size = arcSize,
            style = Stroke(width = strokePx, cap = StrokeCap.Round),
        )
        // Drawn after the track so it paints on top; -90 degrees starts at twelve o'clock and the
        // sweep runs clockwise, e.g. fraction 0.25 sweeps 90 degrees to three o'clock.
        drawScope.drawArc(
            color = progressColor,
            startAngle = -90f,
            sweepAngle = 360f * fraction,
            useCenter = false,
            topLeft = topLeft,
            size = arcSize,
            style = Stroke(width = strokePx, cap = StrokeCap.Round),
        )
    }
}

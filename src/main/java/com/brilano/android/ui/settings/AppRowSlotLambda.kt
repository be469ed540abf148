package com.brilano.android.ui.settings

import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow

import coil.compose.AsyncImage

import com.brilano.android.data.apps.InstalledAppInfo
import com.brilano.android.ui.common.SummaryCardBodyText
import com.brilano.android.ui.common.SummaryCardLeadingSize

/**
 * Slot content of an app row, selected by [classId]: 0 draws the app icon,
 * 1 the app label, anything else the package name.
 */
class AppRowSlotLambda(
    val app: InstalledAppInfo,
    val classId: Int,
) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(p1: ComposerImpl, p2: Int) {
        when (classId) {
            0 -> {
                val composer = p1
                // Skips only when p2's low two bits are 0b10 (not forced) and the composer reports
                // skipping; otherwise the icon is drawn again.
                if ((p2 and 0b11) == 0b10 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                val it = app
                val icon = it.icon

                // The label is also the content description, so screen readers announce the app
                // name for the icon.
                AsyncImage(
                    modifier = Modifier.size(SummaryCardLeadingSize),
                    model = icon,
                    contentDescription = it.label,
                    contentScale = ContentScale.Fit
                )
            }
            1 -> {
                val composer = p1
                // Same skip check as the icon slot.
                if ((p2 and 0b11) == 0b10 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                val it = app
                // One line with an ellipsis keeps a long label from wrapping the row.
                Text(
                    text = it.label,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            else -> {
                val composer = p1
                // Same skip check as the icon slot.
                if ((p2 and 0b11) == 0b10 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                SummaryCardBodyText(app.packageName)
            }
        }
    }
}

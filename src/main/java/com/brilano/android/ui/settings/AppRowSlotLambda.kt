/*
 * Draws one piece of an installed app's row. The app and the slot number are fixed when the
 * instance is built, so each call to invoke draws the same piece again. The row builds one
 * instance for each slot.
 */
package com.brilano.android.ui.settings

import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
) {
    @Composable
    operator fun invoke() {
        when (classId) {
            // Fit scales the icon to stay within the leading size without cropping. The label
            // serves as its content description.
            0 -> {
                AsyncImage(
                    modifier = Modifier.size(SummaryCardLeadingSize),
                    model = app.icon,
                    contentDescription = app.label,
                    contentScale = ContentScale.Fit
                )
            }
            // Long labels are cut to one ellipsized line, so the title stays a single line high.
            1 -> {
                Text(
                    text = app.label,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            else -> {
                SummaryCardBodyText(app.packageName)
            }
        }
    }
}

/*
 * Lays out the connection stats card as one full-width row of three blocks split by dividers:
 * elapsed time with its start time, uploaded bytes with upload speed, and downloaded bytes with
 * download speed. All values come from one State<ConnectionStatsDisplay>. formatBytes and
 * formatSpeed turn the raw byte counts and bytes-per-second speeds into text here. The duration
 * block takes strings that are already formatted. The caller picks the duration color, while the
 * transfer blocks use the theme's tertiary and primary colors.
 */
package com.brilano.android.ui.home

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material.icons.filled.Timer
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.brilano.android.R
import com.brilano.android.ui.FormattersKt.formatBytes
import com.brilano.android.ui.FormattersKt.formatSpeed

// Duration, upload and download blocks shown inside the connection stats card.
@Composable
internal fun ConnectionStatsCardContent(
    accentColor: Color,
    statsState: State<ConnectionStatsDisplay>,
) {
    // Each weight(1f) block gets an equal third of the width left after the 12dp padding on each
    // side and the two dividers.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Reading statsState.value here subscribes this composable, so replacing the value
        // recomposes all three blocks. Only this block passes mono = true.
        ConnectionStatBlock(
            icon = Icons.Filled.Timer,
            label = stringResource(R.string.home_stat_duration),
            value = statsState.value.elapsedText,
            color = accentColor,
            modifier = Modifier.weight(1f),
            mono = true,
            suffix = statsState.value.startTimeText,
        )
        // Dividers sit only between blocks, so the outer edges have none.
        StatDivider()
        // The upload block turns sessionUploadBytes into the main value and uploadSpeedBps into
        // the suffix, and leaves mono unset.
        ConnectionStatBlock(
            icon = Icons.Filled.ArrowUpward,
            label = stringResource(R.string.home_stat_upload),
            value = formatBytes(statsState.value.sessionUploadBytes),
            color = MaterialTheme.colorScheme.tertiary,
            modifier = Modifier.weight(1f),
            suffix = formatSpeed(statsState.value.uploadSpeedBps),
        )
        StatDivider()
        // This block has the same shape as upload and differs only in the download fields and the
        // primary color.
        ConnectionStatBlock(
            icon = Icons.Filled.ArrowDownward,
            label = stringResource(R.string.home_stat_download),
            value = formatBytes(statsState.value.sessionDownloadBytes),
            color = MaterialTheme.colorScheme.primary,
            modifier = Modifier.weight(1f),
            suffix = formatSpeed(statsState.value.downloadSpeedBps),
        )
    }
}

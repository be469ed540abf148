/*
 * Renders a refresh indicator that switches between a small 20 dp spinner with a 2 dp stroke while
 * isRefreshing is true and the filled refresh icon otherwise.
 */
package com.brilano.android.ui.home

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brilano.android.R

class HomeTopBarContent(
    val isRefreshing: Boolean,
) {
    @Composable
    operator fun invoke() {
            if (isRefreshing) {
                // The spinner carries no content description; only the idle icon is labelled,
                // using the nodes_refresh string.
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    strokeWidth = 2.dp,
                )
            } else {
                Icon(
                    imageVector = Icons.Filled.Refresh,
                    contentDescription = stringResource(R.string.nodes_refresh),
                )
            }
    }
}

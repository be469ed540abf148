/*
 * Defined as a RowScope extension, so it can only be called inside a Row-scoped content lambda
 * such as a Material button's.
 */
package com.brilano.android.ui.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

// Button content: a spinner while loading, otherwise the label.
@Composable
internal fun RowScope.DialActionButtonContent(
    labelRes: Int,
    isLoading: Boolean,
) {
    if (isLoading) {
        // onPrimary contrasts with a primary-colored button background, and the spinner is fixed
        // at 18dp.
        CircularProgressIndicator(
            modifier = Modifier.size(18.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            strokeWidth = 2.dp,
        )
    } else {
        // labelRes must be a string resource id, resolved during composition.
        Text(stringResource(labelRes))
    }
}

package com.brilano.android.ui.settings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.brilano.android.R

/**
 * Content of the excluded-apps sheet selected by [classId]: 0 draws the notice and
 * the search field, anything else the list of apps.
 * For the list, [onQueryChanged] holds the toggle callback that each app row calls with its
 * package name.
 */
class ExcludedAppsSheetLambda(
    val uiState: ExcludedAppsUiState,
    val onQueryChanged: (String) -> Unit,
    val classId: Int,
) {
    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> {
                Text(
                    text = stringResource(R.string.settings_excluded_apps_notice),
                    modifier = Modifier.padding(horizontal = 20.dp),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                // The field shows uiState.query and reports edits through onQueryChanged, so typed
                // text appears only after the new query reaches uiState.
                OutlinedTextField(
                    value = uiState.query,
                    onValueChange = onQueryChanged,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                    label = ComposableSingletonsExcludedAppsSheetKt.searchHint,
                    singleLine = true
                )
            }
            else -> {
                LazyColumn(
                    modifier = Modifier.fillMaxWidth(),
                    content = remember(uiState, onQueryChanged) {
                        excludedAppsListContent(uiState, onQueryChanged)
                    }
                )
            }
        }
    }
}

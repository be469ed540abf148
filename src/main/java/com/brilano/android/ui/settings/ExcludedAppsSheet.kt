package com.brilano.android.ui.settings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.brilano.android.data.apps.InstalledAppInfo
import com.brilano.android.ui.common.SummaryCard

/**
 * The excluded-apps sheet: the notice and search field, then the (filtered) installed apps, each
 * toggled in or out of the exclusion list with [onToggleExcluded].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExcludedAppsSheet(
    uiState: ExcludedAppsUiState,
    sheetState: SheetState,
    onDismiss: () -> Unit,
    onQueryChange: (String) -> Unit,
    onToggleExcluded: (String) -> Unit,
) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        dragHandle = ComposableSingletonsExcludedAppsSheetKt.noDragHandle,
    ) {
        ExcludedAppsSheetLambda(uiState, onQueryChange, 0)()
        if (uiState.isLoading) {
            LinearProgressIndicator(Modifier.fillMaxWidth().padding(horizontal = 16.dp))
        }
        ExcludedAppsSheetLambda(uiState, onToggleExcluded, 1)()
    }
}

/** The list builder of the excluded-apps sheet: one [AppRow] per app in [uiState]. */
fun excludedAppsListContent(
    uiState: ExcludedAppsUiState,
    onToggleExcluded: (String) -> Unit,
): LazyListScope.() -> Unit = {
    items(uiState.apps, key = { it.packageName }) { app ->
        AppRow(app, app.packageName in uiState.excludedPackages) { onToggleExcluded(app.packageName) }
    }
}

/** One installed app: icon, label and package name, with a check mark when it is excluded. */
@Composable
fun AppRow(
    app: InstalledAppInfo,
    isExcluded: Boolean,
    onClick: () -> Unit,
) {
    SummaryCard(
        leading = { AppRowSlotLambda(app, 0)() },
        title = { AppRowSlotLambda(app, 1)() },
        subtitle = { AppRowSlotLambda(app, 2)() },
        onClick = onClick,
        trailingAction = { Checkbox(checked = isExcluded, onCheckedChange = { onClick() }) },
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
    )
}

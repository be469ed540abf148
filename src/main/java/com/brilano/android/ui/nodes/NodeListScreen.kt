/*
 * Builds the bottom-sheet node picker. NodeSelectionSheet works out each row's selected and locked
 * flags and its delay from one NodeListUiState, then hands them to NodeRow. Taps go back out
 * through callbacks, so the sheet and its rows never change that state themselves. The only state
 * held here is each row's flag for showing its sponsor dialog. SponsorLinkDialog passes the
 * sponsor link to the platform URI handler.
 */
package com.brilano.android.ui.nodes

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.brilano.android.R
import com.brilano.android.data.nodeapi.dto.NodeDto
import com.brilano.android.ui.common.SummaryCard
import com.brilano.android.ui.common.SummaryCardBodyText
import com.brilano.android.ui.common.SummaryCardLeadingSize
import com.brilano.android.ui.home.SponsorDialogMessage
import com.brilano.android.ui.home.TestDelayButtonIcon

/**
 * The dialog title and both button labels are file-level values, so every SponsorLinkDialog is
 * given the same lambda instances on each recomposition.
 */
private val sponsorDialogTitleLambda: @Composable () -> Unit = {
    Text(text = stringResource(R.string.nodes_sponsor_dialog_title))
}

private val sponsorDialogConfirmLambda: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.nodes_sponsor_dialog_confirm))
}

/**
 * The dismiss button reuses the settings screen's cancel string rather than a string of its own.
 */
private val settingsCancelLambda: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.settings_cancel))
}

/**
 * The node picker: a Test delay button and one [NodeRow] per node. Picking a row goes to
 * [onNodeSelected], which decides whether the node may be used.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NodeSelectionSheet(
    uiState: NodeListUiState,
    sheetState: SheetState,
    onDismiss: () -> Unit,
    onTestDelay: () -> Unit,
    onNodeSelected: (NodeDto) -> Unit,
) {
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.End,
        ) {
            // The button is disabled while isTestingDelay is true, so a new delay test can't be
            // started until the current one ends.
            IconButton(onClick = onTestDelay, enabled = !uiState.isTestingDelay) {
                // TestDelayButtonIcon gets the whole uiState, so it can draw from the same testing
                // flag that disables the button.
                TestDelayButtonIcon(uiState)
            }
        }
        LazyColumn(
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Rows are keyed by nodeName, and selection and delays are looked up by the same name,
            // so two nodes with one name would clash. A row is locked when the user lacks Pro and
            // the node is Pro-only, or when the node is unavailable, even for Pro users. delayMs
            // is null when delaysMs has no entry for that name.
            items(uiState.nodes, key = { it.nodeName }) { node ->
                NodeRow(
                    node = node,
                    selected = node.nodeName == uiState.selectedNodeName,
                    locked = (node.isProOnly && !uiState.isPro) || !node.available,
                    delayMs = uiState.delaysMs[node.nodeName],
                    onClick = { onNodeSelected(node) },
                )
            }
        }
    }
}

/**
 * One node: flag, name, location · tier, protocol · sponsor, then its delay and a mark for the
 * selected or locked state. A sponsored node also offers its [SponsorLinkDialog].
 */
@Composable
fun NodeRow(
    node: NodeDto,
    selected: Boolean,
    locked: Boolean,
    delayMs: Int?,
    onClick: () -> Unit,
) {
    // Whether the dialog shows lives only in this row, so the caller never learns that a sponsor
    // dialog is open.
    var showSponsorDialog by remember { mutableStateOf(false) }
    SummaryCard(
        leading = { CountryFlag(node.country, size = SummaryCardLeadingSize) },
        title = {
            Text(
                text = node.nodeName,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = if (selected) FontWeight.Bold else null,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        },
        subtitle = { SummaryCardBodyText(nodeLocationText(node)) },
        detail = { SummaryCardBodyText(nodeTypeText(node)) },
        onClick = onClick,
        trailingAction = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                NodeDelayBadge(delayMs)
                // The info button appears only for a non-blank sponsorLink, so the dialog can't be
                // opened without a link, even if the sponsor name is missing.
                if (!node.sponsorLink.isNullOrBlank()) {
                    IconButton(onClick = { showSponsorDialog = true }) {
                        Icon(Icons.Outlined.Info, contentDescription = stringResource(R.string.nodes_sponsor_dialog_title))
                    }
                }
                // The lock takes precedence over the check, so a selected node that is also locked
                // shows only the lock.
                if (locked) {
                    Icon(Icons.Filled.Lock, contentDescription = null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
                } else if (selected) {
                    Icon(Icons.Filled.CheckCircle, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
                }
            }
        },
    )
    if (showSponsorDialog) {
        // A null sponsor name becomes an empty string. Setting the flag back to false is the only
        // way this row closes the dialog.
        SponsorLinkDialog(node.sponsor.orEmpty(), node.sponsorLink.orEmpty()) { showSponsorDialog = false }
    }
}

/**
 * Names the node's sponsor and offers to open [sponsorLink] in an external app.
 */
@Composable
fun SponsorLinkDialog(
    sponsorName: String,
    sponsorLink: String,
    onDismiss: () -> Unit,
) {
    // The handler is read during composition, because a CompositionLocal can't be read inside
    // onClick. The click lambda then uses the captured value.
    val uriHandler = LocalUriHandler.current
    // Confirm closes the dialog before trying the link, so the dialog is gone whether or not
    // openUri succeeds.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = sponsorDialogTitleLambda,
        text = { SponsorDialogMessage(sponsorName) },
        confirmButton = {
            TextButton(
                onClick = {
                    onDismiss()
                    // A link no app can open is ignored, as a failed URL launch is elsewhere.
                    runCatching { uriHandler.openUri(sponsorLink) }
                },
                content = sponsorDialogConfirmLambda,
            )
        },
        dismissButton = { TextButton(onClick = onDismiss, content = settingsCancelLambda) },
    )
}

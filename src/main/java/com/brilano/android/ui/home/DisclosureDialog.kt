package com.brilano.android.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.brilano.android.R

/**
 * Both fields hold string resource ids; they are resolved at composition, so the text follows the
 * current locale.
 *
 * List order is display order. A new section needs only a title and body string pair added here.
 */
private val disclosureSections = listOf(
    DisclosureSection(R.string.disclosure_service_title, R.string.disclosure_service_body),
    DisclosureSection(R.string.disclosure_permissions_title, R.string.disclosure_permissions_body),
    DisclosureSection(R.string.disclosure_ads_title, R.string.disclosure_ads_body),
)

/**
 * Offline, in-app copy of the disclosure notice, shown as a full-screen dialog.
 */
@Composable
fun DisclosureDialog(onDismiss: () -> Unit) {
    /**
     * The column scrolls because the sections together may be taller than the screen.
     */
    AppFullScreenDialog(
        title = stringResource(R.string.disclosure_title),
        onDismiss = onDismiss,
        titleBarHeight = 48.dp,
    ) { contentModifier ->
        Column(
            modifier = contentModifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(AppDialogDefaults.ContentPadding),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Title and body sit 4dp apart inside a section, tighter than the 16dp between
            // sections, so each pair reads as one block.
            disclosureSections.forEach { section ->
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(
                        text = stringResource(section.titleRes),
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Text(
                        text = stringResource(section.bodyRes),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        }
    }
}

/**
 * The disclosure sections as lazy-list items, each a title over its body, for a LazyColumn such
 * as the one in [HomeScreenSlotContent].
 */
fun LazyListScope.disclosureItems() {
    items(disclosureSections) { section ->
        Column(
            modifier = Modifier.padding(vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(
                text = stringResource(section.titleRes),
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                text = stringResource(section.bodyRes),
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

/*
 * Wraps the shared disclosure-list content in a fixed lambda for the disclosure dialog.
 */
package com.brilano.android.ui.home

import androidx.compose.runtime.Composable

internal object ComposableSingletonsDisclosureDialogKt {
    val disclosureList: @Composable () -> Unit = { HomeScreenSlotContent.DISCLOSURE_LIST.Content() }
}

package com.brilano.android.ui.home

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brilano.android.R

/**
 * Asks before leaving for the Pro upgrade. [onConfirm] goes on to the upgrade; dismissing or
 * cancelling calls [onDismiss].
 */
@Composable
fun UpgradeProDialog(onDismiss: () -> Unit, onConfirm: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.upgrade_pro_dialog_title)) },
        text = { Text(stringResource(R.string.upgrade_pro_dialog_message)) },
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(stringResource(R.string.upgrade_pro_dialog_confirm))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(R.string.settings_cancel))
            }
        },
    )
}

/** Content of the "Upgrade to Pro" pill: icon and label in white, for a coloured background. */
@Composable
fun UpgradeProLabel() {
    ComposableSingletonsHomeScreenKt.upgradeProLabel()
}

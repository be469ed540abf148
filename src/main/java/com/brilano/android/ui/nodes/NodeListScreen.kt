package com.brilano.android.ui.nodes

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brilano.android.R

/**
 * Top-level, so each lambda is created once and reused across recompositions.
 */
private val sponsorDialogTitleLambda: @Composable () -> Unit = {
    Text(text = stringResource(R.string.nodes_sponsor_dialog_title))
}

/**
 * The RowScope receiver lets this fill a button's content slot; the title lambda has none.
 */
private val sponsorDialogConfirmLambda: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.nodes_sponsor_dialog_confirm))
}

private val settingsCancelLambda: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.settings_cancel))
}

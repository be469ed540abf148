package com.brilano.android.navigation

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/** Animates the node sheet closed, then removes it from composition. */
@OptIn(ExperimentalMaterial3Api::class)
suspend fun CoroutineScope.sheetHideEffect(sheetState: SheetState, showNodeSheet: MutableState<Boolean>) {
    // hide() suspends until the animation ends. Clearing the flag first would drop the sheet
    // mid-animation.
    sheetState.hide()
    showNodeSheet.value = false
}

/*
 * Wraps action as a result callback: variant 0 takes an ActivityResult and runs action only on
 * RESULT_OK; other variants take a Boolean and run action whether true or false.
 */
package com.brilano.android.ui.home

import android.app.Activity
import androidx.activity.result.ActivityResult

// Lambda group used by com.brilano.android.ui.home.HomeScreenKt
class PermissionResultAction(
    val action: () -> Unit,
    // 0: activity result callback, otherwise: boolean result callback
    val variant: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (variant) {
            0 -> {
                val result = value as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) action()
            }
            else -> {
                value as Boolean
                action()
            }
        }
    }
}

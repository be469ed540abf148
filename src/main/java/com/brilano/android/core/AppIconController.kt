/*
 * Switches the launcher icon between two activity aliases of the app according to the account's
 * Pro flag. start collects the repository's account info, skips null values and repeated flags,
 * and passes each new flag to applyGoldIconState. That method enables one alias and disables the
 * other. The only state is the component settings kept by the package manager.
 */
package com.brilano.android.core

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import com.brilano.android.data.nodeapi.NodeRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class AppIconController(
    context: Context,
    private val nodeRepository: NodeRepository
) {
    private val packageManager = context.packageManager
    private val defaultAlias =
        ComponentName(context.packageName, "com.brilano.android.MainActivityDefault")
    private val goldAlias =
        ComponentName(context.packageName, "com.brilano.android.MainActivityGold")

    /**
     * Follows [NodeRepository.accountInfo] in [scope]: a Pro account gets the gold launcher icon,
     * any other account the default one.
     */
    fun start(scope: CoroutineScope) {
        scope.launch {
            // Because of distinctUntilChanged, two account updates that both have pro set to true
            // lead to only one call of applyGoldIconState.
            nodeRepository.accountInfo.filterNotNull().map { it.pro }.distinctUntilChanged()
                .collect { applyGoldIconState(it) }
        }
    }

    /**
     * Passing true selects the gold alias and disables the default one, and passing false does the
     * reverse. Nothing is written when the aliases already match.
     */
    fun applyGoldIconState(unlocked: Boolean) {
        val selected = if (unlocked) goldAlias else defaultAlias
        val other = if (unlocked) defaultAlias else goldAlias

        // Only touch the aliases when they are not already in the wanted state
        if (
            packageManager.getComponentEnabledSetting(selected) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED ||
            packageManager.getComponentEnabledSetting(other) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
        ) {
            // The selected alias is enabled before the other one is disabled, so between the two
            // calls at least one launcher alias stays enabled. DONT_KILL_APP keeps the running
            // process alive while the components change.
            packageManager.setComponentEnabledSetting(
                selected,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )
            packageManager.setComponentEnabledSetting(
                other,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )
        }
    }

    companion object
}

package com.brilano.android.ui.home

import android.content.Context
import com.brilano.android.core.ProxyMode
import com.brilano.android.core.VpnConnectionState
import com.brilano.android.data.local.`UserPreferences$setProxyMode$2`
import com.brilano.android.data.local.UserPreferencesKt
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.io.CloseableKt
import kotlin.jvm.functions.Function2

/**
 * Saves the chosen proxy mode first. Only while connected is it then applied: SMART picks a proxy
 * automatically, and other modes select a resolved node by name.
 */
internal class SwitchModeLambda(
    private val viewModel: HomeViewModel,
    private val mode: ProxyMode,
    completion: Continuation<*>?,
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SwitchModeLambda(viewModel, mode, completion as Continuation<Any?>)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return create(p1, p2 as Continuation<*>).let { (it as SwitchModeLambda).invokeSuspend(Unit) }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val coroutine_suspended = COROUTINE_SUSPENDED
        val userPreferences = viewModel.userPreferences
        val context = userPreferences.zza as Context
        // Persist the selected proxy mode
        var editResult = CloseableKt.edit(
            UserPreferencesKt.accessGetDataStore(context),
            `UserPreferences$setProxyMode$2`(mode, null),
            this,
        )
        // Any non-suspended edit result becomes Unit, and only the suspended marker is handed back
        // to the caller.
        if (editResult != coroutine_suspended) {
            editResult = Unit
        }
        if (editResult == coroutine_suspended) {
            return editResult
        }
        // When not connected, nothing beyond the saved preference changes.
        return if (viewModel.uiState.value.connectionState !is VpnConnectionState.Connected) {
            Unit
        } else {
            val vpnConnectionManager = viewModel.vpnConnectionManager
            // selectFinalTarget runs before either proxy selection, in both branches.
            if (vpnConnectionManager.selectFinalTarget_gIAlu_s(mode, this) == coroutine_suspended) {
                return coroutine_suspended
            }
            if (mode == ProxyMode.SMART) {
                val vpnConnectionManager2 = viewModel.vpnConnectionManager
                if (vpnConnectionManager2.selectAutoProxy_IoAF18A(this) == coroutine_suspended) {
                    return coroutine_suspended
                }
                Unit
            } else {
                val buildableNodeName = HomeViewModel.accessResolveBuildableNodeName(
                    viewModel,
                    viewModel.nodeRepository.buildableNodes(),
                    this,
                )
                if (buildableNodeName == coroutine_suspended) {
                    return coroutine_suspended
                }
                // A non-String result means no node name resolved. The target stays switched, but
                // no specific proxy is selected.
                if (buildableNodeName is String) {
                    val vpnConnectionManager3 = viewModel.vpnConnectionManager
                    if (vpnConnectionManager3.selectProxy_gIAlu_s(buildableNodeName, this) == coroutine_suspended) {
                        return coroutine_suspended
                    }
                }
                Unit
            }
        }
    }
}

package com.brilano.android.ui.home

import android.content.Intent
import com.brilano.android.core.GaFNVpnService
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

/**
 * Runs once for each Boolean value collected. Only true does any work, and false returns Unit
 * untouched.
 */
internal class AccountBlockedCollector(private val viewModel: HomeViewModel, completion: Continuation<*>?) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {

    var flag: Boolean = false

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val ret = AccountBlockedCollector(viewModel, completion as Continuation<Any?>)
        ret.flag = value as Boolean
        return ret
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return create(p1 as Boolean, p2 as Continuation<*>).let { (it as AccountBlockedCollector).invokeSuspend(Unit) }
    }

    override fun invokeSuspend(result: Any?): Any? {
        if (flag) {
            // Ask the VPN service to disconnect while the account is blocked
            val vpnConnectionManager = viewModel.vpnConnectionManager
            // The disconnect goes out as a service intent through the connection manager's
            // appContext. The action string has to match the one the service handles.
            val appContext = vpnConnectionManager.appContext
            val intent = Intent(appContext, GaFNVpnService::class.java)
            intent.action = "com.brilano.android.action.DISCONNECT"
            appContext.startService(intent)
        }
        return Unit
    }
}

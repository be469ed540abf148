package com.brilano.android.ui.home

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

internal class RefreshLambda(private val viewModel: HomeViewModel, completion: Continuation<*>?) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return RefreshLambda(viewModel, completion as Continuation<Any?>)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return create(p1, p2 as Continuation<*>).let { (it as RefreshLambda).invokeSuspend(Unit) }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val coroutine_suspended = COROUTINE_SUSPENDED
        // This is set before the refresh starts, so progress shows at once.
        viewModel.isRefreshing.value = true
        // If the refresh suspends, COROUTINE_SUSPENDED goes straight back to the caller and the
        // lines below do not run in this call.
        return if (HomeViewModel.accessRefreshNodes(viewModel, true, this) == coroutine_suspended) {
            coroutine_suspended
        } else {
            viewModel.isRefreshing.value = false
            Unit
        }
    }
}

package com.brilano.android.ui.home

import com.brilano.android.R
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

internal class ResetTrafficLambda(
    private val viewModel: HomeViewModel,
    completion: Continuation<*>?,
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {

    var spilledModel: HomeViewModel? = null
    var spilledResult: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ResetTrafficLambda(viewModel, completion as Continuation<Any?>)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return create(p1, p2 as Continuation<*>).let { (it as ResetTrafficLambda).invokeSuspend(Unit) }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val coroutine_suspended = COROUTINE_SUSPENDED
        // Reset errors share refreshErrorRes with refresh errors. It is cleared before the attempt
        // so a stale message does not stay shown.
        val resetTrafficError = viewModel.refreshErrorRes
        viewModel.isResettingTraffic.value = true
        resetTrafficError.value = null
        val unit = viewModel.nodeRepository.resetTraffic_IoAF18A(this)
        if (unit == coroutine_suspended) {
            return coroutine_suspended
        }
        // A Result.Failure means the reset failed. Any other result counts as success and leads to
        // a node refresh.
        val ret = if (unit is Result.Failure) null else unit as Unit
        return if (ret != null) {
            spilledResult = unit
            spilledModel = viewModel
            // The reset notice is set, and isResettingTraffic cleared, only once the follow-up
            // refresh returns.
            if (HomeViewModel.accessRefreshNodes(viewModel, false, this) == coroutine_suspended) {
                return coroutine_suspended
            }
            viewModel.refreshNoticeRes.value = Integer.valueOf(R.string.traffic_reset_notice)
            viewModel.isResettingTraffic.value = false
            Unit
        } else {
            val exceptionOrNull = (unit as? Result.Failure)?.exception
            // A failure with no exception leaves the error unset. isResettingTraffic is cleared on
            // both the success and failure paths.
            if (exceptionOrNull != null) {
                resetTrafficError.value = Integer.valueOf(HomeViewModel.errorResFor(exceptionOrNull))
            }
            viewModel.isResettingTraffic.value = false
            Unit
        }
    }
}

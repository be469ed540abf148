package com.brilano.android.ui.home

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Holds the paused state of refreshNodes. The label records where to continue when it is
 * re-entered with this object.
 */
internal class RefreshNodesContinuation(private val viewModel: HomeViewModel, impl: Continuation<*>?) : ContinuationImpl(impl as Continuation<Any?>?) {

    var spilledModel: HomeViewModel? = null
    var spilledFlag: Boolean = false

    var label: Int = 0

    var result: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Setting the sign bit marks this as a resumed continuation, not a fresh call.
        label = label or Int.MIN_VALUE
        return HomeViewModel.accessRefreshNodes(viewModel, false, this)
    }
}

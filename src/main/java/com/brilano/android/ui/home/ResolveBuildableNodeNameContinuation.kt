package com.brilano.android.ui.home

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Paused state for resolveBuildableNodeName. spilledList keeps the node list across a suspension.
 */
internal class ResolveBuildableNodeNameContinuation(private val viewModel: HomeViewModel, impl: Continuation<*>?) : ContinuationImpl(impl as Continuation<Any?>?) {

    var spilledList: List<*>? = null

    var label: Int = 0

    var result: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Setting the sign bit marks this as a resumed continuation, not a fresh call.
        label = label or Int.MIN_VALUE
        return HomeViewModel.accessResolveBuildableNodeName(viewModel, null, this)
    }
}

package com.brilano.android.ui.home

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.JobKt
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow body that emits Unit, waits one second, and repeats. It never returns on its own and ends
 * only by cancellation.
 */
internal class TickerLambda(completion: Continuation<*>?) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {

    var collector: FlowCollector<Unit>? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val ret = TickerLambda(completion as Continuation<Any?>)
        ret.collector = value as FlowCollector<Unit>
        return ret
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as TickerLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        // create sets collector before invokeSuspend runs, so the non-null assertion holds on the
        // invoke path.
        val collector = collector!!
        // Emits a tick every second until the collector is cancelled
        while (true) {
            if (collector.emit(Unit, this) == COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            // Emit comes before delay, so the first tick is immediate and later ones come about
            // 1000 ms apart.
            if (JobKt.delay(1_000L, this) == COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
    }
}

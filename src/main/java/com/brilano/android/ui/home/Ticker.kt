package com.brilano.android.ui.home

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Flow body that emits Unit, waits one second, and repeats. It never returns on its own and ends
 * only by cancellation.
 */
internal val ticker: Flow<Unit> = flow {
    // Emits a tick every second until the collector is cancelled
    while (true) {
        emit(Unit)
        // Emit comes before delay, so the first tick is immediate and later ones come about
        // 1000 ms apart.
        delay(1_000L)
    }
}

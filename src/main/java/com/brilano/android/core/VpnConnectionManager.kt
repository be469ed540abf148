/*
 * Holds the service instance delivered through a ServiceConnection and turns it into flows that
 * outlive binding. connectionState and trafficStats follow the bound service's own flows. When no
 * service is bound, they fall back to Disconnected and a default TrafficStats. The select and
 * delay methods reach the service's mihomoBridge and return a failure with "vpn_service_not_bound"
 * when nothing is bound. Successful delay tests are merged into nodeDelaysMs, which keeps its
 * entries across rebinds.
 */
package com.brilano.android.core

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn

/**
 * Tracks the bound [GaFNVpnService] and exposes its flows.
 * Also keeps the latest node delay measurements.
 */
class VpnConnectionManager(val appContext: Context) {
    /**
     * SupervisorJob keeps the failure of one child coroutine from cancelling the others. Both
     * stateIn calls below start collecting eagerly in this scope as soon as the object is built.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    val _boundService = MutableStateFlow<GaFNVpnService?>(null)

    val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // A binder of any other type yields null, which is handled the same way as a
            // disconnect.
            val local = service as? GaFNVpnService.LocalBinder
            _boundService.value = local?.service
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            _boundService.value = null
        }
    }

    /**
     * flatMapLatest drops the old service's flow whenever the bound service changes or goes away.
     */
    val connectionState: StateFlow<VpnConnectionState> =
        _boundService.flatMapLatest { service ->
            service?.connectionState ?: MutableStateFlow(VpnConnectionState.Disconnected)
        }.stateIn(scope, SharingStarted.Eagerly, VpnConnectionState.Disconnected)

    val trafficStats: StateFlow<TrafficStats> =
        _boundService.flatMapLatest { service ->
            service?.trafficStats ?: MutableStateFlow(TrafficStats())
        }.stateIn(scope, SharingStarted.Eagerly, TrafficStats())

    private val _nodeDelaysMs = MutableStateFlow<Map<String, Int>>(emptyMap())
    val nodeDelaysMs: StateFlow<Map<String, Int>> = _nodeDelaysMs.asStateFlow()

    suspend fun selectProxy(name: String): Result<Unit> {
        val mihomoBridge = _boundService.value?.mihomoBridge
            ?: return Result.failure(IllegalStateException("vpn_service_not_bound"))
        return mihomoBridge.selectProxy("PROXY", name)
    }

    suspend fun selectFinalTarget(proxyMode: ProxyMode): Result<Unit> {
        val mihomoBridge = _boundService.value?.mihomoBridge
            ?: return Result.failure(IllegalStateException("vpn_service_not_bound"))
        // GLOBAL routes the FINAL group through PROXY, and every other mode routes it through
        // DIRECT.
        val finalTarget = if (proxyMode == ProxyMode.GLOBAL) "PROXY" else "DIRECT"
        return mihomoBridge.selectProxy("FINAL", finalTarget)
    }

    /**
     * Selects the entry named "AUTO" inside the PROXY group.
     */
    suspend fun selectAutoProxy(): Result<Unit> = selectProxy("AUTO")

    suspend fun testGroupDelay(group: String): Result<Map<String, Int>> {
        val mihomoBridge = _boundService.value?.mihomoBridge
            ?: return Result.failure(IllegalStateException("vpn_service_not_bound"))

        val result = mihomoBridge.testGroupDelay(group)
        // Entries are merged, not replaced. For example, {a=100, b=200} plus {b=150, c=90} gives
        // {a=100, b=150, c=90}. A failed test leaves the map unchanged.
        result.onSuccess { delays ->
            _nodeDelaysMs.value = _nodeDelaysMs.value + delays
        }
        return result
    }
}

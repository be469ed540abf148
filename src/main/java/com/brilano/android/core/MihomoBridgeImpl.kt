package com.brilano.android.core

import android.util.Log
import com.github.kr328.clash.core.Clash
import com.github.kr328.clash.core.bridge.Bridge
import com.github.kr328.clash.core.bridge.LogcatInterface
import com.github.kr328.clash.core.model.ProxySort
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Bridge to the mihomo native core; the Java entry point is
// com.github.kr328.clash.core.Clash.
//
// Lifecycle: load config -> startTun(fd) -> [traffic polling] -> stopTun().
//
// Node latency uses Clash.healthCheck(group) + Clash.queryGroup(...).
// Traffic uses Clash.queryTrafficNow/Total (polled once a second and emitted
// on a Flow).
//
// start() and stop() must not overlap: GaFNVpnService, their only caller, runs each one under
// its lifecycleMutex, so a stop waits for a start in progress and then stops what it started.
internal class MihomoBridgeImpl(
    private val homeDir: File
) {
    companion object {
        @Volatile
        private var hasResetOnce = false
    }

    /**
     * SupervisorJob keeps one failed child, such as the polling loop, from cancelling the whole
     * scope.
     */
    private val bridgeScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private var isRunning = false
    /**
     * replay = 1 hands a new collector the latest sample at once instead of waiting up to a
     * second.
     */
    val traffic = MutableSharedFlow<TrafficStats>(replay = 1)
    private var trafficJob: Job? = null

    init {
        homeDir.mkdirs()

        // Subscribe to the native core's logcat output.
        try {
            Bridge.nativeSubscribeLogcat(object : LogcatInterface {
                override fun received(jsonPayload: String) {
                    Log.d("MihomoCore", jsonPayload)
                }
            })
        } catch (_: Throwable) {
            // Log pipe is best-effort; not required for the core to work.
        }
    }

    suspend fun start(configYaml: String, tunFd: Int, protect: (Int) -> Boolean): Result<Unit> {
        return withContext(Dispatchers.Default) {
            runCatching {
                if (!hasResetOnce) {
                    Clash.reset()
                    hasResetOnce = true
                }

                // The core reads its config from <home>/config.yaml; write it
                // there, then load it.
                File(homeDir, "config.yaml").writeText(configYaml, Charsets.UTF_8)
                // Waits for the load to finish so the TUN starts only on the new config.
                Clash.load(homeDir).await()

                // Bring up the TUN side with the fd Android handed us.
                Clash.startTun(
                    fd = tunFd,
                    stack = "gVisor",
                    gateway = "172.19.0.1/30",
                    portal = "172.19.0.2",
                    dns = "172.19.0.2",
                    markSocket = protect,
                    querySocketUid = { _, _, _ -> -1 }
                )

                // Set before launching because the loop exits as soon as this is false.
                isRunning = true
                // Cancels any loop from an earlier start so two loops never emit at once.
                trafficJob?.cancel()
                trafficJob = bridgeScope.launch {
                    while (isActive && isRunning) {
                        val now = runCatching { Clash.queryTrafficNow() }.getOrDefault(0L)
                        // The upper 32 bits hold uplink and the lower 32 bits downlink. For
                        // example, 0x0000000500000003 splits into 5 and 3. A failed query gives 0
                        // for both.
                        val uplink = decodeScaledHalf(now ushr 32)
                        val downlink = decodeScaledHalf(now and 0xFFFFFFFF)

                        val total = runCatching { Clash.queryTrafficTotal() }.getOrDefault(0L)
                        val uplinkTotal = decodeScaledHalf(total ushr 32)
                        val downlinkTotal = decodeScaledHalf(total and 0xFFFFFFFF)

                        traffic.emit(
                            TrafficStats(
                                uplink,
                                downlink,
                                uplinkTotal,
                                downlinkTotal
                            )
                        )
                        // delay is a cancellation point, so cancelAndJoin in stop() ends the loop
                        // here.
                        delay(1000L)
                    }
                }
            }
        }
    }

    /**
     * Decodes one 32-bit half of a traffic figure: bits 30-31 hold the unit, bits 0-29 the value.
     * Unit 0 is plain bytes; units 1-3 are KiB, MiB and GiB in hundredths.
     */
    private fun decodeScaledHalf(half: Long): Long {
        val unit = ((half ushr 30) and 3L).toInt()
        val value = half and 0x3FFFFFFFL
        return if (unit == 0) value else value * (1L shl (10 * unit)) / 100
    }

    suspend fun stop(): Result<Unit> {
        return withContext(Dispatchers.Default) {
            if (!isRunning) {
                return@withContext Result.success(Unit)
            }
            // Stops polling before the TUN goes down.
            trafficJob?.cancelAndJoin()
            trafficJob = null
            isRunning = false
            // A failure is returned, but isRunning is already false, so calling stop() again
            // returns success without retrying stopTun().
            runCatching { Clash.stopTun() }.onFailure { e ->
                // A failed stop may leave the TUN active; log it.
                android.util.Log.e("MihomoCore", "Clash.stopTun() failed, tun may still be active", e)
            }
        }
    }

    suspend fun testGroupDelay(groupName: String): Result<Map<String, Int>> {
        return withContext(Dispatchers.Default) {
            runCatching {
                // Run the health check, then read per-proxy delays out of the
                // group snapshot, keeping only delays in 0..32767.
                Clash.healthCheck(groupName).await()
                val group = Clash.queryGroup(groupName, ProxySort.Default)
                group.proxies
                    .filter { it.delay in 0..32767 }
                    .associate { it.name to it.delay }
            }
        }
    }

    suspend fun selectProxy(groupName: String, proxyName: String): Result<Unit> {
        return withContext(Dispatchers.Default) {
            runCatching {
                // A false result becomes a failed Result with the message "patch_selector_failed".
                if (!Clash.patchSelector(groupName, proxyName)) {
                    error("patch_selector_failed")
                }
            }
        }
    }
}

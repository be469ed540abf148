/*
 * Runs a VPN tunnel whose TUN descriptor is handed to the mihomo bridge, and publishes connection
 * state and per-session traffic as StateFlows for bound clients. A CONNECT intent stores the
 * tunnel parameters, moves to Connecting and shows the foreground notification, then builds the
 * TUN and starts the bridge under lifecycleMutex; on success onTunnelConnected starts the traffic
 * collector and a default-network watcher is registered. Losing the default network while
 * Connected starts a bounded backoff loop that rebuilds the tunnel from the stored parameters.
 * Disconnect, revoke, destroy and reconnect all take the same mutex, and a finished session is
 * written to the traffic database at most once.
 */
package com.brilano.android.core

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.VpnService
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.util.Log

import androidx.core.app.NotificationCompat

import com.brilano.android.GaFNApplication
import com.brilano.android.MainActivity
import com.brilano.android.R
import com.brilano.android.data.local.db.TrafficDao
import com.brilano.android.data.local.db.TrafficRecord
import com.brilano.android.ui.FormattersKt.formatSpeed

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Used both as a started service (CONNECT/DISCONNECT intents) and as a bound service through
 * LocalBinder.
 */
class GaFNVpnService : VpnService() {

    /**
     * Returned for every bind, so in-process clients get this instance and read connectionState
     * and trafficStats directly.
     */
    private val binder = LocalBinder()

    // SupervisorJob so a single failed child never cancels the other children.
    private val serviceScope = CoroutineScope(SupervisorJob())

    // Serializes connect / disconnect / reconnect / destroy so they never interleave.
    private val lifecycleMutex = Mutex()

    // workingDir = filesDir/clash (mihomo's home directory).
    internal val mihomoBridge: MihomoBridgeImpl by lazy { MihomoBridgeImpl(File(filesDir, "clash")) }

    /**
     * Moves Disconnected → Connecting → Connected, then possibly Reconnecting → Connected again;
     * setup or reconnect failures leave Error until the next CONNECT.
     */
    private val _connectionState = MutableStateFlow<VpnConnectionState>(VpnConnectionState.Disconnected)
    val connectionState: StateFlow<VpnConnectionState> = _connectionState.asStateFlow()

    /**
     * Totals here are relative to the session baselines below; reset to an empty TrafficStats on
     * disconnect.
     */
    private val _trafficStats = MutableStateFlow(TrafficStats())
    val trafficStats: StateFlow<TrafficStats> = _trafficStats.asStateFlow()

    /**
     * Owns the TUN only until detachFd() succeeds; after that, closing it in cleanupTun no longer
     * closes the descriptor mihomo is using.
     */
    private var tunInterface: ParcelFileDescriptor? = null
    /**
     * The single traffic collector; replaced in onTunnelConnected and cancelled by cleanupTun.
     */
    private var trafficJob: Job? = null
    /**
     * 0 means there is no unsaved session; persistSessionRecord resets it to 0, so one session
     * yields at most one record.
     */
    private var sessionStartEpochMs: Long = 0L

    // ── Auto-reconnect state ────────────────
    // Captured from the CONNECT intent so scheduleReconnect() can rebuild an identical
    // tunnel configuration on its own.
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    /**
     * At most one backoff loop; cancelled by a new CONNECT, by disconnect and by onDestroy.
     */
    private var reconnectJob: Job? = null

    /**
     * Null means establishAndStartTunnel falls back to its built-in direct-only config.
     */
    private var lastConfigYaml: String? = null
    /**
     * Read only by buildNotification to pick the mode label.
     */
    private var lastMode: ProxyMode = ProxyMode.RULE
    /**
     * Shown in the notification and stored as the record's node; empty switches the notification
     * to the mode-only text.
     */
    private var lastNodeName: String = ""
    /**
     * Reapplied on every reconnect attempt so the rebuilt TUN keeps the same exclusions.
     */
    private var lastExcludedPackages: Set<String> = emptySet()

    /**
     * Resolved on the first persist; requires the application object to be a GaFNApplication.
     */
    private val trafficDao: TrafficDao by lazy {
        (application as GaFNApplication).container.trafficDatabase.trafficDao()
    }

    // Baseline for converting mihomo's cumulative upload/download counters into per-session
    // totals. -1L = "the next traffic event establishes the baseline".
    private var sessionUploadBaseline: Long = -1L
    private var sessionDownloadBaseline: Long = -1L

    /**
     * Inner class so the getter can return the enclosing service.
     */
    inner class LocalBinder : Binder() {
        val service: GaFNVpnService get() = this@GaFNVpnService
    }

    override fun onBind(intent: Intent?): IBinder = binder

    /**
     * Only the two actions are handled; a null intent, as on a sticky restart, or any other action
     * does nothing and still returns START_STICKY.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_CONNECT -> {
                // A missing mode extra falls back to RULE.
                val mode = intent.getStringExtra(EXTRA_MODE)?.let { ProxyMode.valueOf(it) } ?: ProxyMode.RULE
                val configYaml = intent.getStringExtra(EXTRA_CONFIG_YAML)
                val nodeName = intent.getStringExtra(EXTRA_NODE_NAME).orEmpty()
                // Converted to a set, so a package listed twice is excluded once.
                val excludedPackages = intent.getStringArrayListExtra(EXTRA_EXCLUDED_PACKAGES)
                    ?.toSet() ?: emptySet()

                // Ignore duplicate CONNECT intents while a session is already up or starting.
                if (_connectionState.value is VpnConnectionState.Connected ||
                    _connectionState.value is VpnConnectionState.Connecting
                ) return START_STICKY

                // A CONNECT arriving while Reconnecting passes the check above, so the old backoff
                // loop is stopped before its stored parameters are overwritten.
                reconnectJob?.cancel()
                lastMode = mode
                lastConfigYaml = configYaml
                lastNodeName = nodeName
                lastExcludedPackages = excludedPackages
                // The session clock starts here, before the tunnel exists, and is kept across
                // reconnects, so a reconnected session is recorded as one.
                sessionStartEpochMs = System.currentTimeMillis()

                // Fresh session, so the cumulative-bytes baseline starts empty.
                sessionUploadBaseline = -1L
                sessionDownloadBaseline = -1L

                // Set synchronously on the main thread so a second CONNECT handled before the
                // coroutine runs is ignored by the check above.
                _connectionState.value = VpnConnectionState.Connecting
                // Promotes to foreground immediately with the connecting text, before the
                // asynchronous tunnel setup.
                startForeground(NOTIFICATION_ID, buildNotification(false, TrafficStats()))

                serviceScope.launch {
                    lifecycleMutex.withLock {
                        // Runs under the lock so a DISCONNECT sent right after CONNECT waits for
                        // setup to finish before tearing it down.
                        establishAndStartTunnel(configYaml, excludedPackages)
                            .onSuccess {
                                onTunnelConnected()
                                // Register once per service lifetime, not per start().
                                if (networkCallback == null) {
                                    registerNetworkWatcher()
                                }
                            }
                            .onFailure { error ->
                                _connectionState.value = VpnConnectionState.Error(error.message ?: "unknown_error")
                                cleanupTun()
                                stopForeground(STOP_FOREGROUND_REMOVE)
                                stopSelf()
                            }
                    }
                }
            }

            ACTION_DISCONNECT -> {
                disconnect()
            }
        }

        // The system may recreate the service after it is killed; that restart arrives with a null
        // intent, which the when above ignores.
        return START_STICKY
    }

    /**
     * Teardown is only launched here, so super.onDestroy() returns before it runs; the scope is
     * cancelled after the teardown job completes, so the job itself is not cut short. No session
     * record is written on this path.
     */
    override fun onDestroy() {
        reconnectJob?.cancel()
        serviceScope.launch {
            lifecycleMutex.withLock {
                unregisterNetworkWatcher()
                cleanupTun()
                mihomoBridge.stop()
                    .exceptionOrNull()
                    ?.let { err ->
                        Log.e("GaFNVpnService", "onDestroy: mihomoBridge.stop() failed", err)
                    }
            }
        }.invokeOnCompletion { serviceScope.cancel() }
        super.onDestroy()
    }

    override fun onRevoke() {
        // User toggled VPN off in system settings — same cleanup path as ACTION_DISCONNECT.
        disconnect()
        super.onRevoke()
    }

    /**
     * Runs under the lock, so state is read only after any in-flight connect or reconnect attempt
     * has finished.
     */
    private fun disconnect() {
        reconnectJob?.cancel()
        serviceScope.launch {
            lifecycleMutex.withLock {
                unregisterNetworkWatcher()
                // Reconnecting counts as connected, so a session that lost its network is still
                // recorded when the user disconnects.
                val wasConnected = _connectionState.value is VpnConnectionState.Connected ||
                    _connectionState.value is VpnConnectionState.Reconnecting
                // Snapshot taken before the stats are reset further down.
                val statsAtDisconnect = _trafficStats.value
                // The bridge is stopped before the TUN is closed; a stop failure is only logged
                // and teardown continues.
                mihomoBridge.stop()
                    .exceptionOrNull()
                    ?.let { err ->
                        Log.e(
                            "GaFNVpnService",
                            "disconnect: mihomoBridge.stop() failed, tun/系统 VPN 图标可能仍未释放",
                            err,
                        )
                    }
                cleanupTun()
                // Connecting, Error or Disconnected save nothing.
                if (wasConnected) {
                    persistSessionRecord(statsAtDisconnect)
                }
                // Cleared only after the snapshot was persisted, so clients see zeros once the
                // state is Disconnected.
                _trafficStats.value = TrafficStats()
                _connectionState.value = VpnConnectionState.Disconnected
                stopForeground(STOP_FOREGROUND_REMOVE)
                stopSelf()
            }
        }
    }

    /**
     * Establishes the VPN interface, then hands the raw TUN file descriptor to mihomo via
     * MihomoBridgeImpl.start(). The descriptor is detached only after start() succeeds, so on
     * failure cleanupTun() still closes it.
     */
    private suspend fun establishAndStartTunnel(
        configYaml: String?,
        excludedPackages: Set<String>,
    ): Result<Unit> = runCatching {
        // Stored before start() so a failure in start() still leaves cleanupTun a descriptor to
        // close.
        val tun = establishTunInterface(excludedPackages)
            .also { tunInterface = it }
        // Minimal direct-only config when no config was supplied.
        val payload = configYaml
            ?: "mode: Rule\nlog-level: info\nproxies: []\nproxy-groups: []\nrules:\n  - MATCH,DIRECT"
        // protect is passed so mihomo can keep its own outbound sockets out of the tunnel;
        // getOrThrow turns a failed start into an exception caught by runCatching.
        mihomoBridge.start(payload, tun.fd, ::protect).getOrThrow()
        // After this the ParcelFileDescriptor no longer owns the fd; the returned number is not
        // needed because tun.fd was already passed.
        tun.detachFd()
    }

    /**
     * Called from the CONNECT success path and from a successful reconnect, both while holding
     * lifecycleMutex.
     */
    private fun onTunnelConnected() {
        // elapsedRealtime gives a monotonic connect time that does not jump with wall-clock
        // changes.
        _connectionState.value = VpnConnectionState.Connected(SystemClock.elapsedRealtime())
        startForeground(NOTIFICATION_ID, buildNotification(true, TrafficStats()))

        // Cancels any earlier collector so a reconnect never leaves two collectors writing stats.
        trafficJob?.cancel()
        trafficJob = serviceScope.launch {
            mihomoBridge.traffic.collect { sample ->
                if (sessionUploadBaseline < 0L) sessionUploadBaseline = sample.totalUploadBytes
                if (sessionDownloadBaseline < 0L) sessionDownloadBaseline = sample.totalDownloadBytes
                // Example: the first sample totals 5000 up / 12000 down become the baselines and
                // give 0 / 0; a later sample of 5600 / 15000 gives session totals 600 / 3000.
                val stats = TrafficStats(
                    sample.uploadSpeedBps,
                    sample.downloadSpeedBps,
                    sample.totalUploadBytes - sessionUploadBaseline,
                    sample.totalDownloadBytes - sessionDownloadBaseline,
                )
                _trafficStats.value = stats
                // Refresh the foreground notification's traffic line while connected.
                if (_connectionState.value is VpnConnectionState.Connected) {
                    notificationManager.notify(NOTIFICATION_ID, buildNotification(true, stats))
                }
            }
        }
    }

    private fun establishTunInterface(excludedPackages: Set<String>): ParcelFileDescriptor {
        val builder = Builder()
            .setSession(getString(R.string.app_name))
            .addAddress("10.10.0.2", 24)
            .addDnsServer("1.1.1.1")
            .addDnsServer("8.8.8.8")
            .addRoute("0.0.0.0", 0)
            .setMtu(1500)
            // A package that can't be excluded is skipped instead of failing the whole tunnel.
            .apply {
                excludedPackages.forEach { pkg ->
                    runCatching { addDisallowedApplication(pkg) }
                }
            }
            .setConfigureIntent(
                PendingIntent.getActivity(
                    this@GaFNVpnService,
                    0,
                    Intent(this@GaFNVpnService, MainActivity::class.java),
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        PendingIntent.FLAG_IMMUTABLE
                    } else {
                        0
                    },
                )
            )
        // establish() returns null instead of throwing when the system can't build the TUN.
        return checkNotNull(builder.establish()) { "VpnService.Builder.establish() returned null" }
    }

    /**
     * Cancels the collector first so no stats or notifications are produced after teardown; a
     * second call finds nothing to close.
     */
    private fun cleanupTun() {
        trafficJob?.cancel()
        trafficJob = null

        try {
            tunInterface?.close()
        } catch (e: Throwable) {
            // Cleanup path — nothing else to do with this.
        }
        tunInterface = null
    }

    // ── Network-reconnect watcher ───────────

    private fun registerNetworkWatcher() {
        // Only onLost is handled; recovery is driven by timed retries in scheduleReconnect rather
        // than by a network-available callback.
        val callback = object : ConnectivityManager.NetworkCallback() {
            // Losing the default network moves a live tunnel into Reconnecting and starts the
            // backoff loop.
            override fun onLost(network: Network) {
                // Only a Connected tunnel reacts, so losses during Connecting or an ongoing
                // reconnect are ignored.
                if (_connectionState.value is VpnConnectionState.Connected) {
                    _connectionState.value = VpnConnectionState.Reconnecting
                    scheduleReconnect()
                }
            }
        }
        // Only keep the callback if registration actually succeeded.
        runCatching { connectivityManager.registerDefaultNetworkCallback(callback) }
            .onSuccess { networkCallback = callback }
            .onFailure { error ->
                Log.e(
                    "GaFNVpnService",
                    "registerNetworkWatcher: registerDefaultNetworkCallback failed, network-loss reconnect disabled for this session",
                    error,
                )
            }
    }

    /**
     * Safe to call more than once; the field is cleared either way so a later connect can register
     * again.
     */
    private fun unregisterNetworkWatcher() {
        networkCallback?.let {
            try {
                connectivityManager.unregisterNetworkCallback(it)
            } catch (e: Throwable) {
                // Already unregistered — nothing else to do with this.
            }
        }
        networkCallback = null
    }

    /**
     * Runs up to five attempts on serviceScope, each preceded by a delay and performed under
     * lifecycleMutex.
     */
    private fun scheduleReconnect() {
        // Don't start a second reconnect loop while one is still running.
        if (reconnectJob?.isActive == true) return

        reconnectJob = serviceScope.launch {
            var reconnected = false
            var attempt = 0
            // Exponential backoff: 2s, 4s, 8s, 16s, 32s.
            while (isActive && attempt < 5 && _connectionState.value is VpnConnectionState.Reconnecting) {
                // attempt 0 waits 1×2000 ms, attempt 4 waits 16×2000 ms; all five delays add up to
                // 62 s before giving up.
                delay((1L shl attempt) * 2000L)
                attempt++
                reconnected = lifecycleMutex.withLock {
                    // Rechecked under the lock because a disconnect or new CONNECT may have
                    // changed the state during the delay.
                    if (_connectionState.value !is VpnConnectionState.Reconnecting) return@withLock false
                    // A failed stop makes this attempt fail without trying to build a new tunnel.
                    val stopped = runCatching {
                        mihomoBridge.stop().getOrThrow()
                        cleanupTun()
                    }
                    // State stays Reconnecting on success until the final block calls
                    // onTunnelConnected.
                    stopped.isSuccess &&
                        establishAndStartTunnel(lastConfigYaml, lastExcludedPackages).isSuccess
                }
                if (reconnected) break
            }
            // If the loop ended because the state left Reconnecting, neither branch runs and the
            // other path owns the teardown.
            lifecycleMutex.withLock {
                if (reconnected) {
                    onTunnelConnected()
                } else if (_connectionState.value is VpnConnectionState.Reconnecting) {
                    // All attempts failed: end the session.
                    _connectionState.value = VpnConnectionState.Error("reconnect_failed")
                    unregisterNetworkWatcher()
                    // Persisted before cleanupTun so the last collected totals are saved.
                    persistSessionRecord(_trafficStats.value)
                    cleanupTun()
                    stopForeground(STOP_FOREGROUND_REMOVE)
                    stopSelf()
                }
            }
        }
    }

    /**
     * Stores the finished session's totals and drops records older than [RETENTION_MS].
     * No-op if no session was started. A failed write is logged and the record is dropped.
     */
    private suspend fun persistSessionRecord(statsAtDisconnect: TrafficStats) {
        // Makes a second call for the same session a no-op.
        if (sessionStartEpochMs == 0L) return
        runCatching {
            trafficDao.insertRecord(
                TrafficRecord(
                    // id 0: Room assigns the key on insert.
                    0L,
                    sessionStartEpochMs,
                    System.currentTimeMillis(),
                    lastNodeName,
                    statsAtDisconnect.totalUploadBytes,
                    statsAtDisconnect.totalDownloadBytes,
                ),
            )
            // RETENTION_MS is 7,776,000,000 ms, so records that ended more than 90 days ago are
            // deleted.
            val cutoffMs = System.currentTimeMillis() - RETENTION_MS
            trafficDao.deleteRecordsBefore(cutoffMs)
        }.onFailure { error ->
            Log.e("GaFNVpnService", "persistSessionRecord: trafficDao write failed, session history not saved", error)
        }
        // Cleared even when the write failed, so the same session is never written twice.
        sessionStartEpochMs = 0L
    }

    /**
     * Creates the channel on first use; connected = false always yields the connecting text and
     * ignores stats.
     */
    private fun buildNotification(connected: Boolean, stats: TrafficStats): Notification {
        val manager = notificationManager
        if (manager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
            manager.createNotificationChannel(
                NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    getString(R.string.notification_channel_name),
                    NotificationManager.IMPORTANCE_LOW,
                ),
            )
        }

        val statusText = if (connected) {
            val modeLabel = getString(
                when (lastMode) {
                    ProxyMode.GLOBAL -> R.string.mode_global
                    ProxyMode.RULE -> R.string.mode_rule
                    ProxyMode.SMART -> R.string.mode_smart
                },
            )
            // Node name shown only when non-empty; otherwise just the mode.
            val statusLine = if (lastNodeName.isNotEmpty()) {
                getString(R.string.notification_status_connected_format, modeLabel, lastNodeName)
            } else {
                getString(R.string.notification_status_connected_mode, modeLabel)
            }
            // Upload/download speed appended to the notification body.
            val speedLine = getString(
                R.string.notification_traffic_format,
                formatSpeed(stats.uploadSpeedBps),
                formatSpeed(stats.downloadSpeedBps),
            )
            "$statusLine · $speedLine"
        } else {
            getString(R.string.notification_status_connecting)
        }

        val openAppIntent = PendingIntent.getActivity(
            this,
            0,
            Intent(this, MainActivity::class.java),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0,
        )

        // Ongoing and low priority so the status stays visible without sound.
        return NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(statusText)
            .setOngoing(true)
            .setContentIntent(openAppIntent)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()
    }

    /**
     * Assumes the system service is always present; resolved on first notification.
     */
    private val notificationManager by lazy { getSystemService(NotificationManager::class.java)!! }

    private val connectivityManager by lazy { getSystemService(ConnectivityManager::class.java)!! }

    companion object {
        /**
         * Shared by startForeground and notify, so every update replaces the one foreground
         * notification.
         */
        private const val NOTIFICATION_ID = 1
        private const val NOTIFICATION_CHANNEL_ID = "vpn_status"

        /**
         * CONNECT reads the four extras below; DISCONNECT needs none.
         */
        const val ACTION_CONNECT = "com.brilano.android.action.CONNECT"
        const val ACTION_DISCONNECT = "com.brilano.android.action.DISCONNECT"

        const val EXTRA_MODE = "extra_mode"
        const val EXTRA_CONFIG_YAML = "extra_config_yaml"
        const val EXTRA_NODE_NAME = "extra_node_name"
        /**
         * Expected as a String ArrayList.
         */
        const val EXTRA_EXCLUDED_PACKAGES = "extra_excluded_packages"

        /** How long session records are kept: 90 days. */
        const val RETENTION_MS = 90L * 24 * 60 * 60 * 1000L
    }
}

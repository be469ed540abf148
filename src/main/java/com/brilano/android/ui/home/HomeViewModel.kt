/*
 * Runs the home screen: it binds to the VPN service, loads nodes at startup and merges the
 * connection state, preferences, node and account data and refresh feedback into one UI state
 * through nested combines. Its own MutableStateFlows carry progress and feedback flags.
 * refreshNodes writes those flags, and refresh keeps feedback refreshes from overlapping.
 * toggleConnection either sends a disconnect or builds a config and starts the service. A separate
 * stats flow is recomputed each second by a ticker, and onCleared unbinds the service and clears
 * the manager's service reference.
 */
package com.brilano.android.ui.home

import android.content.Context
import android.content.Intent
import android.net.VpnService
import android.os.SystemClock
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brilano.android.R
import com.brilano.android.core.GaFNVpnService
import com.brilano.android.core.MihomoConfigBuilder
import com.brilano.android.core.ProxyMode
import com.brilano.android.core.TrafficStats
import com.brilano.android.core.VpnConnectionManager
import com.brilano.android.core.VpnConnectionState
import com.brilano.android.core.VpnConnectionState.Connected
import com.brilano.android.core.VpnConnectionState.Connecting
import com.brilano.android.core.VpnConnectionState.Disconnected
import com.brilano.android.core.VpnConnectionState.Reconnecting
import com.brilano.android.data.local.UserPreferences
import com.brilano.android.data.nodeapi.KeyRepository
import com.brilano.android.data.nodeapi.NodeApiException
import com.brilano.android.data.nodeapi.NodeRepository
import com.brilano.android.data.nodeapi.dto.NodeDto
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeViewModel(
    internal val vpnConnectionManager: VpnConnectionManager,
    internal val userPreferences: UserPreferences,
    internal val nodeRepository: NodeRepository,
    private val keyRepository: KeyRepository,
) : ViewModel() {

    /**
     * Set only for the duration of a refresh() call. refresh() returns early while it is true.
     */
    private val isRefreshing = MutableStateFlow(false)
    /**
     * String resource id of the error to show, or null for none. A feedback refresh and
     * reportActionError write it. Only a feedback refresh clears it, so a silent refresh leaves an
     * earlier error in place.
     */
    internal val refreshErrorRes = MutableStateFlow<Int?>(null)
    /**
     * Cleared at the start of every refreshNodes call, silent or not.
     */
    internal val refreshNoticeRes = MutableStateFlow<Int?>(null)
    /**
     * This flag and the one below reach the UI only through actionFlow.
     */
    internal val isActivating = MutableStateFlow(false)
    internal val isResettingTraffic = MutableStateFlow(false)

    // Rewarded-ad outcomes, recorded for the life of this view model.
    internal var freeTrialRewardsGranted = 0
    internal var connectRewardUnlocked = false

    /**
     * Init blocks and property initializers run in declaration order, so this block runs before
     * the flows declared below exist. It only uses fields declared above it.
     */
    init {
        val appContext = vpnConnectionManager.appContext
        // BIND_AUTO_CREATE creates the service if it is not running. onCleared undoes this
        // binding.
        appContext.bindService(
            Intent(appContext, GaFNVpnService::class.java),
            vpnConnectionManager.connection,
            Context.BIND_AUTO_CREATE,
        )
        // Refresh nodes on startup so account info is available early.
        viewModelScope.launch { refreshNodes() }
    }

    // Ticks once a second so the connection stats display stays current.
    private val tickerFlow: Flow<Long> = flow {
        // This runs until its collector is cancelled, which happens five seconds after
        // connectionStatsDisplay loses its last subscriber. The emitted seconds are ignored by
        // connectionStats.
        while (true) {
            emit(System.currentTimeMillis() / 1000)
            delay(1_000)
        }
    }

    // Reads the stored access key once, off the main thread.
    private val accessKeyFlow = flow {
        // Eager sharing starts the read when the view model is created. Until it finishes,
        // downstream combines see null.
        emit(withContext(Dispatchers.IO) { keyRepository.getKey() })
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val actionFlow = combine(
        isActivating,
        isResettingTraffic,
        userPreferences.adsEnabledPreference,
        ::actionState,
    )
    /**
     * Groups of at most five flows keep each call on a typed combine overload, which is why
     * actionFlow and extrasFlow are nested here.
     */
    private val accountSnapshotFlow = combine(
        nodeRepository.nodes,
        userPreferences.selectedNodeName,
        nodeRepository.accountInfo,
        accessKeyFlow,
        actionFlow,
        ::buildAccountSnapshot,
    )
    private val extrasFlow = combine(
        isRefreshing,
        refreshErrorRes,
        refreshNoticeRes,
        vpnConnectionManager.nodeDelaysMs,
        ::extras,
    )
    /**
     * distinctUntilChanged makes the observer run only when the blocked-while-connected boolean
     * flips, not on every account or action update.
     */
    private val connectionAccountState = combine(
        vpnConnectionManager.connectionState,
        accountSnapshotFlow,
        ::connectionAccountState,
    ).distinctUntilChanged()

    /**
     * The initial value is shown until every combined flow has emitted. WhileSubscribed(5_000)
     * keeps the upstream alive across short gaps such as a configuration change.
     */
    val uiState: StateFlow<HomeUiState> = combine(
        vpnConnectionManager.connectionState,
        userPreferences.proxyMode,
        accountSnapshotFlow,
        extrasFlow,
        ::buildUiState,
    ).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        HomeUiState(
            Disconnected,
            ProxyMode.RULE,
            null,
            null,
            0,
            0,
            false,
            true,
            null,
            false,
            null,
            null,
            null,
            false,
            false,
            false,
            false,
        ),
    )

    /**
     * The placeholders match what connectionStats returns when not connected.
     */
    val connectionStatsDisplay: StateFlow<ConnectionStatsDisplay> = combine(
        vpnConnectionManager.connectionState,
        vpnConnectionManager.trafficStats,
        tickerFlow,
        ::connectionStats,
    ).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        ConnectionStatsDisplay(
            "00:00:00",
            "--:--:--",
            0L,
            0L,
            0L,
            0L,
        ),
    )

    /**
     * This block must come after connectionAccountState is initialised. Placed in the first init
     * block, it would read an uninitialised property. launchIn collects for the view model's
     * lifetime, regardless of UI subscribers.
     */
    init {
        connectionAccountState
            .onEach { state -> observeAccountBlockedWhileConnected(state) }
            .launchIn(viewModelScope)
    }

    /**
     * With showFeedback false, failures are dropped and a success notice appears only if the
     * tunnel is active. For example, a silent success while Connected sets the reconnect notice,
     * and a silent success while Disconnected sets null.
     */
    internal suspend fun refreshNodes(showFeedback: Boolean = false) {
        if (showFeedback) {
            refreshErrorRes.value = null
        }
        refreshNoticeRes.value = null
        val result = nodeRepository.refresh()
        result.onSuccess {
            // While the tunnel is up, a new config only takes effect after reconnecting.
            refreshNoticeRes.value = when (vpnConnectionManager.connectionState.value) {
                is Connected, is Connecting, is Reconnecting ->
                    R.string.config_pending_reconnect_notice
                else -> if (showFeedback) R.string.refresh_success else null
            }
        }
        // The notice was already cleared above, so a failed refresh leaves no notice either way.
        result.onFailure { error ->
            if (showFeedback) {
                refreshErrorRes.value = errorResFor(error)
            }
        }
    }

    // Prefers the selected node if it is among the given nodes, otherwise the first one.
    internal suspend fun resolveBuildableNodeName(nodes: List<NodeDto>): String? {
        // first() reads the stored value once. For example, with selected "B" and nodes [A, B] the
        // result is "B", with selected "C" it is "A", and an empty list gives null.
        val selected = userPreferences.selectedNodeName.first()
        if (selected != null && nodes.any { it.nodeName == selected }) {
            return selected
        }
        return nodes.firstOrNull()?.nodeName
    }

    override fun onCleared() {
        // unbindService throws if the connection is not bound, and runCatching swallows that.
        runCatching {
            vpnConnectionManager.appContext.unbindService(vpnConnectionManager.connection)
        }
        vpnConnectionManager._boundService.value = null
    }

    fun refresh() {
        if (isRefreshing.value) return
        viewModelScope.launch {
            isRefreshing.value = true
            try {
                refreshNodes(showFeedback = true)
            } finally {
                isRefreshing.value = false
            }
        }
    }

    /**
     * This shares the error slot and the mapping table with feedback refreshes.
     */
    fun reportActionError(error: Throwable) {
        refreshErrorRes.value = errorResFor(error)
    }

    /** The system's VPN consent screen, or null once the user has granted it. */
    fun vpnPermissionIntent(): Intent? = VpnService.prepare(vpnConnectionManager.appContext)

    /**
     * Disconnects while connected or reconnecting. Otherwise starts the service with a config
     * built from the buildable nodes, the stored mode, the selected node and the excluded apps.
     */
    fun toggleConnection() {
        val appContext = vpnConnectionManager.appContext
        val intent = Intent(appContext, GaFNVpnService::class.java)
        // The state is read once at tap time. Connecting and Disconnected both take the connect
        // path.
        when (vpnConnectionManager.connectionState.value) {
            is Connected, is Reconnecting -> {
                intent.action = GaFNVpnService.ACTION_DISCONNECT
                appContext.startService(intent)
            }
            else -> viewModelScope.launch {
                // Without the account there is nothing to build a config from.
                val account = nodeRepository.accountInfo.value ?: return@launch
                // A missing stored mode falls back to RULE, matching the uiState default.
                val mode = userPreferences.proxyMode.first() ?: ProxyMode.RULE
                val nodes = nodeRepository.buildableNodes()
                // The name is resolved against the buildable nodes only, so a selected node that
                // is not buildable falls back to the first buildable one, or to null if there are
                // none.
                val selectedName = resolveBuildableNodeName(nodes)
                val excludedPackages = userPreferences.excludedApps.first()
                intent.action = GaFNVpnService.ACTION_CONNECT
                intent.putExtra(
                    GaFNVpnService.EXTRA_CONFIG_YAML,
                    MihomoConfigBuilder.build(nodes, account, mode, selectedName),
                )
                intent.putExtra(GaFNVpnService.EXTRA_MODE, mode.name)
                intent.putExtra(GaFNVpnService.EXTRA_NODE_NAME, selectedName)
                // putStringArrayListExtra requires an ArrayList, so the preference list is copied
                // into one.
                intent.putStringArrayListExtra(GaFNVpnService.EXTRA_EXCLUDED_PACKAGES, ArrayList(excludedPackages))
                // The service goes to the foreground as soon as it takes the CONNECT.
                ContextCompat.startForegroundService(appContext, intent)
            }
        }
    }

    fun recordFreeTrialRewardGranted() {
        freeTrialRewardsGranted++
    }

    fun recordConnectRewardUnlocked() {
        connectRewardUnlocked = true
    }

    // True while connected with an account that is disabled or out of traffic.
    private fun connectionAccountState(state: VpnConnectionState, snapshot: AccountSnapshot): Boolean =
        state is Connected && (snapshot.isAccountDisabled || snapshot.isTrafficExhausted)

    /**
     * Elapsed time as HH:MM:SS and the wall-clock start time while connected, with the speeds and
     * session bytes of [stats]. The ticker only makes this run again every second.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun connectionStats(state: VpnConnectionState, stats: TrafficStats, tick: Long): ConnectionStatsDisplay {
        if (state !is Connected) {
            return ConnectionStatsDisplay("00:00:00", "--:--:--", 0L, 0L, 0L, 0L)
        }
        // elapsedRealtime is monotonic and includes deep sleep, so wall-clock changes do not
        // distort the duration. The coercion clamps a negative difference to zero.
        val elapsedMs = (SystemClock.elapsedRealtime() - state.sinceElapsedRealtimeMs).coerceAtLeast(0L)
        // For example, an elapsedMs of 3,725,400 gives 3725 seconds, formatted as 01:02:05. Hours
        // are not wrapped, so 100 hours prints as 100:00:00.
        val seconds = elapsedMs / 1000
        return ConnectionStatsDisplay(
            String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60),
            startTimeFormatter.format(Instant.ofEpochMilli(System.currentTimeMillis() - elapsedMs)),
            stats.uploadSpeedBps,
            stats.downloadSpeedBps,
            stats.totalUploadBytes,
            stats.totalDownloadBytes,
        )
    }

    companion object {
        /**
         * The locale and zone are captured once when the class loads, so later system changes are
         * not reflected.
         */
        private val startTimeFormatter: DateTimeFormatter =
            DateTimeFormatter.ofPattern("HH:mm:ss", Locale.getDefault())
                .withZone(ZoneId.systemDefault())

        /**
         * Any other throwable, including one that is not a NodeApiException, maps to the
         * unknown-error string.
         */
        internal fun errorResFor(error: Throwable): Int = when (error) {
            is NodeApiException.InvalidKey -> R.string.error_key_invalid
            is NodeApiException.NetworkError -> R.string.error_network
            is NodeApiException.MalformedResponse -> R.string.error_malformed_response
            else -> R.string.error_unknown
        }
    }
}

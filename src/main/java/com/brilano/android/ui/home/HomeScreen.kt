/*
 * Builds the Compose home screen of a VPN client: a top bar, a round connection dial, live speed
 * stats, a proxy-mode selector, the selected-node card, a traffic-quota card and an optional
 * banner ad. HomeScreen owns the snackbar host, the permission launcher and the two dialog flags,
 * and hands them, with the UI state and callbacks, to HomeScreenContent. The smaller composables
 * take plain values from HomeUiState and report taps only through the callbacks they are given.
 * connectionAccentColor picks the colours, except where a disabled account or exhausted traffic
 * forces the error colour on the dial. In HomeScreenColumn a dial tap first asks
 * vpnPermissionIntent, and when it returns an intent the toggle waits for the system screen to
 * return.
 */
package com.brilano.android.ui.home

import android.content.Intent
import android.text.format.Formatter
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.CallSplit
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.SmartToy
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.brilano.android.R
import com.brilano.android.core.ProxyMode
import com.brilano.android.core.VpnConnectionState
import com.brilano.android.data.nodeapi.dto.NodeDto
import com.brilano.android.data.nodeapi.dto.TrafficQuota
import com.brilano.android.ui.common.SummaryCard
import com.brilano.android.ui.common.SummaryCardLeadingSize
import com.brilano.android.ui.FormattersKt.formatSpeed
import com.brilano.android.ui.nodes.nodeLocationText
import com.brilano.android.ui.nodes.nodeTypeText
import com.brilano.android.ui.theme.ProGold
import com.brilano.android.ui.theme.StatusConnected
import com.brilano.android.ui.theme.StatusConnecting
import com.brilano.android.ui.theme.StatusError
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.flow.StateFlow

/**
 * Fixed height of the wrapper Box around the node card, so the card keeps one height whether or
 * not a node is selected and however long its text is; the card is centred vertically inside it.
 */
private val NodeSummaryCardHeight = 104.dp

/**
 * Keeps the disclosure and upgrade flags as MutableState objects rather than delegated vars, so
 * HomeScreenContent can set them itself. Both dialogs are composed after the Scaffold, so they
 * appear over its content.
 */
@Composable
fun HomeScreen(
    uiState: HomeUiState,
    connectionStatsDisplay: StateFlow<ConnectionStatsDisplay>,
    bannerAdView: AdView?,
    vpnPermissionIntent: () -> Intent?,
    onToggleConnection: () -> Unit,
    onModeChange: (ProxyMode) -> Unit,
    onOpenNodeSelector: () -> Unit,
    onOpenSettings: () -> Unit,
    onRefresh: () -> Unit,
    onActivateAccount: () -> Unit,
    onResetTraffic: () -> Unit,
    onConfirmUpgrade: () -> Unit,
) {
    // Snackbar host for transient refresh outcomes (a notice or an error message).
    val snackbarHostState = remember { SnackbarHostState() }
    // Messages are localized here; the UI state only carries the resource id.
    val refreshErrorMessage = uiState.refreshErrorRes?.let { stringResource(it) }
    // Keyed on the resource id rather than the text, so a snackbar shows only when the id changes:
    // the same error id delivered twice in a row shows once, and a null id shows nothing. A key
    // change cancels the running showSnackbar, which removes a snackbar still on screen.
    LaunchedEffect(uiState.refreshErrorRes) {
        if (refreshErrorMessage != null) snackbarHostState.showSnackbar(refreshErrorMessage)
    }
    val refreshNoticeMessage = uiState.refreshNoticeRes?.let { stringResource(it) }
    // Notices follow the same rule. Both effects share one host, and SnackbarHostState runs
    // showSnackbar calls one at a time, so an error and a notice that arrive together show one
    // after the other.
    LaunchedEffect(uiState.refreshNoticeRes) {
        if (refreshNoticeMessage != null) snackbarHostState.showSnackbar(refreshNoticeMessage)
    }

    // The launcher has to be registered during composition, before any tap can launch it. remember
    // keeps the same registration across recompositions.
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
    ) {
        // Runs once the system permission screen returns; only RESULT_OK goes on to connect.
        PermissionResultAction(onToggleConnection, 0)(it)
    }
    // The performance-disclosure dialog is reachable from the top bar at any time.
    val showDisclosureDialog = remember { mutableStateOf(false) }
    // HomeScreenContent receives this state object and sets it to true. Both dialog buttons clear
    // it.
    val showUpgradeDialog = remember { mutableStateOf(false) }

    // HomeScreenContent builds the body, and its returned content is applied with the Scaffold's
    // inner padding.
    Scaffold(
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        HomeScreenContent(
            uiState = uiState,
            onRefresh = onRefresh,
            onOpenSettings = onOpenSettings,
            showDisclosureDialog = showDisclosureDialog,
            onActivateAccount = onActivateAccount,
            onResetTraffic = onResetTraffic,
            onToggleConnection = onToggleConnection,
            vpnPermissionIntent = vpnPermissionIntent,
            vpnPermissionLauncher = permissionLauncher,
            bannerAdView = bannerAdView,
            connectionStatsDisplay = connectionStatsDisplay,
            onModeChange = onModeChange,
            onOpenNodeSelector = onOpenNodeSelector,
            showUpgradeProDialog = showUpgradeDialog,
        )(padding)
    }

    // The disclosure dialog only closes. It stays up until onDismiss resets the flag.
    if (showDisclosureDialog.value) {
        DisclosureDialog(onDismiss = { showDisclosureDialog.value = false })
    }
    // Confirm clears the flag before calling onConfirmUpgrade, so the dialog is already gone when
    // the upgrade callback runs.
    if (showUpgradeDialog.value) {
        UpgradeProDialog(
            onDismiss = { showUpgradeDialog.value = false },
            onConfirm = {
                showUpgradeDialog.value = false
                onConfirmUpgrade()
            },
        )
    }
}

/**
 * The plain one-column home layout: the dial asks for the VPN permission and toggles on every tap,
 * and the banner sits last. [HomeScreen] shows the fuller [HomeScreenContent] instead; this
 * layout is not called.
 */
@Composable
private fun HomeScreenColumn(
    uiState: HomeUiState,
    connectionStatsDisplay: StateFlow<ConnectionStatsDisplay>,
    bannerAdView: AdView?,
    vpnPermissionIntent: () -> Intent?,
    onToggleConnection: () -> Unit,
    onModeChange: (ProxyMode) -> Unit,
    onOpenNodeSelector: () -> Unit,
    onOpenSettings: () -> Unit,
    onRefresh: () -> Unit,
    onActivateAccount: () -> Unit,
    onResetTraffic: () -> Unit,
    onConfirmUpgrade: () -> Unit,
) {
    // Unlike the launcher in HomeScreen, this one calls onToggleConnection for every result,
    // including a permission screen that was backed out of.
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
    ) {
        onToggleConnection()
    }
    // The performance-disclosure dialog is reachable from the top bar at any time.
    var showDisclosureDialog by remember { mutableStateOf(false) }
    // Delegated vars work here because no other function needs the state objects.
    var showUpgradeDialog by remember { mutableStateOf(false) }

    Scaffold { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Opening the disclosure only flips the local flag; the dialog itself is composed
            // after the Scaffold.
            HomeTopBar(
                isRefreshing = uiState.isRefreshing,
                isPro = uiState.isPro,
                onRefresh = onRefresh,
                onOpenSettings = onOpenSettings,
                onShowDisclosure = { showDisclosureDialog = true },
            )
            // The account and traffic flags come straight from uiState. ConnectionDial decides how
            // they rank against the connection state.
            ConnectionDial(
                connectionState = uiState.connectionState,
                accountDisabled = uiState.isAccountDisabled,
                isActivatingAccount = uiState.isActivating,
                onActivateAccount = onActivateAccount,
                trafficExhausted = uiState.isTrafficExhausted,
                isResettingTraffic = uiState.isResettingTraffic,
                onResetTraffic = onResetTraffic,
                onToggleConnection = {
                    // Ask for the VPN permission first when the system still needs it.
                    val intent = vpnPermissionIntent()
                    if (intent != null) {
                        // The toggle is deferred here: the launcher callback runs it once the
                        // permission screen returns.
                        permissionLauncher.launch(intent)
                    } else {
                        // A null intent means no system consent is needed, so the toggle runs at
                        // once.
                        onToggleConnection()
                    }
                },
            )
            // Only the cards get this 20dp side inset and 12dp spacing; the top bar carries its
            // own padding, and the dial is centred by the outer column.
            Column(
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The stats card takes the plain connection accent, so unlike the dial it does not
                // turn to the error colour when the account is disabled or traffic is exhausted.
                ConnectionStatsCard(
                    accentColor = connectionAccentColor(uiState.connectionState),
                    connectionStatsDisplay = connectionStatsDisplay,
                    modifier = Modifier.fillMaxWidth(),
                )
                ModeSelector(
                    mode = uiState.proxyMode,
                    onModeChange = onModeChange,
                )
                // Users without Pro get the locked node card.
                NodeSummaryCard(
                    selectedNode = uiState.selectedNode,
                    pingLatencyMs = uiState.selectedNodeDelayMs,
                    selectorLocked = !uiState.isPro,
                    onOpenNodeSelector = onOpenNodeSelector,
                )
                // The upgrade badge only opens the local dialog. onConfirmUpgrade runs only when
                // that dialog is confirmed.
                QuotaCard(
                    quota = uiState.traffic,
                    titleRes = R.string.quota_remaining,
                    quotaUnlimitedRes = R.string.quota_reset_monthly,
                    isPro = uiState.isPro,
                    onUpgrade = { showUpgradeDialog = true },
                )
                // No AdView means no card at all, rather than an empty one.
                if (bannerAdView != null) {
                    BannerAdCard(bannerAdView)
                }
            }
        }
    }

    if (showDisclosureDialog) {
        DisclosureDialog(onDismiss = { showDisclosureDialog = false })
    }
    if (showUpgradeDialog) {
        UpgradeProDialog(
            onDismiss = { showUpgradeDialog = false },
            onConfirm = {
                showUpgradeDialog = false
                onConfirmUpgrade()
            },
        )
    }
}

/**
 * Lays out one row: the app name, with a PRO badge for Pro users, at the start, then refresh,
 * settings and overflow buttons at the end.
 */
@Composable
internal fun HomeTopBar(
    isRefreshing: Boolean,
    isPro: Boolean,
    onRefresh: () -> Unit,
    onOpenSettings: () -> Unit,
    onShowDisclosure: () -> Unit,
) {
    // The disclosure action lives in the top bar so it stays reachable in all
    // account states, including disabled.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.app_name),
            style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.primary,
        )
        // The badge and its 6dp gap appear only for Pro users; otherwise the title stands alone.
        if (isPro) {
            Spacer(Modifier.width(6.dp))
            ProBadge()
        }
        // The weighted spacer takes all the leftover width, which pushes the three buttons against
        // the end edge.
        Spacer(Modifier.weight(1f))
        // Refresh is disabled only while a refresh runs. Settings and the overflow stay
        // enabled.
        IconButton(
            onClick = onRefresh,
            enabled = !isRefreshing,
        ) {
            // HomeTopBarContent returns content that is drawn here as the refresh button's body;
            // which content it returns depends on isRefreshing.
            HomeTopBarContent(isRefreshing)()
        }
        IconButton(onClick = onOpenSettings) {
            Icon(Icons.Filled.Settings, contentDescription = stringResource(R.string.nav_settings))
        }
        // The overflow icon opens the disclosure dialog directly, with no menu in between.
        IconButton(onClick = onShowDisclosure) {
            Icon(
                Icons.Filled.MoreVert,
                contentDescription = stringResource(R.string.cd_home_overflow),
            )
        }
    }
}

/**
 * A fixed "PRO" label in black on ProGold with 4dp corners. The caller's modifier applies to the
 * Surface, which lets callers place it.
 */
@Composable
internal fun ProBadge(modifier: Modifier = Modifier) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(4.dp),
        color = ProGold,
    ) {
        Text(
            text = "PRO",
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
            style = MaterialTheme.typography.labelSmall,
            fontWeight = FontWeight.Bold,
            color = Color.Black,
        )
    }
}

/**
 * Shows an AdView that was built elsewhere, inside a full-width card. The factory returns the
 * instance it was given, and AndroidView calls its factory only when the view first enters
 * composition, so passing a different AdView later does not swap the displayed view.
 */
@Composable
internal fun BannerAdCard(
    bannerAdView: AdView,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier.fillMaxWidth(),
    ) {
        AndroidView(factory = { bannerAdView })
    }
}

/**
 * A round tappable dial with a status label. For colour, text and the extra button, a disabled
 * account ranks above exhausted traffic, and both rank above the connection state. For example, a
 * disabled account that is also Connected shows the disabled text in the error colour, with no
 * ripple and with the activate button.
 */
@Composable
internal fun ConnectionDial(
    connectionState: VpnConnectionState,
    accountDisabled: Boolean,
    isActivatingAccount: Boolean,
    onActivateAccount: () -> Unit,
    trafficExhausted: Boolean,
    isResettingTraffic: Boolean,
    onResetTraffic: () -> Unit,
    onToggleConnection: () -> Unit,
) {
    // The error colour wins whenever either account problem is set. Otherwise the dial follows
    // connectionAccentColor, so Connecting still shows grey.
    val tonalColor = when {
        accountDisabled || trafficExhausted -> StatusError
        else -> connectionAccentColor(connectionState)
    }
    // These checks run in order and the first match wins; Disconnected, and any state not listed,
    // falls to the last branch.
    val statusRes = when {
        accountDisabled -> R.string.account_disabled_status
        trafficExhausted -> R.string.traffic_exhausted_status
        connectionState is VpnConnectionState.Connected -> R.string.status_connected
        connectionState is VpnConnectionState.Error -> R.string.status_error
        connectionState is VpnConnectionState.Reconnecting -> R.string.status_reconnecting
        connectionState is VpnConnectionState.Connecting -> R.string.status_connecting
        else -> R.string.status_disconnected
    }
    // While connected, a ring ripples outward from the dial. The ripple (and its
    // InfiniteTransition) is not composed in any other state.
    val connected = !accountDisabled && !trafficExhausted &&
        connectionState is VpnConnectionState.Connected

    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The Box is 136dp, but the ripple asks for 320dp through requiredSize, which ignores the
        // parent's bounds. It is drawn centred, so it spills (320 - 136) / 2 = 92dp past each side
        // of the dial.
        Box(
            modifier = Modifier.size(136.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The ripple is composed before the Surface, so the dial draws on top of it. The ring
            // shows only once its radius passes the dial's 68dp.
            if (connected) ConnectionRipple(tonalColor, Modifier.requiredSize(320.dp))
            // A tap calls onToggleConnection in every state, including a disabled account or
            // exhausted traffic. Those states add a button but leave the dial clickable. The clip
            // makes the dial's touch feedback round.
            Surface(
                onClick = onToggleConnection,
                modifier = Modifier
                    .size(136.dp)
                    .clip(CircleShape),
                color = tonalColor,
            ) {
                Text(
                    text = stringResource(statusRes),
                    modifier = Modifier.wrapContentSize(Alignment.Center),
                    color = Color.White,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
        }
        Spacer(Modifier.height(8.dp))
        // The same status text appears again below the dial, in the tonal colour.
        Text(
            text = stringResource(statusRes),
            style = MaterialTheme.typography.titleMedium,
            color = tonalColor,
        )
        // A disabled account offers reactivation; exhausted traffic offers a reset.
        if (accountDisabled) {
            Spacer(Modifier.height(16.dp))
            // busy reflects the activation request in flight and disables the button until it
            // finishes.
            DialActionButton(
                labelRes = R.string.activate_account_button,
                busy = isActivatingAccount,
                onClick = onActivateAccount,
            )
        } else if (trafficExhausted) {
            Spacer(Modifier.height(16.dp))
            DialActionButton(
                labelRes = R.string.reset_traffic_button,
                busy = isResettingTraffic,
                onClick = onResetTraffic,
            )
        }
    }
}

/**
 * A Button under the dial that is disabled while busy, so a second tap cannot start a second
 * request while one runs. DialActionButtonContent draws the body from the label and the busy flag.
 */
@Composable
internal fun DialActionButton(
    labelRes: Int,
    busy: Boolean,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        enabled = !busy,
        shape = MaterialTheme.shapes.medium,
    ) {
        DialActionButtonContent(labelRes, busy)
    }
}

/**
 * The Connected-state ripple: a ring that expands from the dial and fades,
 * looping every 3.6s. Only composed while connected, so the InfiniteTransition
 * starts and stops with that state.
 */
@Composable
internal fun ConnectionRipple(color: Color, modifier: Modifier = Modifier) {
    val transition = rememberInfiniteTransition(label = "connection_ripple")
    // With linear easing the radius grows at a steady rate. infiniteRepeatable restarts by
    // default, so each cycle snaps back to phase 0.
    val phase by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 3_600, easing = LinearEasing),
        ),
        label = "ripple_progress",
    )
    Canvas(modifier) {
        // The ring widens as it fades. At phase 0 the radius is 0 at alpha 0.20. At phase 0.5 it
        // is 80dp (half of the 160dp half-size) at alpha 0.10. It clears the 68dp dial from phase
        // 68 / 160 ≈ 0.43 on.
        drawCircle(
            color = color.copy(alpha = 0.20f * (1f - phase)),
            radius = size.minDimension / 2f * phase,
        )
    }
}

/**
 * collectAsState starts from the StateFlow's current value, so the first frame already shows real
 * numbers rather than a placeholder.
 */
@Composable
internal fun ConnectionStatsCard(
    accentColor: Color,
    connectionStatsDisplay: StateFlow<ConnectionStatsDisplay>,
    modifier: Modifier = Modifier,
) {
    // Tinted card hosting the live stats row; the stats are collected only while
    // Home is in composition.
    val stats = connectionStatsDisplay.collectAsState()
    val cardShape = RoundedCornerShape(18.dp)
    // The fill uses the accent at 10% alpha and the 1dp border uses it at 24%, so the card follows
    // the connection colour.
    Surface(
        modifier = modifier,
        shape = cardShape,
        color = accentColor.copy(alpha = 0.10f),
        border = BorderStroke(1.dp, accentColor.copy(alpha = 0.24f)),
    ) {
        ConnectionStatsCardContent(accentColor, stats)
    }
}

/**
 * The plain download / upload / latency row, every value in the accent colour.
 * [ConnectionStatsCard] shows the fuller [ConnectionStatsCardContent] instead; this row is not
 * called. [ConnectionStatsDisplay] carries no latency, so it comes in as [latencyMs].
 */
@Composable
private fun ConnectionStatsRow(accentColor: Color, stats: ConnectionStatsDisplay, latencyMs: Int?) {
    // Both the padding and the vertical centring apply to the whole row of three blocks and two
    // dividers.
    Row(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each block has weight 1f, so the three columns share equally the width that remains
        // after the two fixed-width dividers.
        ConnectionStatBlock(
            icon = Icons.Filled.ArrowDownward,
            label = stringResource(R.string.stat_download),
            value = formatSpeed(stats.downloadSpeedBps),
            color = accentColor,
            modifier = Modifier.weight(1f),
            mono = true,
            suffix = null,
        )
        StatDivider()
        ConnectionStatBlock(
            icon = Icons.Filled.ArrowUpward,
            label = stringResource(R.string.stat_upload),
            value = formatSpeed(stats.uploadSpeedBps),
            color = accentColor,
            modifier = Modifier.weight(1f),
            mono = true,
            suffix = null,
        )
        StatDivider()
        // A null latency shows "-", and the "ms" suffix is still drawn beneath it.
        ConnectionStatBlock(
            icon = Icons.Filled.Speed,
            label = stringResource(R.string.stat_latency),
            value = latencyMs?.toString() ?: "-",
            color = accentColor,
            modifier = Modifier.weight(1f),
            mono = true,
            suffix = "ms",
        )
    }
}

// One live-stats column: a small icon and label above a bold value in the accent
// color, with an optional smaller suffix line. `mono` switches the value and the
// suffix to a monospace font.
@Composable
internal fun ConnectionStatBlock(
    icon: ImageVector,
    label: String,
    value: String,
    color: Color,
    modifier: Modifier,
    mono: Boolean = false,
    suffix: String?,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                tint = color,
                modifier = Modifier.size(13.dp),
            )
            Spacer(Modifier.width(4.dp))
            Text(
                text = label,
                style = MaterialTheme.typography.labelLarge,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        Spacer(Modifier.height(4.dp))
        // The value neither wraps nor ellipsizes, so a value wider than its column draws past the
        // column edge. The label above is cut with an ellipsis instead.
        Text(
            text = value,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            fontFamily = if (mono) FontFamily.Monospace else FontFamily.Default,
            color = color,
            maxLines = 1,
            softWrap = false,
            overflow = TextOverflow.Visible,
        )
        // A null suffix adds no line, so blocks with and without one differ in height; the parent
        // Row centres them vertically.
        if (suffix != null) {
            Text(
                text = suffix,
                style = MaterialTheme.typography.labelSmall,
                fontFamily = if (mono) FontFamily.Monospace else FontFamily.Default,
                color = color.copy(alpha = 0.7f),
                maxLines = 1,
                softWrap = false,
                overflow = TextOverflow.Visible,
            )
        }
    }
}

/** Hairline vertical divider between stat blocks. */
@Composable
internal fun StatDivider() {
    // The padding comes before the width, so each divider takes 14 + 1 + 14 = 29dp of row width,
    // with a 28dp-tall line in the middle.
    Box(
        modifier = Modifier
            .padding(horizontal = 14.dp)
            .width(1.dp)
            .height(28.dp)
            .background(MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.2f)),
    )
}

/**
 * Shows three equal-width pills, one for each of RULE, SMART and GLOBAL. A pill is highlighted
 * when mode equals its value, so a mode other than these three highlights none. A tap reports the
 * pill's value even when it is already selected, so onModeChange can receive the current mode
 * again.
 */
@Composable
internal fun ModeSelector(
    mode: ProxyMode,
    onModeChange: (ProxyMode) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        ModePill(
            icon = Icons.Filled.CallSplit,
            label = stringResource(R.string.mode_rule),
            selected = mode == ProxyMode.RULE,
            onClick = { onModeChange(ProxyMode.RULE) },
            modifier = Modifier.weight(1f),
        )
        ModePill(
            icon = Icons.Filled.AutoAwesome,
            label = stringResource(R.string.mode_smart),
            selected = mode == ProxyMode.SMART,
            onClick = { onModeChange(ProxyMode.SMART) },
            modifier = Modifier.weight(1f),
        )
        ModePill(
            icon = Icons.Filled.Public,
            label = stringResource(R.string.mode_global),
            selected = mode == ProxyMode.GLOBAL,
            onClick = { onModeChange(ProxyMode.GLOBAL) },
            modifier = Modifier.weight(1f),
        )
    }
}

@Composable
internal fun ModePill(
    icon: ImageVector,
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A selected pill gets primary at 14% alpha as background and primary as content colour; the
    // other pills get surfaceVariant at 50% with onSurfaceVariant.
    val bg = if (selected) {
        MaterialTheme.colorScheme.primary.copy(alpha = 0.14f)
    } else {
        MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
    }
    val fg = if (selected) {
        MaterialTheme.colorScheme.primary
    } else {
        MaterialTheme.colorScheme.onSurfaceVariant
    }
    // Modifier order matters here: the clip comes before background and clickable, so both the
    // fill and the touch feedback are rounded. The padding comes after clickable, so the whole
    // pill, padding included, can be tapped.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(bg)
            .clickable(onClick = onClick)
            .padding(vertical = 12.dp, horizontal = 0.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon has no content description because the label text below names the pill.
        Icon(
            imageVector = icon,
            contentDescription = null,
            tint = fg,
            modifier = Modifier.size(20.dp),
        )
        Spacer(Modifier.height(4.dp))
        Text(
            text = label,
            style = MaterialTheme.typography.labelLarge,
            fontWeight = FontWeight.Medium,
            color = fg,
        )
    }
}

/**
 * Shows the selected node's name, location and type beside a smart-mode avatar, with either the
 * latency or a lock at the end. A null node leaves all three lines empty rather than hiding the
 * card.
 */
@Composable
internal fun NodeSummaryCard(
    selectedNode: NodeDto?,
    pingLatencyMs: Int?,
    selectorLocked: Boolean,
    onOpenNodeSelector: () -> Unit,
) {
    // A locked selector gets no card action and a static trailing marker instead
    // of the latency.
    val onClick = if (selectorLocked) null else onOpenNodeSelector
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(NodeSummaryCardHeight),
        contentAlignment = Alignment.Center,
    ) {
        SummaryCard(
            onClick = onClick,
            leading = { SmartModeAvatar() },
            title = {
                Text(
                    text = selectedNode?.nodeName.orEmpty(),
                    style = MaterialTheme.typography.titleMedium,
                    maxLines = 1,
                )
            },
            subtitle = {
                Text(
                    text = selectedNode?.let { nodeLocationText(it) }.orEmpty(),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 1,
                )
            },
            detail = {
                Text(
                    text = selectedNode?.let { nodeTypeText(it) }.orEmpty(),
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 1,
                )
            },
            trailingAction = if (selectorLocked) {
                {
                    Icon(
                        Icons.Filled.Lock,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            } else {
                {
                    // A latency of 42 reads "42 ms". A null latency gives an empty string, so the
                    // slot stays but is blank.
                    Text(
                        text = pingLatencyMs?.let { "$it ms" }.orEmpty(),
                        style = MaterialTheme.typography.labelLarge,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            },
        )
    }
}

/**
 * Builds the ring's fill from remaining over total, shows the remaining bytes as the title, and
 * overlays an upgrade badge for users without Pro.
 */
@Composable
internal fun QuotaCard(
    quota: TrafficQuota?,
    titleRes: Int,
    quotaUnlimitedRes: Int,
    isPro: Boolean,
    onUpgrade: () -> Unit,
) {
    // A missing quota counts as 0 total and 0 remaining. That gives an empty ring and a zero-byte
    // title.
    val total = quota?.total ?: 0L
    // For example, 2.5 GB remaining of 10 GB gives 0.25, an error-coloured arc of 90°. A remaining
    // value above total is clamped to a full ring, and a negative one to an empty ring.
    val remaining = quota?.remaining ?: 0L
    // 0 when there is no total to measure against.
    val progress = if (total <= 0) 0f else (remaining.toFloat() / total.toFloat()).coerceIn(0f, 1f)

    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // The title is formatted with the platform's short file-size formatter, so its units and
        // digits follow the device locale.
        SummaryCard(
            leading = {
                QuotaRing(
                    progress = progress,
                    modifier = Modifier.size(48.dp),
                )
            },
            title = {
                Text(
                    text = Formatter.formatShortFileSize(LocalContext.current, remaining),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                )
            },
            subtitle = {
                Text(stringResource(titleRes))
            },
            detail = {
                QuotaDetailRow(Icons.Filled.Schedule, stringResource(quotaUnlimitedRes))
            },
        )
        // The badge is drawn after the card in the same Box, so it sits over the card's end edge,
        // 12dp in and vertically centred. Pro users see no badge.
        if (!isPro) {
            UpgradeProBadge(
                onClick = onUpgrade,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .offset(x = (-12).dp),
            )
        }
    }
}

/** Tiny "Upgrade to Pro" pill. */
@Composable
internal fun UpgradeProBadge(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(6.dp),
        color = ProGold,
    ) {
        UpgradeProLabel()
    }
}

/**
 * Draws a grey full-circle track, then a coloured arc starting at 12 o'clock and sweeping
 * clockwise 360° × progress.
 */
@Composable
internal fun QuotaRing(progress: Float, modifier: Modifier = Modifier) {
    val track = MaterialTheme.colorScheme.surfaceVariant
    // Above 0.6 uses the connected colour and above 0.3 the connecting colour; anything else is
    // the error colour. So exactly 0.6 is the connecting colour, and exactly 0.3 is the error
    // colour.
    val color = when {
        progress > 0.6f -> StatusConnected
        progress > 0.3f -> StatusConnecting
        else -> StatusError
    }
    Canvas(modifier = modifier) {
        drawArc(
            color = track,
            startAngle = -90f,
            sweepAngle = 360f,
            useCenter = false,
            style = Stroke(width = 4.dp.toPx(), cap = StrokeCap.Round),
        )
        // The progress arc is drawn after the track, so it lies on top of it with the same 4dp
        // round-capped stroke.
        drawArc(
            color = color,
            startAngle = -90f,
            sweepAngle = 360f * progress,
            useCenter = false,
            style = Stroke(width = 4.dp.toPx(), cap = StrokeCap.Round),
        )
    }
}

/**
 * A single detail line: a 14dp icon, a 6dp gap, then one line of text cut with an ellipsis when
 * too long.
 */
@Composable
internal fun QuotaDetailRow(icon: ImageVector, text: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.size(14.dp),
        )
        Spacer(Modifier.width(6.dp))
        Text(
            text = text,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

// --- Smart-mode robot avatar ------------------------------------------------

@Composable
internal fun SmartModeAvatar(size: Dp = SummaryCardLeadingSize) {
    // A circle of the given size, tinted with primary at 14%. The icon is 60% of the size, so a
    // 40dp avatar holds a 24dp icon.
    Box(
        modifier = Modifier
            .size(size)
            .clip(CircleShape)
            .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.14f)),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = Icons.Filled.SmartToy,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary,
            modifier = Modifier.size(size * 0.6f),
        )
    }
}

/**
 * Maps Connected to StatusConnected, Error to StatusError and Reconnecting to StatusConnecting,
 * while Disconnected and Connecting both get grey. The when has no else, so it must cover every
 * VpnConnectionState; a new state fails to compile here until it gets a colour.
 */
internal fun connectionAccentColor(connectionState: VpnConnectionState): Color {
    return when (connectionState) {
        is VpnConnectionState.Connected -> StatusConnected
        is VpnConnectionState.Error -> StatusError
        is VpnConnectionState.Reconnecting -> StatusConnecting
        VpnConnectionState.Disconnected, is VpnConnectionState.Connecting -> Color.Gray
    }
}

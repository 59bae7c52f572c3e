/*
 * Draws the list of live network flows and a detail page for one flow, and builds the plain text
 * that their copy buttons put on the clipboard. ConnectionsScreen places a ConnectionsHeader and a
 * ConnectionsList inside a ConnectionsCard, and the list draws one ConnectionRow per flow. Each
 * row and the detail page get their name, icon domain, route and second line from the same
 * helpers. formatConnectionsForClipboard reuses those helpers, so the copied text matches what is
 * shown. No state is shared between the composables: callers pass the clock value, labels and
 * callbacks in each time.
 */
@file:JvmName("ConnectionsScreenKt")

package app.evbelia.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.evbelia.data.LiveConnection
import app.evbelia.data.SplitPlan
import app.evbelia.ui.AppViewModel
import app.evbelia.ui.components.AppIcon
import app.evbelia.ui.components.CopyIconButton
import app.evbelia.ui.components.DestructiveButton
import app.evbelia.ui.components.DoneActionButton
import app.evbelia.ui.components.NoticeKind
import app.evbelia.ui.components.PageTopGap
import app.evbelia.ui.components.PrimaryActionButton
import app.evbelia.ui.components.secondaryBorder
import app.evbelia.ui.components.SectionCard
import app.evbelia.ui.components.UnifyScrollbarChannel
import app.evbelia.ui.components.UnifyToast
import app.evbelia.ui.components.ValueRow
import app.evbelia.ui.components.cssBorder
import app.evbelia.ui.components.StatusHeroKt.formatElapsed
import app.evbelia.ui.components.instantClickable
import app.evbelia.ui.components.unifyScrollbar
import app.evbelia.ui.i18n.rememberT
import app.evbelia.ui.screens.NormaliseDomain.normaliseDomain
import app.evbelia.ui.icons.UnifyIcons
import app.evbelia.ui.theme.Tabular
import app.evbelia.ui.theme.UnifyPalette as UnifyColors
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * BLOCK_SEP leaves a blank line between copied flows, and LINE_SEP puts each field of a flow on
 * its own line.
 */
private const val BLOCK_SEP = "\n\n"
private const val LINE_SEP = "\n"

/** Estimated height of one row, used to tell whether the list overflows before it has been laid out. */
private val ConnectionsRowEstimate = 80.dp
/**
 * A fixed line height keeps the four text lines of a row at a steady height, which the row-height
 * estimate relies on.
 */
private val LINE_HEIGHT = 14.sp
private val CONNECTION_ROW_RADIUS = 12.dp

/**
 * Download and upload each keep one tint, in both the per-row rates and the detail page's traffic
 * totals.
 */
private val DOWN_COLOUR = Color(0xFF06D6A0)
private val UP_COLOUR = Color(0xFFFFD166)

/**
 * Used both as the spacing between list rows and in the overflow estimate, so the two agree.
 */
val ConnectionsRowGap = 12.dp

/** End padding that keeps content clear of the scrollbar. */
val ConnectionsBarClearance = UnifyScrollbarChannel + 7.dp

/**
 * Returns early with a centred "gone" message when the flow is null, so every remembered value
 * below exists only while a flow is shown.
 */
@Composable
fun ConnectionDetailScreen(
    connection: LiveConnection?,
    plan: SplitPlan,
    appLabel: (String) -> String,
    modifier: Modifier = Modifier,
    hostLabel: (String) -> String? = { null },
    onAddToSplit: () -> Unit,
    onRemoveFromSplit: () -> Unit,
    now: Long = System.currentTimeMillis(),
    tunnelName: String = "",
    notice: AppViewModel.FlowNotice? = null,
    onDismissNotice: () -> Unit = {},
    statsAt: Long = 0L,
) {
    val t = rememberT("connections")
    val tAccount = rememberT("account")
    if (connection == null) {
        Box(modifier.fillMaxSize().padding(16.dp), contentAlignment = Alignment.Center) {
            Text(
                text = t("gone"),
                color = UnifyColors.light,
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
            )
        }
        return
    }
    // Shared by the scrollbar and verticalScroll so the bar tracks the field column's real offset.
    val scroll = rememberScrollState()
    Box(modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 16.dp, end = 16.dp)
                .padding(top = PageTopGap.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // weight with fill = false lets the card shrink to its content but stops it at the
            // free height, so the inner column scrolls instead of pushing the button off screen.
            SectionCard(
                title = t("detail_title"),
                modifier = Modifier.weight(1f, fill = false),
                gap = 8.dp,
                action = {
                    CopyIconButton(
                        formatConnectionsForClipboard(listOf(connection), appLabel, t, now, tunnelName, hostLabel),
                        tAccount("copy"),
                    )
                },
                fillHeight = true,
            ) {
                // The end padding depends on scroll.maxValue, which is 0 until the column has been
                // measured once, so the scrollbar clearance appears only after the first layout
                // shows overflow.
                Column(
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .unifyScrollbar(scroll)
                        .verticalScroll(scroll)
                        .padding(end = if (scroll.maxValue > 0) ConnectionsBarClearance else 0.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    val appName = appLabel(connection.packageName)
                    ValueRow(t("field_app"), displayNameFor(connection, appName, t, hostLabel))
                    // An empty package name means no owning app was found, so the app id row is
                    // left out.
                    if (connection.packageName.isNotEmpty()) {
                        ValueRow(t("field_app_id"), connection.packageName)
                    }
                    ValueRow(
                        t("field_host"),
                        connection.host,
                        trailing = { CopyIconButton(connection.host, tAccount("copy")) },
                    )
                    // The resolved IP is shown only when the host is a name; for a bare address it
                    // would repeat the host row.
                    if (connection.hostIsName) {
                        connection.destinationIp?.let { ip ->
                            ValueRow(t("field_ip"), ip, trailing = { CopyIconButton(ip, tAccount("copy")) })
                        }
                    }
                    ValueRow(
                        t("field_port"),
                        connection.port.toString(),
                        trailing = { CopyIconButton(connection.port.toString(), tAccount("copy")) },
                    )
                    // A blank source address is hidden rather than shown as an empty row.
                    if (!connection.sourceAddress.isBlank()) {
                        ValueRow(
                            t("field_source"),
                            connection.sourceAddress,
                            trailing = { CopyIconButton(connection.sourceAddress, tAccount("copy")) },
                        )
                    }
                    // The tunnel name is shown only when the flow used the tunnel and a name is
                    // known; in every other case the row shows a dash.
                    ValueRow(
                        t("field_network"),
                        if (connection.usedTunnel && tunnelName.isNotEmpty()) tunnelName else "—",
                    )
                    ValueRow(t("field_protocol"), connection.protocolName)
                    ValueRow(t("field_route"), routeLabel(connection, t))
                    ValueRow(t("field_started"), formatStartTime(connection.startMs))
                    // A stats snapshot time, when set, replaces the live clock.
                    val elapsed = (if (statsAt > 0L) statsAt else now) - connection.startMs
                    // Clamping at zero stops a start time later than the clock from showing a
                    // negative duration.
                    ValueRow(t("field_duration"), formatElapsed(elapsed.coerceAtLeast(0L)))
                    TrafficRow(t("field_traffic"), connection.download, connection.upload)
                }
                // Fixed gap between the scrolling fields and the action button.
                Spacer(Modifier.height(20.dp))
                // Every plan that would add the flow to the split list gets the same add button.
                // Exists with a source can be undone, so it gets a remove button. Exists with a
                // null source only reports what already covers it, with {name} replaced by
                // plan.via. Nothing gets a disabled-looking notice.
                when (plan) {
                    is SplitPlan.AddApp, is SplitPlan.AddDomain, is SplitPlan.EnableService,
                    is SplitPlan.AddDomainToGroup, is SplitPlan.AddIpGroup ->
                        PrimaryActionButton(t("add_to_split"), onAddToSplit)
                    is SplitPlan.Exists -> if (plan.source != null) {
                        DestructiveButton(t("remove_from_split"), onRemoveFromSplit)
                    } else {
                        DoneActionButton(t("already_bypassed").replace("{name}", plan.via))
                    }
                    SplitPlan.Nothing -> DoneActionButton(t("not_routable"))
                }
            }
        }
        // The toast gets null text when there is no notice. It is styled as an error only when a
        // notice exists and is not ok. It is drawn after the column so it sits on top, lifted
        // above the navigation bar.
        UnifyToast(
            notice?.let { t(it.key).replace("{name}", it.name) },
            if (notice != null && !notice.ok) NoticeKind.ERROR else NoticeKind.SUCCESS,
            onDismissNotice,
            Modifier
                .align(Alignment.BottomCenter)
                .windowInsetsPadding(WindowInsets.navigationBars)
                .padding(bottom = 16.dp),
        )
    }
}

/** A single live flow: icon, name, destination, route, age and tinted rates. */
@Composable
fun ConnectionRow(
    connection: LiveConnection,
    appName: String,
    onClick: () -> Unit,
    now: Long = System.currentTimeMillis(),
    tunnelName: String = "",
    hostLabel: (String) -> String? = { null },
    hostGroupLabel: (String) -> String? = { null },
) {
    // Layout is an icon, a weighted text column that takes the spare width and ellipsises, and a
    // right column that is never squeezed.
    val t = rememberT("connections")
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 44.dp)
            .clip(RoundedCornerShape(CONNECTION_ROW_RADIUS))
            .background(UnifyColors.bgElevated)
            .cssBorder(secondaryBorder, CONNECTION_ROW_RADIUS)
            .instantClickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The name is computed once and passed to FlowIcon as well, so an icon drawn from the name
        // uses the same text as the title.
        val displayName = displayNameFor(connection, appName, t, hostLabel)
        FlowIcon(connection, displayName, 24.dp, iconDomain(connection, hostGroupLabel))
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(
                text = displayName,
                color = UnifyColors.white,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = LINE_HEIGHT,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // Host and port share one line here, and the detail page splits them into separate
            // rows.
            Text(
                text = "${connection.host}:${connection.port}",
                color = UnifyColors.light,
                fontSize = 11.sp,
                lineHeight = LINE_HEIGHT,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = Tabular,
            )
            Text(
                text = lineTwo(connection, t, tunnelName),
                color = UnifyColors.light,
                fontSize = 11.sp,
                lineHeight = LINE_HEIGHT,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = Tabular,
            )
            // Blocked flows are shown in red; every other route kind uses the normal muted colour.
            Text(
                text = routeLabel(connection, t),
                color = if (connection.routeKind == "block") UnifyColors.red else UnifyColors.light,
                fontSize = 11.sp,
                lineHeight = LINE_HEIGHT,
                maxLines = 1,
                style = Tabular,
            )
        }
        Column(
            horizontalAlignment = Alignment.End,
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            // Age uses the caller's now, so rows only tick when the parent recomposes with a new
            // clock value.
            Text(
                text = formatElapsed((now - connection.startMs).coerceAtLeast(0L)),
                color = UnifyColors.white,
                fontSize = 12.sp,
                maxLines = 1,
                style = Tabular,
            )
            // Rates go through the same byte splitter as totals with "/s" appended. For example,
            // 1536 bytes per second reads "↓ 1.5 KB/s".
            listOf(
                Triple("↓", connection.downRate, DOWN_COLOUR),
                Triple("↑", connection.upRate, UP_COLOUR),
            ).forEach { (arrow, rate, colour) ->
                val (number, unit) = splitBytesShort(rate)
                Text(
                    text = "$arrow $number $unit/s",
                    color = colour,
                    fontSize = 11.sp,
                    maxLines = 1,
                    style = Tabular,
                )
            }
        }
    }
}

/**
 * Shared container for the compact and full connection lists. roomy switches to a uniform 24dp
 * padding, and otherwise the top padding is tighter than the others.
 */
@Composable
fun ConnectionsCard(
    modifier: Modifier = Modifier,
    roomy: Boolean = false,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(UnifyColors.bgInset)
            .cssBorder(UnifyColors.bgSurface, 16.dp)
            .then(
                if (roomy) Modifier.padding(24.dp)
                else Modifier.padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 12.dp),
            ),
    ) {
        content()
    }
}

/** The title with the flow count and a copy button; the compact form can open the full list. */
@Composable
fun ConnectionsHeader(
    count: Int,
    copyText: String,
    copyLabel: String,
    onClick: (() -> Unit)?,
    large: Boolean = false,
) {
    // The large form returns early. It is never clickable and shows the title, count and copy
    // button in one row.
    val t = rememberT("connections")
    if (large) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = t("title").uppercase(Locale.ROOT),
                color = UnifyColors.white,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 1.12.sp,
            )
            Text(
                text = count.toString(),
                color = UnifyColors.light,
                fontSize = 14.sp,
                style = Tabular,
            )
            CopyIconButton(copyText, copyLabel)
        }
        return
    }
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only the title, count and chevron form the click target, and only when onClick is given.
        // The copy button sits outside it so copying does not also open the list.
        Row(
            modifier = Modifier
                .defaultMinSize(minHeight = 20.dp)
                .then(if (onClick != null) Modifier.instantClickable(onClick = onClick) else Modifier),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = t("title").uppercase(Locale.ROOT),
                color = UnifyColors.light,
                fontSize = 10.sp,
                letterSpacing = 0.25.sp,
            )
            Text(
                text = count.toString(),
                color = UnifyColors.light,
                fontSize = 10.sp,
            )
            if (onClick != null) {
                Icon(
                    UnifyIcons.ChevronRight,
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = UnifyColors.light,
                )
            }
        }
        CopyIconButton(copyText, copyLabel)
    }
}

/**
 * Shows a centred message when there are no flows, worded by whether the tunnel is connected.
 * Otherwise it shows a lazy list that reserves scrollbar room when needed.
 */
@Composable
fun ConnectionsList(
    connections: List<LiveConnection>,
    connected: Boolean,
    appLabel: (String) -> String,
    onOpen: (LiveConnection) -> Unit,
    now: Long,
    tunnelName: String,
    hostLabel: (String) -> String?,
    hostGroupLabel: (String) -> String?,
    modifier: Modifier = Modifier,
) {
    val t = rememberT("connections")
    if (connections.isEmpty()) {
        Box(modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            Text(
                text = t(if (connected) "empty" else "empty_disconnected"),
                color = UnifyColors.light,
                fontSize = 12.sp,
            )
        }
        return
    }
    val listState = rememberLazyListState()
    val density = LocalDensity.current
    // BoxWithConstraints supplies the height the list may use, so overflow can be guessed before
    // any row is measured.
    BoxWithConstraints(modifier.fillMaxWidth()) {
        // Reserve room for the scrollbar when the rows cannot all fit, even before anything scrolled.
        val rowsHeight = with(density) { ConnectionsRowEstimate.toPx() } * connections.size
        val gapCount = (connections.size - 1).coerceAtLeast(0).toFloat()
        val overflows = with(density) { ConnectionsRowGap.toPx() } * gapCount + rowsHeight > constraints.maxHeight
        // derivedStateOf keeps recomposition down to changes in the scrollable flag, not every
        // layout pass. It is keyed on listState so it is rebuilt if the state object changes.
        val scrollable by remember(listState) {
            derivedStateOf {
                listState.layoutInfo.totalItemsCount > 0 &&
                    (listState.canScrollForward || listState.canScrollBackward)
            }
        }
        // The estimate covers the first frame and the measured scroll state covers rows taller or
        // shorter than the estimate. Either one turns the clearance on.
        val showBar = overflows || scrollable
        LazyColumn(
            modifier = Modifier.fillMaxSize().unifyScrollbar(listState),
            state = listState,
            contentPadding = PaddingValues(end = if (showBar) ConnectionsBarClearance else 0.dp),
            verticalArrangement = Arrangement.spacedBy(ConnectionsRowGap),
        ) {
            // Rows are keyed by id so each row keeps its place as flows come and go; LazyColumn
            // rejects duplicate keys, so ids must be unique within the list.
            items(connections, key = { it.id }) { connection ->
                ConnectionRow(
                    connection,
                    appLabel(connection.packageName),
                    { onOpen(connection) },
                    now,
                    tunnelName,
                    hostLabel,
                    hostGroupLabel,
                )
            }
        }
    }
}

@Composable
fun ConnectionsScreen(
    connections: List<LiveConnection>,
    connected: Boolean,
    exactSources: Boolean,
    appLabel: (String) -> String,
    hostLabel: (String) -> String?,
    hostGroupLabel: (String) -> String?,
    onOpen: (LiveConnection) -> Unit,
    modifier: Modifier = Modifier,
    tunnelName: String = "",
    now: Long = System.currentTimeMillis(),
) {
    val t = rememberT("connections")
    val tAccount = rememberT("account")
    // The four padding values are start, top, end and bottom; top uses the shared page gap.
    Column(modifier.fillMaxSize().padding(16.dp, PageTopGap.dp, 16.dp, 16.dp)) {
        // The card takes all spare height, and the list inside it takes the card's spare height,
        // so only the list scrolls.
        ConnectionsCard(Modifier.weight(1f), roomy = true) {
            // Passing null for onClick keeps the header from being clickable on this full screen.
            // The clipboard text is rebuilt from the current list and clock on each recomposition.
            ConnectionsHeader(
                connections.size,
                formatConnectionsForClipboard(connections, appLabel, t, now, tunnelName, hostLabel),
                tAccount("copy"),
                null,
                large = true,
            )
            // When sources are not exact, a note explains that app attribution is a guess.
            if (!exactSources) {
                Spacer(Modifier.height(8.dp))
                Text(
                    text = t("src_heuristic"),
                    color = UnifyColors.light,
                    fontSize = 12.sp,
                    lineHeight = 19.5.sp,
                )
            }
            Spacer(Modifier.height(12.dp))
            ConnectionsList(
                connections,
                connected,
                appLabel,
                onOpen,
                now,
                tunnelName,
                hostLabel,
                hostGroupLabel,
                Modifier.weight(1f),
            )
        }
    }
}

/**
 * An owning app always wins. With no app and no domain the icon is drawn from the name alone. A
 * domain icon is drawn with persistIcon = false.
 */
@Composable
fun FlowIcon(connection: LiveConnection, displayName: String, size: Dp = 20.dp, domain: String = "") {
    if (connection.packageName.isNotEmpty()) {
        AppIcon(packageName = connection.packageName, appName = displayName, size = size)
    } else if (domain.isEmpty()) {
        AppIcon(packageName = "", appName = displayName, size = size)
    } else {
        AppIcon(packageName = "", appName = displayName, size = size, domain = domain, persistIcon = false)
    }
}

/** A label plus the traffic carried each way, tinted by direction. */
@Composable
private fun TrafficRow(label: String, download: Long, upload: Long) {
    // SpaceBetween puts the label at the start and the two totals at the end.
    Row(
        modifier = Modifier.fillMaxWidth().defaultMinSize(minHeight = 30.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = label, color = UnifyColors.light, fontSize = 14.sp)
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            listOf(
                Triple("↓", download, DOWN_COLOUR),
                Triple("↑", upload, UP_COLOUR),
            ).forEach { (arrow, bytes, colour) ->
                val (number, unit) = splitBytesShort(bytes)
                Text(
                    text = "$arrow $number $unit",
                    color = colour,
                    fontSize = 14.sp,
                    maxLines = 1,
                    style = Tabular,
                )
            }
        }
    }
}

/** The name a flow is shown under, chosen by where its identity came from. */
fun displayNameFor(
    connection: LiveConnection,
    appName: String,
    t: (String) -> String,
    hostLabel: (String) -> String? = { null },
): String =
    when (connection.source) {
        // PROCESS falls back to the package name when no app label is known. HOST prefers the
        // caller's label, then the raw host. RULE translates the matched rule's name key when
        // there is one. SERVICE uses the service name. ADDRESS shows a dash for a blank host.
        LiveConnection.Source.PROCESS -> appName.ifEmpty { connection.packageName }
        LiveConnection.Source.HOST -> hostLabel(connection.host) ?: connection.host
        LiveConnection.Source.OWNER -> connection.destinationOwner
        LiveConnection.Source.RULE -> connection.matched.nameKey?.let { t(it) } ?: connection.host
        LiveConnection.Source.SERVICE -> connection.serviceName ?: connection.host
        LiveConnection.Source.ADDRESS -> connection.host.let { if (it.isBlank()) "—" else it }
    }

/**
 * Each flow becomes one block of "label: value" lines, and blocks are joined by a blank line.
 * Unlike the detail page there is no start time, host and port share one field, and duration
 * always comes from now.
 */
fun formatConnectionsForClipboard(
    connections: List<LiveConnection>,
    appLabel: (String) -> String,
    t: (String) -> String,
    now: Long,
    tunnelName: String = "",
    hostLabel: (String) -> String? = { null },
): String =
    connections.joinToString(BLOCK_SEP) { connection ->
        val fields = buildList {
            // The app line uses the same display name rules as the screen, so the copied name
            // matches the shown one.
            add(t("field_app") to displayNameFor(connection, appLabel(connection.packageName), t, hostLabel))
            if (connection.packageName.isNotBlank()) add(t("field_app_id") to connection.packageName)
            add(t("field_host") to "${connection.host}:${connection.port}")
            if (connection.hostIsName) connection.destinationIp?.let { add(t("field_ip") to it) }
            if (connection.sourceAddress.isNotBlank()) add(t("field_source") to connection.sourceAddress)
            // The result is the same as the detail row: the tunnel name only when the flow used
            // the tunnel and the name is non-empty, otherwise a dash.
            add(t("field_network") to if (connection.usedTunnel) tunnelName.ifEmpty { "—" } else "—")
            add(t("field_protocol") to connection.protocolName)
            add(t("field_route") to routeLabel(connection, t))
            add(t("field_duration") to formatElapsed((now - connection.startMs).coerceAtLeast(0L)))
            val (downNumber, downUnit) = splitBytesShort(connection.download)
            val (upNumber, upUnit) = splitBytesShort(connection.upload)
            // Both directions share one line, separated by a middle dot.
            add(t("field_traffic") to "↓ $downNumber $downUnit · ↑ $upNumber $upUnit")
        }
        fields.joinToString(LINE_SEP) { (label, value) -> "$label: $value" }
    }

/**
 * A new formatter is built per call. The pattern is day first with a 24-hour clock, in the
 * device's default time zone.
 */
private fun formatStartTime(startMs: Long): String =
    SimpleDateFormat("dd.MM.yyyy, HH:mm:ss", Locale.ROOT).format(Date(startMs))

/** The domain whose icon stands in for a flow without an owning app. */
fun iconDomain(connection: LiveConnection, hostGroupLabel: (String) -> String?): String {
    // A bare address has no domain, so it gets an empty string and FlowIcon falls back to a
    // name-based icon.
    if (!connection.hostIsName) return ""
    // A group label for the host wins over any domain derived from the host itself.
    hostGroupLabel(connection.host)?.let { return it }
    return normaliseDomain(connection.host)?.let { registrableSuffix(it) } ?: ""
}

/**
 * Line two of a flow row: the tunnel that carried it, then the protocol unless it merely
 * restates the transport; the protocol alone when nothing else applies.
 */
fun lineTwo(connection: LiveConnection, t: (String) -> String, tunnelName: String): String {
    // The protocol is dropped when it only repeats the transport in upper case: a protocol of
    // "TCP" on network "tcp" is omitted, while "HTTPS" on "tcp" is kept. With a tunnel named
    // "Home" the line reads "Home · HTTPS". With no tunnel and a plain "TCP" the list would be
    // empty, so the protocol is added back and the line reads "TCP".
    val parts = buildList {
        if (connection.usedTunnel && tunnelName.isNotEmpty()) add(tunnelName)
        if (connection.protocolName != connection.network.uppercase(Locale.ROOT)) add(connection.protocolName)
        if (isEmpty()) add(connection.protocolName)
    }
    return parts.joinToString(" · ")
}

/** eTLD+1 by lookup of a few known two-label public suffixes. */
fun registrableSuffix(domain: String): String {
    // Empty labels from leading, trailing or doubled dots are dropped before counting, but a short
    // name is returned as given, not rebuilt from the labels.
    val labels = domain.split('.').filter { it.isNotEmpty() }
    // Two labels or fewer are already registrable, so "example.com" comes back unchanged.
    if (labels.size <= 2) return domain
    val lastTwo = labels.takeLast(2).joinToString(".")
    // If the last two labels form one of the listed suffixes, three labels are kept:
    // "a.b.example.co.uk" becomes "example.co.uk". Otherwise two are kept: "a.b.example.com"
    // becomes "example.com". Any suffix not in the set is treated as a one-label suffix.
    return if (
        setOf(
            "co.uk", "org.uk", "ac.uk", "gov.uk", "me.uk", "com.au", "net.au", "org.au", "co.jp",
            "or.jp", "ne.jp", "com.br", "com.cn", "com.tr", "com.mx", "co.in", "co.kr", "co.nz", "co.za",
        ).contains(lastTwo)
    ) {
        labels.takeLast(3).joinToString(".")
    } else {
        lastTwo
    }
}

/** The route as the user reads it: direct, blocked, or through the tunnel. */
fun routeLabel(connection: LiveConnection, t: (String) -> String): String =
    when (connection.routeKind) {
        "direct" -> t("direct")
        "block" -> t("blocked")
        else -> t("tunnel")
    }

/** A byte count split into a number and a unit, for tinted display. */
private fun splitBytesShort(bytes: Long): Pair<String, String> {
    // Zero and negative counts both read as "0 B".
    if (bytes <= 0) return "0" to "B"
    val units = listOf("B", "KB", "MB", "GB", "TB")
    var value = bytes.toDouble()
    var unit = 0
    // The value is divided by 1024 until it drops below 1024 or reaches the largest unit. Values
    // past a terabyte therefore stay in TB with a larger number.
    while (value >= 1024.0 && unit < units.lastIndex) { value /= 1024.0; unit++ }
    // Whole bytes are shown without a decimal, for example "512 B". Larger units get one decimal,
    // formatted with Locale.ROOT so the separator is always a dot. For example, 1536 gives "1.5"
    // and "KB".
    val number = if (unit == 0) value.toLong().toString() else String.format(Locale.ROOT, "%.1f", value)
    return number to units[unit]
}

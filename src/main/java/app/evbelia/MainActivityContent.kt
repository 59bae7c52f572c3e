package app.evbelia

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import app.evbelia.data.ConfigureRepositoryKt
import app.evbelia.ui.AppViewModel
import app.evbelia.ui.components.NoticeKind
import app.evbelia.ui.components.composeWith
import app.evbelia.ui.screens.HomeScreenKt
import app.evbelia.ui.screens.SettingsScreen
import app.evbelia.vpn.TunnelState
import kotlinx.coroutines.delay
import unnamed.ka0
import unnamed.mn

/** The activity's whole content: the app shell with its translator and theme. */
@Composable
fun mainActivityContent() {
    UnifyApp()
}

/**
 * Home wired to the view-model: the connect button (asking for VPN consent when connect calls
 * back for it), the server and plan shortcuts, the settings menu and the notice. It also runs the
 * launch auto-connect and a reconnect that the activity was started for.
 */
fun HomeRoute(model: AppViewModel, composer: mn, changed: Int) {
    // Root (compiler-output Kotlin) calls this with the composer stand-in: the content is drawn
    // with the runtime's composer behind it.
    composeWith(composer) { HomeRouteContent(model) }
}

@Composable
private fun HomeRouteContent(model: AppViewModel) {
    val context = LocalContext.current
    val phase by model.tunnelPhase.collectAsState()
    val stopReason by TunnelState.stopReason.collectAsState()
    val trial by model.trial.collectAsState()
    val settings by model.settings.collectAsState()
    val rows by model.rows.collectAsState()
    val activeRowTag by model.activeRowTag.collectAsState()
    val pinnedRowTag by model.pinnedRowTag.collectAsState()
    val notice by model.notice.collectAsState()
    val noticeIsError by model.noticeIsError.collectAsState()
    val online by model.online.collectAsState()

    // Consent granted: connect again, now that the system lets the tunnel start.
    val consent = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) model.connect {}
    }
    LaunchedEffect(Unit) { homeRouteAutoConnect(model, consent) }
    val host = context as? MainActivity
    LaunchedEffect(host?.pendingReconnect) { homeRouteReconnect(host, model, consent) }

    // The status hero's session timer: the session's start and a clock that ticks each second
    // while connected, both on the elapsed clock that TunnelState keeps.
    var now by remember { mutableLongStateOf(SystemClock.elapsedRealtime()) }
    LaunchedEffect(phase) {
        while (phase == TunnelState.Phase.CONNECTED) {
            now = SystemClock.elapsedRealtime()
            delay(1_000 - now % 1_000)
        }
    }

    val row = rows.firstOrNull { it.tag == (activeRowTag ?: pinnedRowTag) }
    HomeScreenKt.HomeScreen(
        phase,
        stopReason,
        TunnelState.connectedSinceMillis,
        now,
        phase == TunnelState.Phase.CONNECTED,
        row?.pingMs,
        trial.daysRemaining,
        trial.loaded,
        // Home draws the row's flag itself, so the label goes without its flag emoji, as on Stats.
        row?.label?.let(ConfigureRepositoryKt::stripFlagEmoji),
        settings.torOverVpn,
        settings.autoServer,
        { model.connect { model.tunnel.consentIntent()?.let { consent.launch(it) } } },
        { model.disconnect() },
        { model.go(AppViewModel.Screen.Settings(SettingsScreen.ROOT)) },
        // The header's share icon opens the referral page, as the server list's does.
        { model.go(AppViewModel.Screen.Settings(SettingsScreen.REFERRAL)) },
        { model.go(AppViewModel.Screen.Settings(SettingsScreen.SUBSCRIPTION)) },
        { model.go(AppViewModel.Screen.ServerList) },
        notice,
        if (noticeIsError) NoticeKind.ERROR else NoticeKind.SUCCESS,
        { model.dismissNotice() },
        null,
        row?.country,
        online,
        ka0.wrap(currentComposer),
        0,
        0,
        0,
        // modifier takes its default
        0x100000,
    )
}

/** A short toast of the string [res]. */
fun showToast(context: Context, res: Int) {
    Toast.makeText(context, res, Toast.LENGTH_SHORT).show()
}

/** Copies [text] to the clipboard and confirms it with the toast [res]. */
fun Context.configureCopy(text: String, res: Int) {
    val clipboard = getSystemService(ClipboardManager::class.java)
    clipboard?.setPrimaryClip(ClipData.newPlainText(getString(R.string.app_name), text))
    showToast(this, res)
}

/** Opens [url] in whatever app handles it; nothing happens when none does. */
fun Context.openUrl(url: String) {
    runCatching {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

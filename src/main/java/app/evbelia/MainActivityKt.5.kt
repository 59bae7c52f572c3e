package app.evbelia

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import app.evbelia.ui.AppViewModel
import app.evbelia.ui.components.NoticeKind
import app.evbelia.ui.components.UnifyToast
import app.evbelia.ui.components.UpdateDialog
import app.evbelia.ui.i18n.LocalTranslator
import app.evbelia.ui.i18n.Translator
import app.evbelia.ui.theme.UnifyTheme
import app.evbelia.vpn.TunnelState

@Composable
fun UnifyApp() {
    val context = LocalContext.current
    val model: AppViewModel = viewModel()

    val epoch by model.localeEpoch.collectAsState()
    val settings by model.settings.collectAsState()
    // Reloaded whenever the locale epoch changes; a blank language follows the system locale.
    val translator = remember(epoch) {
        // Only the epoch is a key, so this language is read when the epoch changes; a new language
        // with the same epoch keeps the old translator.
        val language = settings.language
        Translator.load(context, if (language.isBlank()) Translator.systemLocale(context) else language)
    }

    CompositionLocalProvider(LocalTranslator provides translator) {
        UnifyTheme {
            Root(model)
        }
    }
}

@Composable
private fun UpdateOverlay(model: AppViewModel) {
    val update by model.updateOffer.collectAsState()
    val phase by model.updatePhase.collectAsState()
    val tunnelPhase by model.tunnelPhase.collectAsState()
    val notice by model.updateNotice.collectAsState()
    val translator = LocalTranslator.current

    // Tell the model each time the app comes back to the foreground.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { model.onAppResumed() }

    // The notice pairs a key in the "updates" group with a flag; only an explicit false shows as
    // success.
    val toast: @Composable () -> Unit = {
        val text = notice?.let { translator.t("updates", it.first) }
        val kind = if (notice?.second == false) NoticeKind.SUCCESS else NoticeKind.ERROR
        UnifyToast(text, kind, model::clearUpdateNotice)
    }

    // Copied to a local so the null check smart-casts; a delegated state property cannot be
    // smart-cast.
    val offer = update
    if (offer != null) {
        UpdateDialog(
            offer,
            phase,
            tunnelPhase == TunnelState.Phase.CONNECTED,
            model::startUpdate,
            model::dismissUpdateOffer,
            toast,
        )
    } else {
        // With no offer, the toast stands alone, lifted 16dp above the navigation bar; otherwise
        // the dialog hosts it.
        Box(
            Modifier.windowInsetsPadding(WindowInsets.navigationBars).padding(bottom = 16.dp),
            contentAlignment = Alignment.BottomCenter,
        ) {
            toast()
        }
    }
}

private fun openUrl(context: Context, url: String) {
    runCatching {
        // NEW_TASK lets this start from a non-Activity context. Any failure, such as no app for
        // the URL, is ignored.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}

// Straight to the system's VPN settings, with the stock settings page as a fallback when the
// direct intent cannot be started.
private fun openVpnSettings(context: Context) {
    val intent = Intent(Settings.ACTION_VPN_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    if (runCatching { context.startActivity(intent) }.isFailure) {
        runCatching {
            context.startActivity(Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}

// Shares plain text through the system share sheet.
// Wrapped in runCatching so a device with no share target cannot throw.
private fun shareText(context: Context, text: String) {
    runCatching {
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }
        // The flag goes on the chooser, which is the intent actually started.
        context.startActivity(
            Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}

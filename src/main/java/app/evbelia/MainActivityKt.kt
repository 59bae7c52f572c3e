/*
 * Builds the app's whole Compose screen tree from one AppViewModel. UnifyApp loads a Translator
 * for the chosen or system language and wraps Root in the theme. Root reads the session and the
 * current screen, starts the model's bootstrap, polling and watcher jobs, and turns on back
 * handling. It then draws the login flow when there is no session; otherwise it draws the server
 * list, a settings page or home, with the update overlay after it. SettingsRoute turns each
 * settings page into its screen plus the account dialogs, and small helpers navigate through
 * model.go or start system intents for links, VPN settings and sharing.
 */
package app.evbelia

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import app.evbelia.data.AccountRepository
import app.evbelia.data.InstalledApp
import app.evbelia.data.LiveConnection
import app.evbelia.data.ReferralRepository
import app.evbelia.data.RuleField
import app.evbelia.data.RuleSource
import app.evbelia.data.SettingsStore
import app.evbelia.data.SplitCatalog
import app.evbelia.data.SplitPlan
import app.evbelia.data.auth.SessionStore
import app.evbelia.data.ConfigureRepositoryKt.stripFlagEmoji
import app.evbelia.engine.EngineHost
import app.evbelia.pay.PrewarmPurchase
import app.evbelia.pay.PurchaseRoute
import app.evbelia.ui.AppViewModel
import app.evbelia.ui.components.CodeDisplay
import app.evbelia.ui.components.DestructiveButton
import app.evbelia.ui.components.EmailChangeDialog
import app.evbelia.ui.components.HeaderLeading
import app.evbelia.ui.components.NoticeKind
import app.evbelia.ui.components.PageBack
import app.evbelia.ui.components.PrimaryActionButton
import app.evbelia.ui.components.UnifyDialog
import app.evbelia.ui.components.UnifyHeaderKt
import app.evbelia.ui.components.UnifyTextField
import app.evbelia.ui.components.UnifyToast
import app.evbelia.ui.components.UpdateDialog
import app.evbelia.ui.components.composeWith
import app.evbelia.ui.components.dismissFocusOnTapOutside
import app.evbelia.ui.components.stableSystemBars
import app.evbelia.ui.i18n.LocalTranslator
import app.evbelia.ui.i18n.Translator
import app.evbelia.ui.screens.AboutSettingsScreen
import app.evbelia.ui.screens.AccountDeleteBody
import app.evbelia.ui.screens.AccountSettingsScreen
import app.evbelia.ui.screens.ConfigureScreen
import app.evbelia.ui.screens.ConnectionDetailScreen
import app.evbelia.ui.screens.ConnectionSettingsScreen
import app.evbelia.ui.screens.ConnectionsScreen
import app.evbelia.ui.screens.DeviceDeleteBody
import app.evbelia.ui.screens.DnsSettingsScreen
import app.evbelia.ui.screens.LegalDocScreen
import app.evbelia.ui.screens.LegalSettingsScreen
import app.evbelia.ui.screens.LoginScreen
import app.evbelia.ui.screens.ReferralScreen
import app.evbelia.ui.screens.ServerListScreen
import app.evbelia.ui.screens.ServerRow
import app.evbelia.ui.screens.SettingsRootScreen
import app.evbelia.ui.screens.SettingsScreen
import app.evbelia.ui.screens.SourceRulesActions
import app.evbelia.ui.screens.SplitAppsScreen
import app.evbelia.ui.screens.SplitDomainsScreen
import app.evbelia.ui.screens.SplitTunnelingScreen
import app.evbelia.ui.screens.StatsScreen
import app.evbelia.ui.screens.SubscriptionScreen
import app.evbelia.ui.screens.SupportSettingsScreen
import app.evbelia.ui.screens.TelegramLinkBody
import app.evbelia.ui.theme.UnifyPalette as UnifyColors
import app.evbelia.ui.theme.UnifyTheme
import app.evbelia.vpn.TunnelState
import kotlinx.coroutines.delay
import unnamed.BackHandlers
import unnamed.BoxLayouts
import unnamed.Callback2
import unnamed.ChangedFlags
import unnamed.EffectScope
import unnamed.Effects
import unnamed.Modifiers
import unnamed.NodeOwner
import unnamed.NodeSlots
import unnamed.RememberSlots
import unnamed.RuntimeHelpers
import unnamed.Snapshot
import unnamed.StateValue
import unnamed.UiNodes
import unnamed.ka0
import unnamed.lp1
import unnamed.mn
import unnamed.tw0
import unnamed.y31

/**
 * The changed flags are not read here. The content collects model.login itself, so it redraws
 * whenever that state changes.
 */
fun LoginRoute(model: AppViewModel, composer: mn, changed: Int) {
    // Root (compiler-output Kotlin) calls this with the composer stand-in: the content is drawn
    // with the runtime's composer behind it.
    composeWith(composer) { LoginRouteContent(model) }
}

@Composable
private fun LoginRouteContent(model: AppViewModel) {
    val context = LocalContext.current
    val login by model.login.collectAsState()

    // Only a MainActivity carries pendingCallback. Under any other context both activity and
    // callback are null, and the effect below does nothing.
    val activity = context as? MainActivity
    val callback = activity?.pendingCallback
    // Hand an auth callback delivered to the activity over to the view model, once.
    LaunchedEffect(callback) {
        if (activity != null) {
            // The field is read again here instead of using the captured callback, so the value
            // handled is the one the activity holds now, not the one seen when this composition
            // started.
            val uri = activity.pendingCallback
            if (uri != null) {
                // The field is cleared before onAuthCallback runs. A later run of the effect,
                // keyed on the new null value, then finds nothing and cannot hand the same URI
                // over twice.
                activity.pendingCallback = null
                model.onAuthCallback(uri)
            }
        }
    }

    // Every edit and submit goes straight to a model method. The Google and Telegram buttons first
    // ask the model for a sign-in URL and then open it, so no sign-in page is built here.
    LoginScreen(
        state = login,
        onEmailChange = model::onEmailChange,
        onRequestOtp = model::submitEmail,
        onCodeChange = model::onCodeChange,
        onVerifyOtp = model::submitCode,
        onResendCode = model::resendCode,
        onBackToEmail = model::backToEmail,
        onGoogle = { context.openUrl(model.startGoogle()) },
        onTelegram = { context.openUrl(model.telegramLoginUrl()) },
        onLegalConsentChange = model::setAgreed,
        onOpenLegal = { context.openUrl(it) },
        onDismissError = model::clearLoginError,
    )
}

/**
 * Draws the signed-out or signed-in app and owns the model's background jobs. The bits under mask
 * 6 of i say what the caller knows about model: 4 means changed, 2 means unchanged, and 0 means
 * unknown, in which case Root asks the owner itself. Bit 8 picks changedInstance over changed.
 * From UnifyApp i is 0, so an unchanged model gives i1 = 2 and a changed one gives i1 = 4.
 */
private fun Root(model: AppViewModel, snapshot: Snapshot, i: Int) {
    val owner = snapshot as NodeOwner
    // Opens the group that endRestartGroup closes at the bottom. Both the run path and the skip
    // path must end at that call so the groups stay balanced.
    owner.startRestartGroup(2085336241)
    val i1 = if ((i and 6) == 0) {
        val cond0 = if ((i and 8) == 0) owner.changed(model) else owner.changedInstance(model)
        (if (cond0) 4 else 2) or i
    } else i
    // The first argument is bit 0 of the flags; the second is whether the model is not marked
    // unchanged. With i1 = 4 the second argument is true; with i1 = 2 it is false, and the owner
    // may skip the body and keep what it drew before through skipToGroupEnd.
    if (owner.shouldExecute(i1 and 1, (i1 and 3) != 2)) {
        val screenState = RuntimeHelpers.collectAsState(model.screen, owner)
        // i2 is 1 when the session flow holds a session and 0 when it holds null. It chooses the
        // login branch below and gates back handling.
        val i2 = if (Root_sessionOf(RuntimeHelpers.collectAsState(model.session, owner)) != null) 1 else 0
        val i3 = i1 and 0xe
        var o: Any? = owner.rememberedValue()
        val a = RememberSlots.EMPTY
        // The stored value is rebuilt in three cases: i3 is 4 (model changed), bit 8 is set and
        // the owner reports model changed, or the slot still holds RememberSlots.EMPTY. On a later
        // run with i1 = 2 none of these hold, so warmNow runs on the first composition and again
        // only after the model changes.
        if ((i3 != 4 && ((i1 and 8) == 0 || !owner.changed(model))) == false || o == a) {
            model.warmNow()
            o = true
            owner.updateRememberedValue(o)
        }
        o as Boolean
        var o1: Any? = owner.rememberedValue()
        if ((i3 != 4 && ((i1 and 8) == 0 || !owner.changedInstance(model))) == false || o1 == a) {
            // bootstrap and each of the five jobs after it is a lambda kept in its own slot and
            // handed to launchEffect with the key Unit. Slots are read in call order, so these
            // blocks must keep their order and count for each stored value to line up with its
            // read.
            val effect: suspend EffectScope.() -> Unit = { model.bootstrap() }
            o1 = effect
            owner.updateRememberedValue(o1)
        }
        val s = o1 as suspend EffectScope.() -> Unit
        Effects.launchEffect(owner, s, Unit)
        var o2: Any? = owner.rememberedValue()
        if ((i3 != 4 && ((i1 and 8) == 0 || !owner.changedInstance(model))) == false || o2 == a) {
            val effect: suspend EffectScope.() -> Unit = { model.startTrafficPolling() }
            o2 = effect
            owner.updateRememberedValue(o2)
        }
        Effects.launchEffect(owner, (o2 as suspend EffectScope.() -> Unit), Unit)
        var o3: Any? = owner.rememberedValue()
        if ((i3 != 4 && ((i1 and 8) == 0 || !owner.changedInstance(model))) == false || o3 == a) {
            val effect: suspend EffectScope.() -> Unit = { model.startConnectionPolling() }
            o3 = effect
            owner.updateRememberedValue(o3)
        }
        Effects.launchEffect(owner, (o3 as suspend EffectScope.() -> Unit), Unit)
        var o4: Any? = owner.rememberedValue()
        if ((i3 != 4 && ((i1 and 8) == 0 || !owner.changedInstance(model))) == false || o4 == a) {
            val effect: suspend EffectScope.() -> Unit = { model.startSettingsWatcher() }
            o4 = effect
            owner.updateRememberedValue(o4)
        }
        Effects.launchEffect(owner, (o4 as suspend EffectScope.() -> Unit), Unit)
        var o5: Any? = owner.rememberedValue()
        if ((i3 != 4 && ((i1 and 8) == 0 || !owner.changedInstance(model))) == false || o5 == a) {
            val effect: suspend EffectScope.() -> Unit = { model.startProtocolWatcher() }
            o5 = effect
            owner.updateRememberedValue(o5)
        }
        Effects.launchEffect(owner, (o5 as suspend EffectScope.() -> Unit), Unit)
        var o6: Any? = owner.rememberedValue()
        if ((i3 != 4 && ((i1 and 8) == 0 || !owner.changedInstance(model))) == false || o6 == a) {
            val effect: suspend EffectScope.() -> Unit = { model.checkUpdatesOnLaunch() }
            o6 = effect
            owner.updateRememberedValue(o6)
        }
        Effects.launchEffect(owner, (o6 as suspend EffectScope.() -> Unit), Unit)
        // Back is handled here only for a signed-in user away from Home.
        val z = i2 != 0 && rootScreenOf(screenState) !is AppViewModel.Screen.Home
        var o7: Any? = owner.rememberedValue()
        if ((i3 != 4 && ((i1 and 8) == 0 || !owner.changedInstance(model))) == false || o7 == a) {
            // The back lambda is cached like the effects, so handleBack receives the same instance
            // until the model changes.
            o7 = { model.back() }
            owner.updateRememberedValue(o7)
        }
        // z is recomputed on every run, so signing out or reaching Home turns the handler off
        // without rebuilding the cached lambda.
        BackHandlers.handleBack(z, (o7 as () -> Unit), owner, 0, 0)
        val screen = rootScreenOf(screenState)
        val o8 = Modifiers.EMPTY
        // The container is a box aligned to the top start, with false as the second argument of
        // its measure policy. The chosen route and the update overlay are its children, and the
        // overlay is emitted second.
        val iu = BoxLayouts.measurePolicy(NodeSlots.TOP_START, false)
        val hashCode: Int = owner.compoundKeyHash.hashCode()
        val g = owner.currentLocals()
        val fv = Modifiers.materialize(owner, o8)
        UiNodes.FACTORY
        // While the owner is inserting, a new node is created; on later runs the existing one is
        // reused. Its properties are then set in this order: measure policy, locals, key hash,
        // modifier.
        owner.startReusableNode()
        if (owner.inserting) {
            owner.createNode()
        } else {
            owner.useNode()
        }
        RuntimeHelpers.setNodeProperty(owner, NodeSlots.SET_MEASURE_POLICY, iu)
        RuntimeHelpers.setNodeProperty(owner, NodeSlots.SET_LOCALS, g)
        val integer: Int = hashCode
        RuntimeHelpers.setNodeProperty(owner, NodeSlots.SET_KEY_HASH, integer)
        RuntimeHelpers.syncNode(owner)
        RuntimeHelpers.setNodeProperty(owner, NodeSlots.SET_MODIFIER, fv)
        val i12: Int
        // Screens are checked in this order. No session shows login whatever model.screen holds;
        // then ServerList; then Settings with its page; any other screen, Home included, falls to
        // HomeRoute. Each branch has its own replace-group key, so switching branches does not
        // reuse the previous route's slots.
        if (i2 == 0) {
            owner.startReplaceGroup(-607288455)
            // Each callee gets 8 or i3. Bit 8 tells it to compare the model by instance, and i3
            // passes on whether the model changed; for example, i3 = 2 gives 10.
            i12 = MODEL_STABLE
            LoginRoute(model, owner, i12 or i3)
            owner.endGroup(false)
        } else if (screen is AppViewModel.Screen.ServerList) {
            owner.startReplaceGroup(-607286146)
            i12 = MODEL_STABLE
            ServerListRoute(model, owner, i12 or i3)
            owner.endGroup(false)
        } else if (screen is AppViewModel.Screen.Settings) {
            owner.startReplaceGroup(-607283734)
            val page: SettingsScreen = screen.page
            i12 = MODEL_STABLE
            SettingsRoute(model, page, owner, i12 or i3)
            owner.endGroup(false)
        } else {
            owner.startReplaceGroup(-607282088)
            i12 = MODEL_STABLE
            HomeRoute(model, owner, i12 or i3)
            owner.endGroup(false)
        }
        // Called after whichever route ran, with the same flags, so the update dialog or toast is
        // the box's last child.
        UpdateOverlay(model, owner, i12 or i3)
        owner.endGroup(true)
    } else {
        // Taken when the owner lets the body be skipped. The group's previous output stays as it
        // was, and no job, remembered value or back handler is touched.
        owner.skipToGroupEnd()
    }
    // A non-null scope lets the owner rerun Root on its own. The block stored here calls Root
    // again with i or 1 passed through ChangedFlags.update, so bit 0 is set on that rerun.
    val pa = owner.endRestartGroup()
    if (pa != null) {
        pa.block = Callback2 { mn1, i1x -> Root(model, mn1 as Snapshot, ChangedFlags.update(i or 1)) }
    }
}

/** AppViewModel's `$stable`, which the Compose compiler writes and Kotlin source can't name: unstable. */
private const val MODEL_STABLE = 8

/**
 * Casts the screen flow's current value; a value of any other type throws ClassCastException.
 */
private fun rootScreenOf(state: StateValue): AppViewModel.Screen = state.value as AppViewModel.Screen

/**
 * Null means signed out, which Root turns into the login branch.
 */
private fun Root_sessionOf(state: StateValue): SessionStore.Session? = state.value as SessionStore.Session?

/** Renders the Server List screen wired to the view-model. */
private fun ServerListRoute(model: AppViewModel, snapshot: Snapshot, i: Int) {
    // Uses the same change-flag handling as Root: the model's bits decide whether the five cached
    // callbacks below are rebuilt or reused.
    val owner = snapshot as NodeOwner
    owner.startRestartGroup(-239090181)
    val i1 = if ((i and 6) == 0) {
        val cond0 = if ((i and 8) == 0) owner.changed(model) else owner.changedInstance(model)
        (if (cond0) 4 else 2) or i
    } else i
    // z is the connected flag given to ServerListScreen. It starts false on each run and becomes
    // true only in the CONNECTED phase, so every other phase reads as not connected.
    var z = false
    if (owner.shouldExecute(i1 and 1, (i1 and 3) != 2)) {
        // All five flows are collected up front, so a change in rows, pinned tag, active tag,
        // settings or tunnel phase reruns this function.
        val rowsState = RuntimeHelpers.collectAsState(model.rows, owner)
        val pinnedState = RuntimeHelpers.collectAsState(model.pinnedRowTag, owner)
        val activeState = RuntimeHelpers.collectAsState(model.activeRowTag, owner)
        val settingsState = RuntimeHelpers.collectAsState(model.settings, owner)
        val tunnelState = RuntimeHelpers.collectAsState(model.tunnelPhase, owner)
        val list: List<ServerRow> = serverRowsOf(rowsState)
        // s is the pinned row tag and s1 the active one; either is null when no such row is set.
        val s: String? = serverPinnedTagOf(pinnedState)
        val s1: String? = serverActiveTagOf(activeState)
        // autoServer and torOverVpn both come from the same settings value, so within one run they
        // always belong to the same settings.
        val autoServer = serverSettingsOf(settingsState).autoServer
        if (serverTunnelPhaseOf(tunnelState) == TunnelState.Phase.CONNECTED) {
            z = true
        }
        val torOverVpn = serverSettingsOf(settingsState).torOverVpn
        val i2 = i1 and 0xe
        var o: Any? = owner.rememberedValue()
        val a = RememberSlots.EMPTY
        // Each callback is stored once and rebuilt only when the model changes, as in Root, so
        // ServerListScreen receives the same lambdas between runs.
        if ((i2 != 4 && ((i1 and 8) == 0 || !owner.changedInstance(model))) == false || o == a) {
            o = { model.selectAuto() }
            owner.updateRememberedValue(o)
        }
        val d = o as () -> Unit
        var o1: Any? = owner.rememberedValue()
        if ((i2 != 4 && ((i1 and 8) == 0 || !owner.changedInstance(model))) == false || o1 == a) {
            o1 = { model.selectTor() }
            owner.updateRememberedValue(o1)
        }
        val d1 = o1 as () -> Unit
        var o2: Any? = owner.rememberedValue()
        if ((i2 != 4 && ((i1 and 8) == 0 || !owner.changedInstance(model))) == false || o2 == a) {
            // Receives the tag of the row the user picked and hands it to selectLeg.
            o2 = { sel: String -> model.selectLeg(sel) }
            owner.updateRememberedValue(o2)
        }
        val o3 = o2 as (String) -> Unit
        var o4: Any? = owner.rememberedValue()
        if ((i2 != 4 && ((i1 and 8) == 0 || !owner.changedInstance(model))) == false || o4 == a) {
            o4 = { model.go(AppViewModel.Screen.Home) }
            owner.updateRememberedValue(o4)
        }
        val d3 = o4 as () -> Unit
        var o5: Any? = owner.rememberedValue()
        if ((i2 != 4 && ((i1 and 8) == 0 || !owner.changedInstance(model))) == false || o5 == a) {
            o5 = { model.go(AppViewModel.Screen.Settings(SettingsScreen.REFERRAL)) }
            owner.updateRememberedValue(o5)
        }
        // Arguments are positional: rows, pinned tag, active tag, auto-server flag, connected flag
        // and Tor flag, then the auto, Tor, row, home and referral callbacks.
        ServerListScreen(list, s, s1, autoServer, z, torOverVpn, d, d1, o3, d3, (o5 as () -> Unit), null,
            owner, 0, 0, 2048)
    } else {
        owner.skipToGroupEnd()
    }
    // Stores a rerun of this route with i or 1, as Root does.
    val pa = owner.endRestartGroup()
    if (pa != null) {
        pa.block = Callback2 { mn1, i1x -> ServerListRoute(model, mn1 as Snapshot, ChangedFlags.update(i or 1)) }
    }
}

/**
 * This is an unchecked cast to the list type. Element types are not verified here, so a wrong
 * element type surfaces only where a row is used.
 */
private fun serverRowsOf(state: StateValue): List<ServerRow> = state.value as List<ServerRow>

private fun serverPinnedTagOf(state: StateValue): String? = state.value as String?

private fun serverActiveTagOf(state: StateValue): String? = state.value as String?

private fun serverSettingsOf(state: StateValue): SettingsStore.Settings = state.value as SettingsStore.Settings

private fun serverTunnelPhaseOf(state: StateValue): TunnelState.Phase = state.value as TunnelState.Phase

/**
 * changed is not read; the inner SettingsRoute collects every flow itself and redraws on its own.
 */
private fun SettingsRoute(model: AppViewModel, screen: SettingsScreen, composer: mn, changed: Int) {
    // Root calls this with the composer stand-in: the route is drawn with the runtime's composer
    // behind it.
    composeWith(composer) { SettingsRoute(model, screen) }
}

/**
 * Shows one settings page, chosen by screen, under a shared header. The account dialogs appear
 * after it whenever their state is non-null or true. All state comes from flows collected at the
 * top, so a change in any of them reruns the whole route.
 */
@Composable
private fun SettingsRoute(
    model: AppViewModel,
    screen: SettingsScreen,
) {
    val context = LocalContext.current
    val settings by model.settings.collectAsState()
    val trial by model.trial.collectAsState()
    val referral by model.referral.collectAsState()
    val me by model.me.collectAsState()
    val phase by model.tunnelPhase.collectAsState()
    val exitIp by TunnelState.exitIp.collectAsState()
    val rows by model.rows.collectAsState()
    // collected only so that leg changes recompose this route
    model.selectedLeg.collectAsState()
    val devices by model.devices.collectAsState()
    val usernameEditor by model.usernameEditor.collectAsState()
    val deleteConfirm by model.deleteConfirm.collectAsState()
    val telegram by model.telegram.collectAsState()
    val subUrl by model.subUrl.collectAsState()
    val tgCode by model.tgCode.collectAsState()
    val emailStep by model.emailStep.collectAsState()
    val emailBusy by model.emailBusy.collectAsState()
    val emailError by model.emailError.collectAsState()
    val deviceConfirm by model.deviceConfirm.collectAsState()
    val configure by model.configure.collectAsState()
    val trafficState by model.traffic.collectAsState()
    val pendingPlan by model.pendingPlan.collectAsState()
    val installedApps by model.installedApps.collectAsState()
    val appsLoading by model.appsLoading.collectAsState()
    val connections by model.connections.collectAsState()
    val egress by TunnelState.egress.collectAsState()
    val pinnedRowTag by model.pinnedRowTag.collectAsState()
    val activeRowTag by model.activeRowTag.collectAsState()
    val blockStats by model.blockStats.collectAsState()
    // This translated label is the server name shown on the stats page while automatic server
    // choice is on.
    val fallbackLabel = LocalTranslator.current.t("servers", "auto")

    // Tick once a second, aligned to the second boundary, while a screen
    // that shows durations is open.
    val ticking = screen == SettingsScreen.STATS ||
        screen == SettingsScreen.CONNECTIONS ||
        screen == SettingsScreen.CONNECTION_DETAIL
    // Kept across recompositions. It changes only while the effect below ticks, so on other pages
    // it holds the last value it was given.
    var now by remember { mutableLongStateOf(System.currentTimeMillis()) }
    // Keyed on screen, so moving between pages cancels the loop and starts it again. ticking
    // depends only on screen and needs no key of its own; on pages that do not tick, the effect
    // returns at once.
    LaunchedEffect(screen) {
        if (!ticking) return@LaunchedEffect
        while (true) {
            now = System.currentTimeMillis()
            // Example: at a wall time ending in 250 ms the delay is 1000 − 250 = 750 ms, so the
            // next tick lands on the next whole second. A tick that wakes late is pulled back onto
            // a boundary by the same sum.
            delay(1_000 - System.currentTimeMillis() % 1_000) // align to the second boundary
        }
    }

    // Per-source rule actions — built once per model, handed down to the
    // app pickers and the domain lists.
    val sourceRulesActions = remember(model) {
        // The screens pass their arguments untyped, so each lambda casts them to RuleSource,
        // RuleField, the rule lists, the service or a String. A value of another type throws
        // ClassCastException inside the callback.
        SourceRulesActions(
            { source, rules, accepted -> model.saveSourceRules(source as RuleSource, rules as List<String>, accepted as List<String>) },
            { source, field -> model.clearSourceRules(source as RuleSource, field as RuleField) },
            { service -> model.resetSourceRules(service as RuleSource.Service) },
            { source, name -> model.renameSource(source as RuleSource, name as String) },
            { id -> model.serviceSource(id as String) },
        )
    }

    // Fills the screen on the base colour. Tapping outside a field clears focus, and the content
    // is padded by the stableSystemBars insets.
    Column(
        Modifier
            .fillMaxSize()
            .background(UnifyColors.bgBase)
            .dismissFocusOnTapOutside()
            .windowInsetsPadding(stableSystemBars),
    ) {
        // Arguments are positional: a back header whose back action calls model.back, a home
        // action, null, a flag that is false only on the referral page, and true. The trailing
        // numbers are passed as they stand.
        UnifyHeaderKt.UnifyHeader(
            HeaderLeading.BACK,
            { model.back() },
            { model.go(AppViewModel.Screen.Home) },
            null,
            screen != SettingsScreen.REFERRAL,
            true,
            ka0.wrap(currentComposer),
            0,
            // modifier and showLogo take their defaults
            40,
        )
        // Each page has its own branch. Pages without a branch of their own, such as the legal
        // documents, fall to the else branch.
        when (screen) {
            // The root list passes back the page the user picked, and it is opened as a Settings
            // screen through model.go.
            SettingsScreen.ROOT -> SettingsRootScreen({ model.go(AppViewModel.Screen.Settings(it)) })
            // The email, user-id and subscription-URL copy actions each copy their text with the
            // same copied message. Revoking a device only asks first, through askRevokeDevice; the
            // dialog at the bottom does the revoking.
            SettingsScreen.ACCOUNT -> AccountSettingsScreen(
                email = model.accountEmail,
                userId = model.accountUserId,
                username = me.username,
                trial = trial,
                usedBytes = me.usedTrafficBytes,
                devices = devices,
                onRevokeDevice = model::askRevokeDevice,
                language = settings.language,
                onLanguage = model::setLanguage,
                onUsernameClick = { model.openUsernameEditor() },
                onCopyEmail = { context.configureCopy(model.accountEmail, R.string.copied) },
                onCopyId = { context.configureCopy(model.accountUserId, R.string.copied) },
                onEmailClick = { model.openEmailEditor() },
                onDeleteAccount = { model.openDeleteConfirm() },
                telegram = telegram,
                onLinkTelegram = model::linkTelegram,
                onUnlinkTelegram = model::unlinkTelegram,
                subUrl = subUrl,
                onRotateSubUrl = model::rotateSubUrl,
                onCopySubUrl = { context.configureCopy(subUrl, R.string.copied) },
                onLogout = model::signOut,
            )
            // onToggle flips split tunneling through the model. The app list and the domain list
            // each open as their own settings page.
            SettingsScreen.SPLIT_TUNNELING -> SplitTunnelingScreen(
                on = settings.splitTunneling,
                categories = settings.splitCategories,
                onToggle = { model.toggleSplitTunneling() },
                onCategory = model::toggleSplitCategory,
                onOpenApps = { model.go(AppViewModel.Screen.Settings(SettingsScreen.SPLIT_APPS)) },
                onOpenDomains = { model.go(AppViewModel.Screen.Settings(SettingsScreen.SPLIT_DOMAINS)) },
            )
            SettingsScreen.SPLIT_APPS -> {
                // Load the installed apps when the screen opens.
                LaunchedEffect(Unit) { model.loadInstalledApps() }
                // overrideNames keeps only overrides that carry a name. For example, {a → name X,
                // b → no name} becomes {a → X}.
                SplitAppsScreen(
                    on = settings.splitTunneling,
                    apps = installedApps,
                    selectedPackages = settings.splitApps,
                    settings = settings,
                    overrideNames = settings.splitOverrides
                        .mapNotNull { (key, override) -> override.name?.let { key to it } }
                        .toMap(),
                    loading = appsLoading,
                    onToggleApp = { model.toggleSplitApp(it) },
                    onOpenOther = { model.resetSplitApp(it) },
                    sourceRules = sourceRulesActions,
                )
            }
            // The curated and hidden entries come from SplitCatalog and are recomputed only when
            // splitOverrides changes. The custom domains are sorted again only when splitDomains
            // changes, not on every run of this route.
            SettingsScreen.SPLIT_DOMAINS -> SplitDomainsScreen(
                on = settings.splitTunneling,
                curatedTerms = remember(settings.splitOverrides) {
                    SplitCatalog.visibleDomainEntries(context, settings.splitOverrides)
                },
                curatedServices = settings.splitServices,
                customTerms = remember(settings.splitDomains) { settings.splitDomains.sorted() },
                offTerms = settings.splitDomainsOff,
                groups = settings.splitGroups,
                onAddDomain = model::addSplitDomain,
                onDeleteDomain = model::removeSplitDomain,
                onToggleDomain = model::setSplitDomainEnabled,
                onSaveGroup = model::saveDomainGroup,
                onDeleteGroup = model::removeDomainGroup,
                onSetGroupEnabled = model::setDomainGroupEnabled,
                onToggleCurated = { model.toggleSplitService(it) },
                onRemoveCustomService = model::hideCuratedService,
                hiddenTerms = remember(settings.splitOverrides) {
                    SplitCatalog.hiddenDomainEntries(context, settings.splitOverrides)
                },
                onRestoreService = model::unhideCuratedService,
                settings = settings,
                sourceRules = sourceRulesActions,
            )
            // DNS opens as its own page. Both pages apply edits through model.updateSettings.
            SettingsScreen.CONNECTION -> ConnectionSettingsScreen(
                onOpenDns = { model.go(AppViewModel.Screen.Settings(SettingsScreen.DNS)) },
                settings = settings,
                onUpdate = model::updateSettings,
                onShowVersion = { showToast(context, R.string.version) },
            )
            SettingsScreen.DNS -> DnsSettingsScreen(
                settings = settings,
                onUpdate = model::updateSettings,
            )
            // Works from pendingPlan, which openCryptoPay sets before navigating here. Clearing
            // the plan is left to onClearPending.
            SettingsScreen.CRYPTO_PAY -> PurchaseRoute(
                pending = pendingPlan,
                onCopy = { text -> context.configureCopy(text, R.string.copied) },
                onOpenUrl = { url -> context.openUrl(url) },
                onCheckOrder = { model.recheckPendingOrder() },
                onOrderCreated = { model.onPlanOrderCreated(it) },
                onClearPending = { model.clearPendingPlan() },
            )
            SettingsScreen.SUBSCRIPTION -> {
                // Warm up the purchase flow while the plans are shown.
                PrewarmPurchase()
                // Paying by crypto goes through openCryptoPay, which stores the plan before it
                // opens the crypto page, so that page sees the chosen plan.
                SubscriptionScreen(
                    trial = trial,
                    trafficUsed = me.usedTrafficBytes,
                    onOpenUrl = { url -> openUrlFromContext(context, url) },
                    onPayCrypto = { plan -> openCryptoPay(model, plan) },
                )
            }
            // The share action hands the referral text to shareText, which opens the system
            // chooser.
            SettingsScreen.REFERRAL -> ReferralScreen(
                state = referral,
                onShare = { text -> shareTextAction(context, text) },
            )
            // Every duration on this page is measured against now, so the durations advance once a
            // second while the page is open.
            SettingsScreen.STATS -> StatsScreen(
                on = phase == TunnelState.Phase.CONNECTED,
                serverName = if (settings.autoServer) {
                    fallbackLabel
                } else {
                    // The row used is the one tagged with the active tag, or with the pinned tag
                    // when no row is active, with its flag emoji stripped. Without such a row the
                    // first pinned remark is used, and failing that an empty string.
                    rows.firstOrNull { it.tag == (activeRowTag ?: pinnedRowTag) }?.label?.let(::stripFlagEmoji)
                        ?: settings.pinnedRemark.firstOrNull()?.let(::stripFlagEmoji)
                        ?: ""
                },
                ip = exitIp,
                // the active row's own ping, else the lowest ping any row reports
                ping = rows.firstOrNull { it.tag == (activeRowTag ?: pinnedRowTag) }?.pingMs
                    ?: rows.mapNotNull { it.pingMs }.minOrNull(),
                // The page's one clock, now, also ages its connections, whose start times are on the
                // wall clock: the session's start, kept on the elapsed clock, is moved onto it.
                connectedAtMillis = TunnelState.connectedSinceMillis.let {
                    // Example: a session that started at elapsed 5,000 ms is read when elapsed
                    // time is 65,000 and wall time is 1,000,000. That gives 5,000 + 1,000,000 −
                    // 65,000 = 940,000, which is 60 s before now. A value of zero or less gives 0.
                    if (it > 0L) it + System.currentTimeMillis() - SystemClock.elapsedRealtime() else 0L
                },
                nowMillis = now,
                traffic = trafficState,
                connectionsCount = connections.size,
                onOpenConnections = { model.go(AppViewModel.Screen.Settings(SettingsScreen.CONNECTIONS)) },
                connections = connections,
                transport = "XHTTP",
                egress = rows.firstOrNull { it.tag == (activeRowTag ?: pinnedRowTag) }?.country,
                torOverVpn = settings.torOverVpn,
                autoServer = settings.autoServer,
                verified = egress == TunnelState.Egress.VERIFIED,
                blocked = blockStats,
                adblockOn = settings.adblock != SettingsStore.Adblock.OFF,
                hostLabel = { hostServiceNameOf(model, it) },
                hostGroupLabel = { hostServiceDomainOf(model, it) },
                appLabel = { appLabelOf(model, it) },
                onOpenConnection = { openConnectionDetailFromList(model, it) },
            )
            // Uses the same clock as the stats page. Labels go through the Connection-named
            // helpers, and opening a row passes only its id.
            SettingsScreen.CONNECTIONS -> ConnectionsScreen(
                connections = connections,
                connected = phase == TunnelState.Phase.CONNECTED,
                exactSources = EngineHost.ownerAttribution,
                appLabel = { appLabelOfConnection(model, it) },
                hostLabel = { hostServiceNameOfConnection(model, it) },
                hostGroupLabel = { hostServiceDomainOfConnection(model, it) },
                onOpen = { openConnectionDetailFromSummary(model, it.id) },
                tunnelName = "XHTTP",
                now = now,
            )
            // A connection that has since closed renders from openConnectionLast.
            SettingsScreen.CONNECTION_DETAIL -> {
                // Collected only inside this branch, so the notice flow is read just while a
                // connection detail is open.
                val flowNotice by model.flowNotice.collectAsState()
                // The open connection is looked up among the live ones on each run. Once it drops
                // out, openConnectionLast is shown and statsAt switches to the time it closed.
                val live = connections.firstOrNull { it.id == model.openConnectionId }
                val shown = live ?: model.openConnectionLast
                ConnectionDetailScreen(
                    connection = shown,
                    plan = shown?.let { model.planFor(it) } ?: SplitPlan.Nothing,
                    appLabel = { appLabelOfFlow(model, it) },
                    hostLabel = { hostServiceNameOfFlow(model, it) },
                    notice = flowNotice,
                    onDismissNotice = model::dismissFlowNotice,
                    // live rows have no close time; a closed connection keeps the one it closed at
                    statsAt = if (live == null) model.openConnectionClosedAt else 0L,
                    now = now,
                    onRemoveFromSplit = { removeFlowFromSplitIfPresent(shown, model) },
                    onAddToSplit = { applyFlowToSplitIfPresent(shown, model) },
                    tunnelName = "XHTTP",
                )
            }
            // Each document opens as a Settings page built from its key by SettingsScreen.forDoc.
            SettingsScreen.LEGAL -> LegalSettingsScreen(
                onOpenDoc = { doc -> model.go(AppViewModel.Screen.Settings(SettingsScreen.forDoc(doc))) },
            )
            SettingsScreen.SUPPORT -> SupportSettingsScreen(
                onOpenUrl = { url -> context.openUrl(url) },
            )
            // The update phase is collected only while the About page is open. checking is true
            // just during the Checking phase, and Check now asks with manual = true.
            SettingsScreen.ABOUT -> {
                val updatePhase by model.updatePhase.collectAsState()
                AboutSettingsScreen(
                    autoUpdate = settings.autoUpdate,
                    onAutoUpdate = model::setAutoUpdate,
                    checking = updatePhase == AppViewModel.UpdatePhase.Checking,
                    onCheckNow = { model.checkForUpdates(manual = true) },
                )
            }
            SettingsScreen.CONFIGURE -> {
                // Load the hosts and their selection when the page opens.
                LaunchedEffect(Unit) { reloadConfigure(model) }
                // Discard leaves without saving by going straight Home; saving goes through
                // model.saveConfigure.
                ConfigureScreen(
                    subUrl = subUrl,
                    configure = configure,
                    onRotate = model::rotateSubUrl,
                    onQuery = model::onConfigureQuery,
                    onToggleHost = model::toggleConfigureHost,
                    onToggleAll = model::toggleConfigureAll,
                    onSave = model::saveConfigure,
                    onDiscard = { model.go(AppViewModel.Screen.Home) },
                )
            }
            else -> LegalDocScreen(
                // no doc key -> terms
                docKey = screen.docKey ?: "terms",
                onBack = { model.back() },
                onOpenLink = { url -> context.openUrl(url) },
            )
        }
    }
    // The dialogs below sit outside the Column, after the page. Each shows whenever its model
    // state is non-null or true, whichever page is open.
    val translator = LocalTranslator.current
    // change-username modal — over whatever screen is open
    usernameEditor?.let { editor ->
        UnifyDialog(
            title = translator.t("account", "edit_username"),
            onClick = model::closeUsernameEditor,
        ) {
            // The draft and the save go through model callbacks. Closing the dialog is left to the
            // model clearing usernameEditor.
            usernameEditorContent(editor, model, translator)
        }
    }
    // account delete confirmation
    if (deleteConfirm) {
        // Both the dialog's own dismiss and Cancel close it through closeDeleteConfirm; only
        // Delete calls deleteAccount.
        UnifyDialog(
            title = translator.t("account", "delete_account"),
            onClick = model::closeDeleteConfirm,
        ) {
            AccountDeleteBody(onCancel = model::closeDeleteConfirm, onDelete = model::deleteAccount)
        }
    }
    // email change dialog
    emailStep?.let { step ->
        EmailChangeDialog(
            step = step,
            busy = emailBusy,
            error = emailError,
            onDraft = model::onEmailDraft,
            onResend = { model.submitEmailStep(model.accountEmail, settings.language) },
            onClearError = model::clearEmailError,
            onClose = model::closeEmailEditor,
        )
    }
    // device revoke confirmation
    deviceConfirm?.let { device ->
        UnifyDialog(
            title = translator.t("account", "delete_device_title"),
            onClick = model::closeDeviceConfirm,
        ) {
            // The device named in the body comes from deviceConfirm. confirmRevokeDevice takes no
            // argument and acts on the device the model holds.
            DeviceDeleteBody(device = device, onCancel = model::closeDeviceConfirm, onDelete = model::confirmRevokeDevice)
        }
    }
    // telegram link code dialog
    tgCode?.let { code ->
        UnifyDialog(
            title = translator.t("account", "link_telegram_title"),
            onClick = model::closeTgCode,
        ) {
            // Copying the code uses its own tg_code_copied message instead of the shared copied
            // one.
            TelegramLinkBody(
                code = code,
                onCopyCode = { text -> context.configureCopy(text, R.string.tg_code_copied) },
                onOpenBot = { url -> context.openUrl(url) },
            )
        }
    }
}

/**
 * Casts value to the settings type; any other type throws ClassCastException.
 * submitEmailStepFromAccount reads the language through it.
 */
private fun lp1<*>.readSettings() = value as SettingsStore.Settings

private fun lp1<*>.readTrial() = value as AccountRepository.Trial

private fun lp1<*>.readReferral() = value as ReferralRepository.State

private fun lp1<*>.readAccount() = value as AccountRepository.Account

private fun lp1<*>.readTunnelPhase() = value as TunnelState.Phase

private fun lp1<*>.readString5() = value as String

private fun lp1<*>.readServers() = value as List<ServerRow>

private fun lp1<*>.readString7() = value as String

private fun lp1<*>.readDevices() = value as List<AccountRepository.Device>

private fun lp1<*>.readString9() = value as String

private fun lp1<*>.readBoolean10() = value as Boolean

private fun lp1<*>.readTelegramLink() = value as AccountRepository.TelegramLink

private fun lp1<*>.readString12() = value as String

private fun lp1<*>.readString13() = value as String

private fun lp1<*>.readEmailStep() = value as AppViewModel.EmailStep

private fun lp1<*>.readBoolean15() = value as Boolean

private fun lp1<*>.readString16() = value as String

private fun lp1<*>.readDevice() = value as AccountRepository.Device

private fun lp1<*>.readConfigureState() = value as AppViewModel.ConfigureState

private fun lp1<*>.readTrafficState() = value as AppViewModel.TrafficState

private fun lp1<*>.readString20() = value as String

private fun lp1<*>.readInstalledApps() = value as List<InstalledApp>

private fun lp1<*>.readBoolean22() = value as Boolean

private fun lp1<*>.readConnections() = value as List<LiveConnection>

private fun lp1<*>.readEgress() = value as TunnelState.Egress

private fun lp1<*>.readString25() = value as String

private fun lp1<*>.readString26() = value as String

private fun lp1<*>.readBlockState() = value as AppViewModel.BlockState

private fun tw0.readLongState() = (this as y31).h()

private fun tw0.writeLongState(value: Long) {
    (this as y31).i(value)
}

/**
 * A page that has set its own handler on PageBack takes the back press. Only when no handler is
 * set does the model step back a screen.
 */
private fun backPressed(model: AppViewModel) {
    val hardware = PageBack.INSTANCE.handler
    if (hardware != null) hardware() else model.back()
}

private fun openReferralFromHome(model: AppViewModel) {
    model.go(AppViewModel.Screen.Settings(SettingsScreen.REFERRAL))
}

private fun openReferralFromSubscription(model: AppViewModel) {
    model.go(AppViewModel.Screen.Settings(SettingsScreen.REFERRAL))
}

private fun openUsernameEditor(model: AppViewModel) { model.openUsernameEditor() }

private fun openEmailEditor(model: AppViewModel) { model.openEmailEditor() }

private fun openDeleteConfirm(model: AppViewModel) { model.openDeleteConfirm() }

private fun openConfigure(model: AppViewModel) {
    model.go(AppViewModel.Screen.Settings(SettingsScreen.CONFIGURE))
}

/**
 * copy keeps every other setting as it was. The flip is computed from the settings value that
 * updateSettings passes in, not from a value read earlier.
 */
private fun toggleSplitTunneling(model: AppViewModel) {
    model.updateSettings { settings ->
        settings.copy(
            splitTunneling = !settings.splitTunneling,
        )
    }
}

private fun openSplitApps(model: AppViewModel) {
    model.go(AppViewModel.Screen.Settings(SettingsScreen.SPLIT_APPS))
}

private fun openSplitDomains(model: AppViewModel) {
    model.go(AppViewModel.Screen.Settings(SettingsScreen.SPLIT_DOMAINS))
}

private fun openScreen(model: AppViewModel, target: SettingsScreen) {
    model.go(AppViewModel.Screen.Settings(target))
}

private fun toggleSplitApp(model: AppViewModel, packageName: String) {
    model.toggleSplitApp(packageName)
}

private fun resetSplitApp(model: AppViewModel, packageName: String) {
    model.resetSplitApp(packageName)
}

private fun toggleSplitService(model: AppViewModel, key: String) {
    model.updateSettings { settings ->
        // Removes the service when already selected, otherwise adds it.
        val updated = settings.splitServices.toMutableSet()
        if (!updated.remove(key)) updated.add(key)
        settings.copy(
            splitServices = updated,
        )
    }
}

private fun openSplitTunneling(model: AppViewModel) {
    model.go(AppViewModel.Screen.Settings(SettingsScreen.SPLIT_TUNNELING))
}

private fun openVpnSettingsAction(context: Context) { openVpnSettings(context) }

private fun openUrlAction(context: Context, url: String) { context.openUrl(url) }

private fun openSubscription(model: AppViewModel) {
    model.go(AppViewModel.Screen.Settings(SettingsScreen.SUBSCRIPTION))
}

/**
 * connect receives a block that returns to Home; when that block runs is up to connect.
 */
private fun connectAfterSetup(model: AppViewModel) {
    model.connect {
        model.go(AppViewModel.Screen.Home)
    }
}

private fun showNoticeAction(model: AppViewModel, message: String) {
    model.showNotice(message, false)
}

private fun openUrlFromContext(context: Context, url: String) { context.openUrl(url) }

/**
 * The plan is stored before navigating, so the crypto page already finds it in pendingPlan when it
 * first draws.
 */
private fun openCryptoPay(model: AppViewModel, plan: String) {
    model.setPendingPlan(plan)
    model.go(AppViewModel.Screen.Settings(SettingsScreen.CRYPTO_PAY))
}

private fun shareTextAction(context: Context, text: String) { shareText(context, text) }

private fun hostServiceNameOf(model: AppViewModel, host: String) = model.hostServiceName(host)

private fun hostServiceDomainOf(model: AppViewModel, host: String) = model.hostServiceDomain(host)

private fun openConnections(model: AppViewModel) {
    model.go(AppViewModel.Screen.Settings(SettingsScreen.CONNECTIONS))
}

private fun appLabelOf(model: AppViewModel, packageName: String) = model.appLabelFor(packageName)

/**
 * openConnection records the id before the page opens, so the detail branch can look it up on its
 * first run.
 */
private fun openConnectionDetailFromList(model: AppViewModel, id: Long) {
    model.openConnection(id)
    model.go(AppViewModel.Screen.Settings(SettingsScreen.CONNECTION_DETAIL))
}

private fun appLabelOfConnection(model: AppViewModel, packageName: String) = model.appLabelFor(packageName)

private fun hostServiceNameOfConnection(model: AppViewModel, host: String) = model.hostServiceName(host)

private fun hostServiceDomainOfConnection(model: AppViewModel, host: String) = model.hostServiceDomain(host)

private fun openConnectionDetailFromSummary(model: AppViewModel, id: Long) {
    model.openConnection(id)
    model.go(AppViewModel.Screen.Settings(SettingsScreen.CONNECTION_DETAIL))
}

/**
 * Public entry to the detail page, taking the same steps as opening it from the connections
 * summary.
 */
fun openConnectionDetail(model: AppViewModel, id: Long) { openConnectionDetailFromSummary(model, id) }

private fun lp1<*>.readFlowNotice() = value as AppViewModel.FlowNotice

private fun appLabelOfFlow(model: AppViewModel, packageName: String) = model.appLabelFor(packageName)

private fun hostServiceNameOfFlow(model: AppViewModel, host: String) = model.hostServiceName(host)

/**
 * A null flow, meaning the detail page shows nothing, makes the action do nothing.
 */
private fun applyFlowToSplitIfPresent(flow: LiveConnection?, model: AppViewModel) {
    if (flow != null) model.applyFlowToSplit(flow)
}

private fun removeFlowFromSplitIfPresent(flow: LiveConnection?, model: AppViewModel) {
    if (flow != null) model.removeFlowFromSplit(flow)
}

/**
 * forDoc turns the document key into the settings page that shows it.
 */
private fun openDocScreen(model: AppViewModel, doc: String) {
    model.go(AppViewModel.Screen.Settings(SettingsScreen.forDoc(doc)))
}

private fun openUrlFromUpdate(context: Context, url: String) { context.openUrl(url) }

private fun lp1<*>.readUpdatePhase() = value as AppViewModel.UpdatePhase

/**
 * Passes manual = true, as the About page's Check now does.
 */
private fun checkForUpdatesNow(model: AppViewModel) { model.checkForUpdates(true) }

private fun reloadConfigure(model: AppViewModel) { model.loadConfigure() }

private fun openDocScreenFromUpdate(model: AppViewModel, doc: String) {
    model.go(AppViewModel.Screen.Settings(SettingsScreen.forDoc(doc)))
}

private fun openUrlFromUpdateSheet(context: Context, url: String) { context.openUrl(url) }

private fun openSubscriptionFromBack(model: AppViewModel) {
    model.go(AppViewModel.Screen.Settings(SettingsScreen.SUBSCRIPTION))
}

/**
 * A controlled field: it shows trim, the draft the model holds, and sends each keystroke to
 * onUsernameDraft. The text on screen changes only once the model publishes the new draft.
 */
@Composable
private fun usernameEditorContent(
    trim: String,
    model: AppViewModel,
    tr: Translator,
) {
    UnifyTextField(
        value = trim,
        onValueChange = model::onUsernameDraft,
        placeholder = tr.t("account", "username_placeholder"),
    )
    Spacer(Modifier.height(12.dp))
    PrimaryActionButton(
        tr.t("account", "username_save"),
        onClick = model::saveUsername,
    )
}

/**
 * Shows the warning text and a destructive button that calls deleteAccount directly, with no
 * cancel action of its own.
 */
@Composable
private fun deleteWarningContent(
    tr: Translator,
    model: AppViewModel,
) {
    Text(
        tr.t("account", "delete_warning"),
        color = UnifyColors.Light,
        fontSize = 12.sp,
    )
    Spacer(Modifier.height(16.dp))
    DestructiveButton(
        title = tr.t("account", "delete_confirm_button"),
        onClick = model::deleteAccount,
    )
}

private fun submitEmailStepFromAccount(model: AppViewModel, box: lp1<*>) {
    model.submitEmailStep(model.accountEmail, box.readSettings().language)
}

@Composable
private fun deviceDeleteContent(
    tr: Translator,
    target: AccountRepository.Device,
    model: AppViewModel,
) {
    Text(
        "${tr.t("account", "delete_device_warning")}".replace("{name}", "${target.osName} (${target.shortId})"),
        color = UnifyColors.Light,
        fontSize = 12.sp
    )
    Spacer(Modifier.height(16.dp))
    // Only the target's name goes into the warning text. confirmRevokeDevice takes no argument, so
    // the device it acts on is whatever the model already holds.
    DestructiveButton(
        title = tr.t("account", "delete_device_button"),
        onClick = model::confirmRevokeDevice,
    )
}

/**
 * Shows a hint, the code itself and an open button; the code is shown here but not copied.
 */
@Composable
private fun telegramLinkContent(
    tr: Translator,
    code: String,
    context: Context,
    model: AppViewModel,
) {
    Text(tr.t("account", "link_telegram_hint"), color = UnifyColors.Light, fontSize = 12.sp)
    Spacer(Modifier.height(12.dp))
    CodeDisplay(code)
    Spacer(Modifier.height(12.dp))
    // Opens the bot link first and only then closes the code dialog through closeTgCode.
    PrimaryActionButton(
        tr.t("account", "link_telegram_open"),
        onClick = {
            context.openUrl("https://t.me/sample_support_bot")
            model.closeTgCode()
        },
    )
}

/**
 * Top of the tree: it provides the translator and the theme, then hands the model to Root with
 * flags 0, so Root checks for itself whether the model changed.
 */
@Composable
fun UnifyApp() {
    val context = LocalContext.current
    // viewModel() returns the instance kept by the nearest ViewModelStoreOwner, so the same model
    // survives recompositions and configuration changes of that owner.
    val model: AppViewModel = viewModel()

    val epoch by model.localeEpoch.collectAsState()
    val settings by model.settings.collectAsState()
    // Reloaded whenever the locale epoch changes; a blank language follows the system locale.
    val translator = remember(epoch) {
        // settings is read inside the block but is not a key, so a new language takes effect only
        // once localeEpoch changes as well. A blank language loads the system locale; any other
        // value is loaded as given.
        val language = settings.language
        Translator.load(context, if (language.isBlank()) Translator.systemLocale(context) else language)
    }

    // Every screen below, the dialogs in SettingsRoute included, reads the translator through
    // LocalTranslator.
    CompositionLocalProvider(LocalTranslator provides translator) {
        UnifyTheme {
            Root(model, ka0.wrap(currentComposer), 0)
        }
    }
}

/**
 * changed is not read; the overlay collects its own state.
 */
private fun UpdateOverlay(model: AppViewModel, composer: mn, changed: Int) {
    // Root calls this with the composer stand-in, as it does the routes.
    composeWith(composer) { UpdateOverlay(model) }
}

/**
 * Shows either the update dialog, when an offer exists, or a bottom-centred toast. The toast
 * composable is built once per run and is also handed to the dialog, so notices still show while
 * the dialog is open.
 */
@Composable
private fun UpdateOverlay(model: AppViewModel) {
    val update by model.updateOffer.collectAsState()
    val phase by model.updatePhase.collectAsState()
    val tunnelPhase by model.tunnelPhase.collectAsState()
    val notice by model.updateNotice.collectAsState()
    val translator = LocalTranslator.current

    // Tell the model each time the app comes back to the foreground.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { model.onAppResumed() }

    // notice is a pair of a message key and a flag. With the flag false, the translated key shows
    // as SUCCESS; with it true, as ERROR. With no notice the text is null and the kind is ERROR.
    // Example: (key, false) gives translator.t("updates", key) with SUCCESS.
    val toast: @Composable () -> Unit = {
        val text = notice?.let { translator.t("updates", it.first) }
        val kind = if (notice?.second == false) NoticeKind.SUCCESS else NoticeKind.ERROR
        UnifyToast(text, kind, model::clearUpdateNotice)
    }

    // Copied to a local because update is a delegated property, which Kotlin will not smart-cast
    // after a null check.
    val offer = update
    if (offer != null) {
        // The dialog is also told whether the tunnel is connected. Starting and dismissing the
        // update go straight to the model.
        UpdateDialog(
            offer,
            phase,
            tunnelPhase == TunnelState.Phase.CONNECTED,
            model::startUpdate,
            model::dismissUpdateOffer,
            toast,
        )
    } else {
        // Without a dialog, the toast sits at the bottom centre, lifted above the navigation bar
        // plus 16 dp.
        Box(
            Modifier.windowInsetsPadding(WindowInsets.navigationBars).padding(bottom = 16.dp),
            contentAlignment = Alignment.BottomCenter,
        ) {
            toast()
        }
    }
}

/**
 * Any exception from building or starting the view intent, such as no app able to open the URI, is
 * swallowed by runCatching, so a bad link does nothing. NEW_TASK lets a context that is not an
 * activity start it.
 */
private fun openUrl(context: Context, url: String) {
    runCatching {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}

// Straight to the system's VPN settings, with the stock settings page as a fallback when the
// direct intent cannot be started.
private fun openVpnSettings(context: Context) {
    // NEW_TASK is set because the context passed in may not be an activity.
    val intent = Intent(Settings.ACTION_VPN_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // Only a failed first start triggers the fallback, and a failure of the fallback is swallowed
    // as well.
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
        // Sends ACTION_SEND with type text/plain and the text as EXTRA_TEXT, shown through a
        // chooser with no title.
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }
        context.startActivity(
            Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}

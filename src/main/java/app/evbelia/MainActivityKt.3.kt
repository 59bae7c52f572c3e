package app.evbelia

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.evbelia.data.SettingsStore
import app.evbelia.data.SplitCatalog
import app.evbelia.data.SplitPlan
import app.evbelia.data.stripFlagEmoji
import app.evbelia.engine.EngineHost
import app.evbelia.pay.PrewarmPurchase
import app.evbelia.pay.PurchaseRoute
import app.evbelia.ui.AppViewModel
import app.evbelia.ui.components.EmailChangeDialog
import app.evbelia.ui.components.HeaderLeading
import app.evbelia.ui.components.UnifyDialog
import app.evbelia.ui.components.UnifyHeader
import app.evbelia.ui.components.dismissFocusOnTapOutside
import app.evbelia.ui.components.stableSystemBars
import app.evbelia.ui.i18n.LocalTranslator
import app.evbelia.ui.screens.AboutSettingsScreen
import app.evbelia.ui.screens.AccountSettingsScreen
import app.evbelia.ui.screens.ConfigureScreen
import app.evbelia.ui.screens.ConnectionDetailScreen
import app.evbelia.ui.screens.ConnectionSettingsScreen
import app.evbelia.ui.screens.ConnectionsScreen
import app.evbelia.ui.screens.DnsSettingsScreen
import app.evbelia.ui.screens.LegalDocScreen
import app.evbelia.ui.screens.LegalSettingsScreen
import app.evbelia.ui.screens.ReferralScreen
import app.evbelia.ui.screens.SettingsRootScreen
import app.evbelia.ui.screens.SettingsScreen
import app.evbelia.ui.screens.SourceRulesActions
import app.evbelia.ui.screens.SplitAppsScreen
import app.evbelia.ui.screens.SplitDomainsScreen
import app.evbelia.ui.screens.SplitTunnelingScreen
import app.evbelia.ui.screens.StatsScreen
import app.evbelia.ui.screens.SubscriptionScreen
import app.evbelia.ui.screens.SupportSettingsScreen
import app.evbelia.ui.theme.UnifyColors
import app.evbelia.vpn.TunnelState
import kotlinx.coroutines.delay

@Composable
private fun SettingsRoute(
    model: AppViewModel,
    screen: SettingsScreen,
) {
    // Captured once here and used by the URL, toast and copy callbacks below.
    val context = LocalContext.current
    // Every collected flow is read at this level, so an emission from any one of them recomposes
    // the whole route, whichever screen is open.
    val settings by model.settings.collectAsState()
    val trial by model.trial.collectAsState()
    val referral by model.referral.collectAsState()
    val me by model.me.collectAsState()
    val phase by model.tunnelPhase.collectAsState()
    // Exit IP and egress come straight from TunnelState, not from the model, so they update even
    // when the model emits nothing.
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
    // Read during composition because the translator comes from a composition local. The lambdas
    // below can't read it.
    val fallbackLabel = LocalTranslator.current.t("servers", "auto")

    // Tick once a second, aligned to the second boundary, while a screen
    // that shows durations is open.
    val ticking = screen == SettingsScreen.STATS ||
        screen == SettingsScreen.CONNECTIONS ||
        screen == SettingsScreen.CONNECTION_DETAIL
    // Starts at the current time so a duration screen has a value on its first frame, before the
    // effect first runs.
    var now by remember { mutableLongStateOf(System.currentTimeMillis()) }
    // Keyed on screen alone, which is enough because ticking is derived from it. Moving between
    // screens cancels the loop and starts a new one. On a screen without durations the effect
    // returns at once, so now keeps its last value.
    LaunchedEffect(screen) {
        if (!ticking) return@LaunchedEffect
        while (true) {
            now = System.currentTimeMillis()
            // Waits only for the rest of the current second. At 12,345 ms it waits 1,000 − 345 =
            // 655 ms and wakes near 13,000, so a late wake-up doesn't push later ticks further off
            // the boundary.
            delay(1_000 - System.currentTimeMillis() % 1_000) // align to the second boundary
        }
    }

    // Per-source rule actions — built once per model, handed down to the
    // app pickers and the domain lists.
    val sourceRulesActions = remember(model) {
        SourceRulesActions(
            save = model::saveSourceRules,
            clearField = model::clearSourceRules,
            resetService = model::resetSourceRules,
            renameCustom = model::renameSource,
            serviceSource = model::serviceSource,
        )
    }

    Column(
        Modifier
            .fillMaxSize()
            .background(UnifyColors.bgBase)
            .dismissFocusOnTapOutside()
            .windowInsetsPadding(stableSystemBars),
    ) {
        // Back goes through the model's own back step. Close always returns to HOME. The home
        // button is hidden only on the referral screen.
        UnifyHeader(
            leading = HeaderLeading.BACK,
            onBack = { model.back() },
            onClose = { model.go(AppViewModel.Screen.Home) },
            showHomeButton = screen != SettingsScreen.REFERRAL,
        )
        // Any screen not listed here is treated as a legal document page. Back from such a page
        // always goes to LEGAL rather than to the previous screen.
        when (screen) {
            SettingsScreen.ROOT -> SettingsRootScreen({ model.go(AppViewModel.Screen.Settings(it)) })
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
                // overrideNames keeps only overrides that carry a name, keyed the same way as
                // splitOverrides. Overrides without a name are dropped, not mapped to null.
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
                    onOpenOther = { model.openSplitOther(it) },
                    sourceRules = sourceRulesActions,
                )
            }
            SettingsScreen.SPLIT_DOMAINS -> SplitDomainsScreen(
                on = settings.splitTunneling,
                curatedTerms = remember(settings.splitOverrides) {
                    // Recomputed only when splitOverrides changes, not on every recomposition of
                    // this route.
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
                    // Same key as the visible entries, so both lists are rebuilt together when
                    // overrides change.
                    SplitCatalog.hiddenDomainEntries(context, settings.splitOverrides)
                },
                onRestoreService = model::unhideCuratedService,
                settings = settings,
                sourceRules = sourceRulesActions,
            )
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
            // Pending plan state lives in the model, so it survives leaving and reopening this
            // screen.
            SettingsScreen.CRYPTO_PAY -> PurchaseRoute(
                pending = pendingPlan,
                onOpenUrl = { url -> context.openUrl(url) },
                onCheckOrder = { model.recheckPendingOrder() },
                onOrderCreated = { model.onPlanOrderCreated(it) },
                onClearPending = { model.clearPendingPlan() },
            )
            SettingsScreen.SUBSCRIPTION -> {
                // Warm up the purchase flow while the plans are shown.
                PrewarmPurchase()
                // A null url shows the "planned" toast instead of "copied".
                SubscriptionScreen(
                    trial = trial,
                    usedBytes = me.usedTrafficBytes,
                    onCopyLink = { url -> showToast(context, if (url != null) R.string.copied else R.string.planned) },
                    onStatsClick = { model.go(AppViewModel.Screen.Settings(SettingsScreen.STATS)) },
                )
            }
            SettingsScreen.REFERRAL -> ReferralScreen(
                state = referral,
                onCopy = { text -> context.configureCopy(text, R.string.referral_copied) },
            )
            // Counts as on only in the CONNECTED phase; any other phase renders as off.
            SettingsScreen.STATS -> StatsScreen(
                on = phase == TunnelState.Phase.CONNECTED,
                serverName = if (settings.autoServer) {
                    // With automatic server selection the translated "auto" label is shown, not a
                    // row's name.
                    fallbackLabel
                } else {
                    // The active row wins over the pinned one. If neither tag matches a row, the
                    // first pinned remark is used, then an empty name. Flag emoji are stripped in
                    // both cases.
                    rows.firstOrNull { it.tag == (activeRowTag ?: pinnedRowTag) }?.label?.let(::stripFlagEmoji)
                        ?: settings.pinnedRemark.firstOrNull()?.let(::stripFlagEmoji)
                        ?: ""
                },
                ip = exitIp,
                // the active row's own ping, else the lowest ping any row reports
                ping = rows.firstOrNull { it.tag == (activeRowTag ?: pinnedRowTag) }?.pingMs
                    ?: rows.mapNotNull { it.pingMs }.minOrNull(),
                connectedAtMillis = TunnelState.connectedSinceMillis,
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
                onBlockOn = { model.adblockBlockOn(it) },
                onBlockOff = { model.adblockBlockOff(it) },
                onAllowHost = { model.adblockAllowHost(it) },
                onAllowApp = { model.adblockAllowApp(it) },
            )
            SettingsScreen.CONNECTIONS -> ConnectionsScreen(
                connections = connections,
                connected = phase == TunnelState.Phase.CONNECTED,
                ownerAttribution = EngineHost.ownerAttribution,
                onOpenConnection = { id -> model.openConnection(id); model.go(AppViewModel.Screen.Settings(SettingsScreen.CONNECTION_DETAIL)) },
                onBlockSite = { model.adblockBlockHostManual(it) },
                onBlockApp = { model.adblockBlockProbe(it) },
                onMoveToProxy = { model.removeFlowFromSplit(it) },
                transport = "XHTTP",
                nowMillis = now,
            )
            // A connection that has since closed renders from openConnectionLast.
            SettingsScreen.CONNECTION_DETAIL -> {
                // Collected inside this branch, so only the detail screen subscribes to flow
                // notices.
                val flowNotice by model.flowNotice.collectAsState()
                // Looked up by id on every recomposition, so the screen follows the live row while
                // the connection is open.
                val live = connections.firstOrNull { it.id == model.openConnectionId }
                // Null only when the connection is neither live nor kept as the last one. Then the
                // plan below falls back to SplitPlan.Nothing and the move actions do nothing.
                val shown = live ?: model.openConnectionLast
                ConnectionDetailScreen(
                    connection = shown,
                    plan = shown?.let { model.planFor(it) } ?: SplitPlan.Nothing,
                    flowNotice = flowNotice,
                    onDismissFlowNotice = model::dismissFlowNotice,
                    // live rows have no close time; a closed connection keeps the one it closed at
                    closedAtMillis = if (live == null) model.openConnectionClosedAt else 0L,
                    nowMillis = now,
                    onBlockSite = { model.adblockBlockHostManual(it) },
                    onBlockApp = { model.adblockBlockProbe(it) },
                    onMoveToProxy = { shown?.let { model.removeFlowFromSplit(it) } },
                    onMoveToDirect = { shown?.let { model.applyFlowToSplit(it) } },
                    transport = "XHTTP",
                )
            }
            SettingsScreen.LEGAL -> LegalSettingsScreen(
                onOpenDoc = { doc -> model.go(AppViewModel.Screen.Settings(SettingsScreen.Companion.forDoc(doc))) },
            )
            SettingsScreen.SUPPORT -> SupportSettingsScreen(
                onOpenUrl = { url -> context.openUrl(url) },
            )
            SettingsScreen.ABOUT -> {
                // Collected only while the about screen is shown. The check counts as in progress
                // just in the Checking phase.
                val updatePhase by model.updatePhase.collectAsState()
                AboutSettingsScreen(
                    autoUpdate = settings.autoUpdate,
                    onAutoUpdate = model::setAutoUpdate,
                    checking = updatePhase == AppViewModel.UpdatePhase.Checking,
                    onCheckNow = { model.checkForUpdates(manual = true) },
                )
            }
            SettingsScreen.CONFIGURE -> {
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
                onBack = { model.go(AppViewModel.Screen.Settings(SettingsScreen.LEGAL)) },
                onOpenLink = { url -> context.openUrl(url) },
            )
        }
    }
    // The dialogs below are emitted after the Column on every screen. Each is driven by its own
    // state, so more than one can be open at the same time.
    val translator = LocalTranslator.current
    // change-username modal — over whatever screen is open
    usernameEditor?.let { editor ->
        UnifyDialog(
            title = translator.t("account", "edit_username"),
            onClose = model::closeUsernameEditor,
        ) {
            // The draft and the save go through model callbacks. Closing the dialog is left to the
            // model clearing usernameEditor.
            usernameEditorContent(editor, model, translator)
        }
    }
    // account delete confirmation
    if (deleteConfirm) {
        UnifyDialog(
            title = translator.t("account", "delete_account"),
            onClose = model::closeDeleteConfirm,
        ) {
            // Cancel and the dialog's close button both call the same close handler.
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
            onResend = { model.resendEmail(settings.language) },
            onClearError = model::clearEmailError,
            onClose = model::closeEmailEditor,
        )
    }
    // device revoke confirmation
    deviceConfirm?.let { device ->
        UnifyDialog(
            title = translator.t("account", "delete_device_title"),
            onClose = model::closeDeviceConfirm,
        ) {
            // The device to revoke comes from deviceConfirm. The dialog stays up until the model
            // clears that value.
            DeviceDeleteBody(device = device, onCancel = model::closeDeviceConfirm, onDelete = model::confirmRevokeDevice)
        }
    }
    // telegram link code dialog
    tgCode?.let { code ->
        UnifyDialog(
            title = translator.t("account", "link_telegram_title"),
            onClose = model::closeTgCode,
        ) {
            // Copying the code shows its own toast text, separate from the referral copy toast.
            TelegramLinkBody(
                code = code,
                onCopyCode = { text -> context.configureCopy(text, R.string.tg_code_copied) },
                onOpenBot = { url -> context.openUrl(url) },
            )
        }
    }
}

package app.evbelia

import app.evbelia.data.SettingsStore
import app.evbelia.data.auth.SessionStore
import app.evbelia.ui.AppViewModel
import app.evbelia.ui.screens.ServerListScreen
import app.evbelia.ui.screens.ServerRow
import app.evbelia.ui.screens.SettingsScreen
import app.evbelia.vpn.TunnelState
import unnamed.BackHandlers
import unnamed.BoxLayouts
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

/**
 * Builds the whole app shell: it starts the view-model's background jobs, routes to one screen and
 * draws the update overlay. The flags in i describe whether model is known to have changed.
 */
private fun Root(model: AppViewModel, snapshot: Snapshot, i: Int) {
    val owner = snapshot as NodeOwner
    owner.startRestartGroup(2085336241)
    // If bits 1-2 of i are empty, the caller did not say whether model changed, so it is checked
    // here. Bit 8 picks an instance check over an equality check. The result is 4 for changed or 2
    // for unchanged. For example, i = 0 with an unchanged model gives i1 = 2.
    val i1 = if ((i and 6) == 0) {
        val cond0 = if ((i and 8) == 0) owner.changed(model) else owner.changedInstance(model)
        (if (cond0) 4 else 2) or i
    } else i
    // The body is skipped only when model is reported unchanged (bits 1-2 equal 2) and the owner
    // agrees to skip.
    if (owner.shouldExecute(i1 and 1, (i1 and 3) != 2)) {
        val screenState = RuntimeHelpers.collectAsState(model.screen, owner)
        val i2 = if (Root_sessionOf(RuntimeHelpers.collectAsState(model.session, owner)) != null) 1 else 0
        val i3 = i1 and 0xe
        // Every remembered value below has no key, so each read is matched to its stored value
        // only by call order. Adding, removing or reordering these blocks shifts every later slot.
        var o: Any? = owner.rememberedValue()
        val a = RememberSlots.EMPTY
        // The value is rebuilt when model is flagged changed (i3 == 4), when bit 8 is set and the
        // instance differs, or when the slot is still empty. Otherwise the stored value is reused.
        if ((i3 != 4 && ((i1 and 8) == 0 || !owner.changed(model))) == false || o == a) {
            // warmNow runs only when this slot is filled, not on every pass. The stored true just
            // marks that it has run.
            model.warmNow()
            o = true
            owner.updateRememberedValue(o)
        }
        o as Boolean
        var o1: Any? = owner.rememberedValue()
        if ((i3 != 4 && ((i1 and 8) == 0 || !owner.changedInstance(model))) == false || o1 == a) {
            // Each background job is wrapped in its own remembered effect, so a new closure is
            // made only when model changes. Each effect is launched with the fixed key Unit.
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
            // The back callback is remembered like the effects, so handleBack gets the same lambda
            // until model changes.
            o7 = { model.back() }
            owner.updateRememberedValue(o7)
        }
        BackHandlers.handleBack(z, (o7 as () -> Unit), owner, 0, 0)
        val screen = rootScreenOf(screenState)
        val o8 = Modifiers.EMPTY
        val iu = BoxLayouts.measurePolicy(NodeSlots.TOP_START, false)
        val hashCode: Int = owner.compoundKeyHash.hashCode()
        val g = owner.currentLocals()
        val fv = Modifiers.materialize(owner, o8)
        UiNodes.FACTORY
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
        // A missing session always shows Login, whatever screen is stored. Each branch has its own
        // group key, so switching screens replaces that subtree rather than reusing it.
        if (i2 == 0) {
            owner.startReplaceGroup(-607288455)
            i12 = AppViewModel.`$stable`
            LoginRoute(model, owner, i12 or i3)
            owner.endGroup(false)
        } else if (screen is AppViewModel.Screen.ServerList) {
            owner.startReplaceGroup(-607286146)
            i12 = AppViewModel.`$stable`
            ServerListRoute(model, owner, i12 or i3)
            owner.endGroup(false)
        } else if (screen is AppViewModel.Screen.Settings) {
            owner.startReplaceGroup(-607283734)
            val page: SettingsScreen = screen.page
            i12 = AppViewModel.`$stable`
            SettingsRoute(model, page, owner, i12 or i3)
            owner.endGroup(false)
        } else {
            owner.startReplaceGroup(-607282088)
            i12 = AppViewModel.`$stable`
            HomeRoute(model, owner, i12 or i3)
            owner.endGroup(false)
        }
        // The overlay is emitted after whichever route was chosen, in every branch, including
        // Login.
        UpdateOverlay(model, owner, i12 or i3)
        owner.endGroup(true)
    } else {
        owner.skipToGroupEnd()
    }
    val pa = owner.endRestartGroup()
    if (pa != null) {
        // On restart this runs again with the same model, and bit 1 of the original flags is
        // forced on.
        pa.block = { mn1: Snapshot, i1x: Int -> Root(model, mn1, ChangedFlags.update(i or 1)) }
    }
}

private fun rootScreenOf(state: StateValue): AppViewModel.Screen = state.value as AppViewModel.Screen

private fun Root_sessionOf(state: StateValue): SessionStore.Session? = state.value as SessionStore.Session?

/** Renders the Server List screen wired to the view-model. */
private fun ServerListRoute(model: AppViewModel, snapshot: Snapshot, i: Int) {
    val owner = snapshot as NodeOwner
    owner.startRestartGroup(-239090181)
    val i1 = if ((i and 6) == 0) {
        val cond0 = if ((i and 8) == 0) owner.changed(model) else owner.changedInstance(model)
        (if (cond0) 4 else 2) or i
    } else i
    var z = false
    if (owner.shouldExecute(i1 and 1, (i1 and 3) != 2)) {
        val rowsState = RuntimeHelpers.collectAsState(model.rows, owner)
        val pinnedState = RuntimeHelpers.collectAsState(model.pinnedRowTag, owner)
        val activeState = RuntimeHelpers.collectAsState(model.activeRowTag, owner)
        val settingsState = RuntimeHelpers.collectAsState(model.settings, owner)
        val tunnelState = RuntimeHelpers.collectAsState(model.tunnelPhase, owner)
        val list: List<ServerRow> = serverRowsOf(rowsState)
        val s: String = serverPinnedTagOf(pinnedState)
        val s1: String = serverActiveTagOf(activeState)
        val autoServer = serverSettingsOf(settingsState).autoServer
        // z is true only in the CONNECTED phase. Any other phase is passed as not connected.
        if (serverTunnelPhaseOf(tunnelState) == TunnelState.Phase.CONNECTED) {
            z = true
        }
        val torOverVpn = serverSettingsOf(settingsState).torOverVpn
        val i2 = i1 and 0xe
        var o: Any? = owner.rememberedValue()
        val a = RememberSlots.EMPTY
        // The five callbacks share the same rebuild rule as in Root. Keep their order fixed,
        // because slots are matched by position.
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
            // This button opens the Settings referral page directly, not the default settings
            // page.
            o5 = { model.go(AppViewModel.Screen.Settings(SettingsScreen.REFERRAL)) }
            owner.updateRememberedValue(o5)
        }
        ServerListScreen(list, s, s1, autoServer, z, torOverVpn, d, d1, o3, d3, (o5 as () -> Unit), null,
            owner, 0, 0, 2048)
    } else {
        owner.skipToGroupEnd()
    }
    val pa = owner.endRestartGroup()
    if (pa != null) {
        pa.block = { mn1: Snapshot, i1x: Int -> ServerListRoute(model, mn1, ChangedFlags.update(i or 1)) }
    }
}

private fun serverRowsOf(state: StateValue): List<ServerRow> = state.value as List<ServerRow>

private fun serverPinnedTagOf(state: StateValue): String = state.value as String

private fun serverActiveTagOf(state: StateValue): String = state.value as String

private fun serverSettingsOf(state: StateValue): SettingsStore.Settings = state.value as SettingsStore.Settings

private fun serverTunnelPhaseOf(state: StateValue): TunnelState.Phase = state.value as TunnelState.Phase

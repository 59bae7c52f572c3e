/*
 * Builds the home screen layout. A root column holds the header, then a padded column that takes
 * the remaining height and stacks the plan badge, status hero, a constraints box with the connect
 * button, the server selector and a fixed-height notice slot. HomeScreen folds its arguments into
 * three change-flag words and skips to its group end when none report a change. Each child call
 * receives slices of those words shifted into the child's own slot positions. standingNotice
 * outranks the caller's error text, which localiseError maps through ERROR_KEY to a translation
 * key, and a restart block re-enters HomeScreen with the same arguments.
 */
package app.evbelia.ui.screens;

import app.evbelia.ui.components.ConnectionButtonKt;
import app.evbelia.ui.components.HeaderLeading;
import app.evbelia.ui.components.NoticeKind;
import app.evbelia.ui.components.NotificationKt;
import app.evbelia.ui.components.PrimitivesKt;
import app.evbelia.ui.components.StatusHeroKt;
import app.evbelia.ui.components.UnifyHeaderKt;
import app.evbelia.ui.i18n.TranslatorKt;
import app.evbelia.ui.theme.UnifyColors;
import app.evbelia.vpn.TunnelState;

import java.util.Map;

import unnamed.Alignment;
import unnamed.AlignmentLambda;
import unnamed.Backgrounds;
import unnamed.BoxPolicies;
import unnamed.ColumnMeasurePolicy;
import unnamed.ColumnPolicy;
import unnamed.ComposableSupport;
import unnamed.ComposeNode;
import unnamed.Composer;
import unnamed.ComposerCompanion;
import unnamed.ComposerImpl;
import unnamed.CompositionLocalMap;
import unnamed.Constraints;
import unnamed.ConstraintsBox;
import unnamed.ConstraintsScope;
import unnamed.ConstraintsScopeImpl;
import unnamed.Density;
import unnamed.DpValue;
import unnamed.EmptyCallback;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import unnamed.Function3;
import unnamed.HorizontalAlignment;
import unnamed.LayoutConstants;
import unnamed.LayoutWeightElement;
import unnamed.Maps;
import unnamed.MeasurePolicy;
import unnamed.Modifier;
import unnamed.ModifierCompanion;
import unnamed.Modifiers;
import unnamed.NodeSetter;
import kotlin.Pair;
import unnamed.RecomposeScopeImpl;
import unnamed.RuntimeUtils;
import unnamed.SharedHelpers;
import unnamed.SpacedArrangement;
import unnamed.StringsKt;
import kotlin.Unit;
import unnamed.Updater;

/**
 * Home screen: status hero, plan badge, server selector and the big connect button.
 */
public final class HomeScreenKt {

    // Known error messages mapped to their translation keys.
    private static final Map<String, String> ERROR_KEY = Maps.mapOf(new Pair[]{new Pair("Server offline.", "err_server_offline"), new Pair("Couldn't connect.", "err_couldnt_connect"), new Pair("Session expired.", "err_session_expired"), new Pair("Server unavailable.", "err_server_unavailable"), new Pair("Server not responding.", "err_server_not_responding"), new Pair("Couldn't start tunnel.", "err_couldnt_start"), new Pair("Network error.", "err_network"), new Pair("Connected, but your IP didn't change.", "err_egress_unchanged"), new Pair("Couldn't confirm your traffic is protected.", "err_egress_unproven"), new Pair("Connection failed. Try again.", "connection_failed"), new Pair("Device clock is wrong.", "err_clock_skew")});

    /**
     * Parameters count 0 to 22 from phase to online: changed carries slots for parameters 0 to 9,
     * changed1 for 10 to 19 and changed2 for 20 to 22, each slot starting at bit 1 with bit 0 as a
     * force flag, while bits 20, 21 and 22 of defaults ask for the default modifier, hiddenServer
     * and online.
     */
    public static final void HomeScreen(TunnelState.Phase phase, TunnelState.StopReason lastStopReason, long latencyMs,
            long bytes, boolean live, Integer chainHops, int daysLeft, boolean aspPaid, String serverName,
            boolean torMode, boolean autoSelect, Function0 onConnect, Function0 onDisconnect, Function0 onMenu,
            Function0 onSettings, Function0 onPlanClick, Function0 onServerClick, String errorText,
            NoticeKind noticeKind, Function0 onNoticeDismiss, Modifier modifier, String hiddenServer, boolean online,
            Composer composer, int changed, int changed1, int changed2, int defaults) {
        int dirty = changed;
        int dirty1 = changed1;
        int dirty2 = changed2;
        // Each getClass call throws NullPointerException on a null argument, so phase,
        // lastStopReason, noticeKind and the seven callbacks must be non-null; chainHops,
        // serverName, errorText, modifier and hiddenServer are not checked here.
        phase.getClass();
        lastStopReason.getClass();
        onConnect.getClass();
        onDisconnect.getClass();
        onMenu.getClass();
        onSettings.getClass();
        onPlanClick.getClass();
        onServerClick.getClass();
        noticeKind.getClass();
        onNoticeDismiss.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1378768134);
        // Each parameter takes three bits of the change flags: 4 = changed, 2 = unchanged.
        if ((changed & 6) == 0) {
            // A slot is compared only while the caller left it 0; enums are compared by ordinal,
            // so phase reads as changed only when its ordinal differs from the value stored at
            // this position.
            dirty = (composerImpl.changed(phase.ordinal()) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changed(lastStopReason.ordinal()) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changed(latencyMs) ? 256 : 128;
        }
        // These locals hold the unchanged value, 2 shifted left by three times the slot index (2
        // << 9 = 1024 for slot 3), and are reused for changed1 because its slots sit at the same
        // bit positions; changedSlot7 instead holds the changed value for slot 7, 4 << 21 =
        // 8388608.
        int unchangedSlot3 = 1024;
        if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.changed(bytes) ? 2048 : 1024;
        }
        int unchangedSlot4 = 8192;
        if ((changed & 0x6000) == 0) {
            dirty |= composerImpl.changed(live) ? 16384 : 8192;
        }
        int unchangedSlot5 = 65536;
        if ((changed & 0x30000) == 0) {
            dirty |= composerImpl.changed(chainHops) ? 131072 : 65536;
        }
        int unchangedSlot6 = 524288;
        if ((changed & 0x180000) == 0) {
            dirty |= composerImpl.changed(daysLeft) ? 1048576 : 524288;
        }
        int changedSlot7 = 8388608;
        if ((changed & 0xc00000) == 0) {
            dirty |= composerImpl.changed(aspPaid) ? 8388608 : 4194304;
        }
        int unchangedSlot8 = 33554432;
        if ((changed & 0x6000000) == 0) {
            dirty |= composerImpl.changed(serverName) ? 67108864 : 33554432;
        }
        int unchangedSlot9 = 268435456;
        if ((changed & 0x30000000) == 0) {
            dirty |= composerImpl.changed(torMode) ? 536870912 : 268435456;
        }
        if ((changed1 & 6) == 0) {
            dirty1 = changed1 | (composerImpl.changed(autoSelect) ? 4 : 2);
        }
        if ((changed1 & 0x30) == 0) {
            dirty1 |= composerImpl.changedInstance(onConnect) ? 32 : 16;
        }
        if ((changed1 & 0x180) == 0) {
            dirty1 |= composerImpl.changedInstance(onDisconnect) ? 256 : 128;
        }
        if ((changed1 & 0xc00) == 0) {
            dirty1 |= composerImpl.changedInstance(onMenu) ? 2048 : unchangedSlot3;
        }
        if ((changed1 & 0x6000) == 0) {
            dirty1 |= composerImpl.changedInstance(onSettings) ? 16384 : unchangedSlot4;
        }
        if ((changed1 & 0x30000) == 0) {
            dirty1 |= composerImpl.changedInstance(onPlanClick) ? 131072 : unchangedSlot5;
        }
        if ((changed1 & 0x180000) == 0) {
            dirty1 |= composerImpl.changedInstance(onServerClick) ? 1048576 : unchangedSlot6;
        }
        if ((changed1 & 0xc00000) == 0) {
            dirty1 |= !composerImpl.changed(errorText) ? 4194304 : changedSlot7;
        }
        if ((changed1 & 0x6000000) == 0) {
            dirty1 |= composerImpl.changed(noticeKind.ordinal()) ? 67108864 : unchangedSlot8;
        }
        if ((changed1 & 0x30000000) == 0) {
            dirty1 |= composerImpl.changedInstance(onNoticeDismiss) ? 536870912 : unchangedSlot9;
        }
        // A slot whose default bit is set is marked 6 without comparing the argument, because the
        // argument is replaced by its default once the body runs; hiddenServer uses 0x30 and
        // online 0x180 the same way.
        int modifierDefault = defaults & 0x100000;
        Modifier modifierToUse;
        if (modifierDefault != 0) {
            dirty2 = changed2 | 6;
            modifierToUse = modifier;
        } else {
            modifierToUse = modifier;
            if ((changed2 & 6) == 0) {
                dirty2 = changed2 | (composerImpl.changed(modifier) ? 4 : 2);
            }
        }
        int hiddenServerDefault = defaults & 0x200000;
        if (hiddenServerDefault != 0) {
            dirty2 |= 0x30;
        } else if ((changed2 & 0x30) == 0) {
            dirty2 |= composerImpl.changed(hiddenServer) ? 32 : 16;
        }
        int onlineDefault = defaults & 0x400000;
        int dirty3;
        if (onlineDefault != 0) {
            dirty3 = dirty2 | 0x180;
        } else {
            dirty3 = (changed2 & 0x180) == 0 ? dirty2 | (composerImpl.changed(online) ? 256 : 128) : dirty2;
        }
        String hiddenServerToUse;
        // The body runs if bit 0 is set or any slot lacks its lower bit: 0x12492493 and 0x93 keep
        // bit 0 plus bit 3k+1 of each slot, and 306783378 and 146 are those masks with bit 0
        // cleared, matched only when every slot has that bit set, as 2 (unchanged) and 6 (static)
        // do.
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x12492493) != 306783378 || (dirty1 & 0x12492493) != 306783378 || (dirty3 & 0x93) != 146)) {
            Modifier companion = ModifierCompanion.INSTANCE;
            // Defaults are applied only in the executing branch: an empty modifier, a null hidden
            // server and online set to true; the skipping branch keeps the arguments as passed.
            if (modifierDefault != 0) {
                modifierToUse = companion;
            }
            String noMessage = null;
            hiddenServerToUse = hiddenServerDefault != 0 ? null : hiddenServer;
            online = onlineDefault != 0 ? true : online;
            Function1 serversT = TranslatorKt.rememberT("servers", composerImpl, 6);
            Function1 homeT = TranslatorKt.rememberT("home", composerImpl, 6);
            float homeColumnWidth = PrimitivesKt.homeColumnWidth(composerImpl, 0);
            float homeGap = PrimitivesKt.homeGap(composerImpl, 0);
            // Fill-size and background wrap the caller's modifier before the system-bar insets
            // padding, so the base colour covers the area behind the bars while the children are
            // laid out inside them.
            Modifier rootModifier = Modifiers.windowInsetsPadding(Backgrounds.background(modifierToUse.then(Modifiers.FILL_MAX_SIZE), UnifyColors.INSTANCE.getBgBase_0d7_KjU(), ComposableSupport.RECTANGLE_SHAPE),
                    PrimitivesKt.getStableSystemBars(composerImpl, 0));
            ColumnMeasurePolicy rootPolicy = ColumnPolicy.columnMeasurePolicy(ComposableSupport.TOP, LayoutConstants.START, composerImpl, 0);
            // Each of the three layout nodes here follows the same sequence: read the compound key
            // hash, current locals and materialized modifier, start a reusable node, create it
            // while inserting or reuse the existing one otherwise, then push measure policy,
            // locals, key hash and modifier onto it.
            int hashCode = Long.hashCode(composerImpl.compoundKeyHash);
            CompositionLocalMap localMap = composerImpl.currentCompositionLocalMap();
            Modifier rootMaterialized = Modifiers.materialize(composerImpl, rootModifier);
            ComposeNode.Companion.getClass();
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode();
            } else {
                composerImpl.useNode();
            }
            NodeSetter setMeasurePolicy = LayoutConstants.SET_MEASURE_POLICY;
            Updater.set(composerImpl, setMeasurePolicy, rootPolicy);
            NodeSetter setLocalMap = LayoutConstants.SET_COMPOSITION_LOCAL_MAP;
            Updater.set(composerImpl, setLocalMap, localMap);
            Integer keyHash = hashCode;
            NodeSetter setKeyHash = LayoutConstants.SET_COMPOSITE_KEY_HASH;
            Updater.set(composerImpl, setKeyHash, keyHash);
            Updater.commitUpdate(composerImpl);
            NodeSetter setModifier = LayoutConstants.SET_MODIFIER;
            Updater.set(composerImpl, setModifier, rootMaterialized);
            HeaderLeading leading = HeaderLeading.MENU;
            // onMenu sits in changed1 slot 3 (bits 10 to 12) and onSettings in slot 4 (bits 13 to
            // 15); shifting right by 6 moves them to 0x70 and 0x380, the callee's slots 1 and 2,
            // while slot 0 is set to 6 for the constant leading value and defaults 56 marks the
            // callee's parameters 3, 4 and 5.
            int headerFlags = dirty1 >> 6;
            UnifyHeaderKt.UnifyHeader(leading, onMenu, onSettings, null, false, false, composerImpl, headerFlags & 0x70 | 6 | headerFlags & 0x380, 56);
            // The weight of 1 with fill makes this column take the height the header leaves;
            // padding is 24 on each side with the shared page gap above and below.
            Modifier contentModifier = Modifiers.padding(Modifiers.fillMaxWidth(companion, 1.0F).then(new LayoutWeightElement(1.0F, true)), 24.0F, PrimitivesKt.getPageTopGap(), 24.0F,
                    PrimitivesKt.getPageTopGap());
            HorizontalAlignment centerHorizontally = LayoutConstants.CENTER_HORIZONTALLY;
            ColumnMeasurePolicy contentPolicy = ColumnPolicy.columnMeasurePolicy(new SpacedArrangement(homeGap, new AlignmentLambda((byte) 3)), centerHorizontally, composerImpl, 48);
            int contentHash = Long.hashCode(composerImpl.compoundKeyHash);
            CompositionLocalMap contentLocalMap = composerImpl.currentCompositionLocalMap();
            Modifier contentMaterialized = Modifiers.materialize(composerImpl, contentModifier);
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode();
            } else {
                composerImpl.useNode();
            }
            Updater.set(composerImpl, setMeasurePolicy, contentPolicy);
            Updater.set(composerImpl, setLocalMap, contentLocalMap);
            SharedHelpers.updateCompositeKeyHash(contentHash, composerImpl, setKeyHash, composerImpl);
            Updater.set(composerImpl, setModifier, contentMaterialized);
            float badgeWidth = homeColumnWidth;
            Modifier badgeModifier = Modifiers.width(companion, badgeWidth);
            int dirty1Shifted = dirty1 >> 9;
            // daysLeft and aspPaid occupy slots 6 and 7 of changed (bits 19 to 24); shifting right
            // by 18 and masking 0x7e lands them in the callee's slots 0 and 1, and onPlanClick
            // moves from changed1 slot 5 to slot 2 by the shift of 9 and mask 0x380.
            PrimitivesKt.PlanBadge(daysLeft, aspPaid, onPlanClick, badgeModifier, composerImpl, dirty >> 18 & 0x7e | dirty1Shifted & 0x380, 0);
            Modifier heroModifier = Modifiers.width(companion, badgeWidth);
            int dirtyShifted = dirty >> 9;
            // The hero takes latencyMs, live, chainHops, bytes in that order, so latencyMs shifts
            // from slot 2 to 0 (>> 6, 0xe), live and chainHops from slots 4 and 5 to 1 and 2 (>>
            // 9), and bytes stays at slot 3 (0x1c00) unshifted.
            StatusHeroKt.StatusHero(latencyMs, live, chainHops, bytes, heroModifier, composerImpl, dirty >> 6 & 0xe | dirtyShifted & 0x70 | dirtyShifted & 0x380 | dirty & 0x1c00,
                    0);
            // Weight 1 lets this box share the column's leftover height; its content lambda
            // receives the resulting constraints so the button can size itself to them.
            Modifier buttonBoxModifier = Modifiers.fillMaxWidth(companion, 1.0F).then(new LayoutWeightElement(1.0F, true));
            Alignment center = LayoutConstants.CENTER;
            Function3 buttonContent = (boxScope, boxComposer, boxChanged) -> connectionButtonContent(homeColumnWidth, phase, lastStopReason, onConnect, onDisconnect, (ConstraintsScope) boxScope,
                    (Composer) boxComposer, (Integer) boxChanged);
            float selectorWidth = homeColumnWidth;
            ConstraintsBox.BoxWithConstraints(buttonBoxModifier, center, ComposableSupport.rememberComposableLambda(1990879364, buttonContent, composerImpl), composerImpl, 3120, 4);
            // Tor mode always shows the translated "tor" label; otherwise the server name is shown
            // only when auto-select is off and a name is set, so autoSelect false with serverName
            // null still shows the "auto" label.
            String serverLabel = torMode ? (String) serversT.invoke("tor") : !autoSelect && serverName != null ? serverName : (String) serversT.invoke("auto");
            boolean serverAuto = autoSelect || serverName == null;
            // torMode moves from changed slot 9 to the callee's slot 1 (>> 24, 0x70),
            // onServerClick from changed1 slot 6 to slot 3 (>> 9, 0x1c00) and hiddenServer from
            // changed2 slot 1 to slot 5 (<< 12, 0x70000); serverLabel and serverAuto are computed
            // here, so their slots stay 0.
            PrimitivesKt.ServerSelector(serverLabel, torMode, serverAuto, onServerClick, Modifiers.width(companion, selectorWidth), hiddenServerToUse, composerImpl,
                    dirty >> 24 & 0x70 | dirty1Shifted & 0x1c00 | dirty3 << 12 & 0x70000, 0);
            // The notice box is fixed at 48 high whether or not a notice shows, so the weighted
            // button box keeps the same height either way.
            Modifier noticeBoxModifier = Modifiers.height(Modifiers.width(companion, selectorWidth), 48.0F);
            MeasurePolicy noticePolicy = BoxPolicies.boxMeasurePolicy(center, false);
            int noticeHash = Long.hashCode(composerImpl.compoundKeyHash);
            CompositionLocalMap noticeLocalMap = composerImpl.currentCompositionLocalMap();
            Modifier noticeMaterialized = Modifiers.materialize(composerImpl, noticeBoxModifier);
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode();
            } else {
                composerImpl.useNode();
            }
            Updater.set(composerImpl, setMeasurePolicy, noticePolicy);
            Updater.set(composerImpl, setLocalMap, noticeLocalMap);
            SharedHelpers.updateCompositeKeyHash(noticeHash, composerImpl, setKeyHash, composerImpl);
            Updater.set(composerImpl, setModifier, noticeMaterialized);
            // A standing notice replaces any caller error; the two branches use different
            // replace-group keys so switching between them does not reuse the other branch's
            // remembered state.
            String standing = standingNotice(online, phase, lastStopReason);
            if (standing != null) {
                composerImpl.startReplaceGroup(-57095388);
                String standingText = (String) homeT.invoke(standing);
                NoticeKind errorKind = NoticeKind.ERROR;
                // The dismiss callback is created only while the remembered slot still holds the
                // empty marker, then stored, so later compositions pass the same instance.
                Object dismiss = composerImpl.rememberedValue();
                if (dismiss == ComposerCompanion.EMPTY) {
                    dismiss = new EmptyCallback((byte) 20);
                    composerImpl.updateRememberedValue(dismiss);
                }
                NotificationKt.UnifyNotification(standingText, errorKind, (Function0) dismiss, null, 0L, composerImpl.real, 432, 24);
                composerImpl.end(false);
            } else {
                composerImpl.startReplaceGroup(-56672331);
                // Only noticeKind (changed1 slot 8) and onNoticeDismiss (slot 9) are forwarded, to
                // slots 1 and 2 by >> 21 with mask 0x3f0; errorText's slot 7 would land on slot 0
                // but is masked out because the text passed is the localised result, or null when
                // errorText is null.
                NotificationKt.UnifyNotification(errorText != null ? localiseError(errorText, homeT) : noMessage, noticeKind, onNoticeDismiss, null, 0L, composerImpl.real,
                        dirty1 >> 21 & 0x3f0, 24);
                composerImpl.end(false);
            }
            // These three ends close the notice box, the content column and the root column, in
            // reverse order of opening.
            composerImpl.end(true);
            composerImpl.end(true);
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
            hiddenServerToUse = hiddenServer;
        }
        // The restart block captures the resolved modifier, hidden server and online values plus
        // the flag words this call received; restartHomeScreen re-enters through
        // HomeScreen$lambda$1, which adds the force bit.
        RecomposeScopeImpl restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            Modifier restartModifier = modifierToUse;
            String restartHiddenServer = hiddenServerToUse;
            boolean restartOnline = online;
            restartScope.block = (nextComposer, nextChanged) -> restartHomeScreen(phase, lastStopReason, latencyMs, bytes, live, chainHops, daysLeft, aspPaid, serverName, torMode, autoSelect, onConnect, onDisconnect, onMenu, onSettings,
                    onPlanClick, onServerClick, errorText, noticeKind, onNoticeDismiss, restartModifier, restartHiddenServer, restartOnline, changed, changed1, changed2, defaults, (Composer) nextComposer, (Integer) nextChanged);
        }
    }

    /**
     * Content of the constraints box: converts the box's maximum height to dp, infinite when
     * unbounded, and hands ConnectionButton one size value together with the tunnel state and
     * callbacks.
     */
    private static final Unit HomeScreen$lambda$0$0$0(float columnWidth, TunnelState.Phase phase, TunnelState.StopReason lastStopReason,
            Function0 onConnect, Function0 onDisconnect, ConstraintsScope scope, Composer composer, int changed) {
        scope.getClass();
        if ((changed & 6) == 0) {
            changed |= ((ComposerImpl) composer).changed(scope) ? 4 : 2;
        }
        boolean shouldRun = (changed & 0x13) != 18;
        int forceBit = changed & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(forceBit, shouldRun)) {
            DpValue columnDp = new DpValue(columnWidth);
            ConstraintsScopeImpl scopeImpl = (ConstraintsScopeImpl) scope;
            Density density = scopeImpl.density;
            long constraints = scopeImpl.constraints;
            // Example: a 320 dp column in a box bounded at 840 px with density 3 gives maxHeight
            // 280 dp, so the button gets 280; with unbounded height the infinity loses the
            // comparison and the button gets the full 320.
            float maxHeight = Constraints.hasBoundedHeight(constraints) ? density.toDp(Constraints.maxHeight(constraints)) : Float.POSITIVE_INFINITY;
            DpValue maxHeightDp = new DpValue(maxHeight);
            // The button is as wide as the column, but never taller than the space left.
            ConnectionButtonKt.ConnectionButton_HYR8e34(phase, lastStopReason, onConnect, onDisconnect, null,
                    (columnDp.compareTo(maxHeightDp) > 0 ? maxHeightDp : columnDp).value, composerImpl, 0, 16);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit HomeScreen$lambda$0$0$1$0$0() {
        return Unit.INSTANCE;
    }

    private static final Unit HomeScreen$lambda$1(TunnelState.Phase phase, TunnelState.StopReason lastStopReason, long latencyMs,
            long bytes, boolean live, Integer chainHops, int daysLeft, boolean aspPaid, String serverName, boolean torMode, boolean autoSelect, Function0 onConnect, Function0 onDisconnect,
            Function0 onMenu, Function0 onSettings, Function0 onPlanClick, Function0 onServerClick, String errorText, NoticeKind noticeKind, Function0 onNoticeDismiss, Modifier modifier, String hiddenServer, boolean online, int changed,
            int changed1, int changed2, int defaults, Composer composer, int ignoredFlags) {
        // Re-entry sets bit 0 of changed so the body runs regardless of slot values; changed1 and
        // changed2 are only passed through updateChangedFlags.
        HomeScreen(phase, lastStopReason, latencyMs, bytes, live, chainHops, daysLeft, aspPaid, serverName, torMode, autoSelect, onConnect, onDisconnect, onMenu, onSettings, onPlanClick, onServerClick, errorText, noticeKind, onNoticeDismiss, modifier, hiddenServer, online,
                composer, RuntimeUtils.updateChangedFlags(changed | 1), RuntimeUtils.updateChangedFlags(changed1), RuntimeUtils.updateChangedFlags(changed2), defaults);
        return Unit.INSTANCE;
    }

    public static Unit connectionButtonContent(float columnWidth, TunnelState.Phase phase, TunnelState.StopReason lastStopReason, Function0 onConnect, Function0 onDisconnect,
            ConstraintsScope scope, Composer composer, int changed) {
        return HomeScreen$lambda$0$0$0(columnWidth, phase, lastStopReason, onConnect, onDisconnect, scope, composer, changed);
    }

    public static Unit restartHomeScreen(TunnelState.Phase phase, TunnelState.StopReason lastStopReason, long latencyMs, long bytes, boolean live,
            Integer chainHops, int daysLeft, boolean aspPaid, String serverName, boolean torMode, boolean autoSelect, Function0 onConnect, Function0 onDisconnect, Function0 onMenu, Function0 onSettings, Function0 onPlanClick,
            Function0 onServerClick, String errorText, NoticeKind noticeKind, Function0 onNoticeDismiss, Modifier modifier, String hiddenServer, boolean online, int changed, int changed1, int changed2, int defaults,
            Composer composer, int ignoredFlags) {
        return HomeScreen$lambda$1(phase, lastStopReason, latencyMs, bytes, live, chainHops, daysLeft, aspPaid, serverName, torMode, autoSelect, onConnect, onDisconnect, onMenu, onSettings, onPlanClick, onServerClick, errorText, noticeKind,
                onNoticeDismiss, modifier, hiddenServer, online, changed, changed1, changed2, defaults, composer, ignoredFlags);
    }

    public static Unit emptyDismiss() {
        return HomeScreen$lambda$0$0$1$0$0();
    }

    /**
     * Looks up the trimmed text but returns the untrimmed raw string on a miss: " Network error. "
     * becomes t("err_network"), while "Timed out" comes back unchanged.
     */
    public static final String localiseError(String raw, Function1 t) {
        raw.getClass();
        t.getClass();
        String key = ERROR_KEY.get(StringsKt.trim(raw).toString());
        if (key == null) {
            return raw;
        }
        return (String) t.invoke(key);
    }

    // Notice that stays up regardless of errors: offline, or the VPN permission was revoked.
    public static final String standingNotice(boolean online, TunnelState.Phase phase, TunnelState.StopReason lastStopReason) {
        phase.getClass();
        lastStopReason.getClass();
        // Being offline wins over a revoked stop, so a revoked tunnel while offline shows
        // "err_offline"; the revoke notice needs the phase to be DISCONNECTED.
        if (!online) {
            return "err_offline";
        }
        if (phase == TunnelState.Phase.DISCONNECTED && lastStopReason == TunnelState.StopReason.REVOKED) {
            return "err_vpn_taken";
        }
        return null;
    }
}

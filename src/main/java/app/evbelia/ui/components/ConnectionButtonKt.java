/*
 * Draws the tunnel's connect button, whose phase and stop reason pick its border colour,
 * background, pressed overlay, accessibility label and icon. The composable folds which arguments
 * changed into a dirty bitmask, skips its body when the composer allows, and otherwise builds a
 * modifier chain on a box node holding one white icon. The interaction source, click handler and
 * semantics block are remembered and rebuilt only when their inputs change. dispatchClick maps a
 * click to onConnect or onDisconnect by phase, and the restart scope re-enters through recompose
 * with the original changed and defaults values.
 */
package app.evbelia.ui.components;

import app.evbelia.ui.icons.UnifyIcons;
import app.evbelia.ui.theme.UnifyColors;
import app.evbelia.vpn.TunnelState;

import androidx.compose.ui.graphics.vector.ImageVector;

import unnamed.BoxKt;
import unnamed.ColorStop;
import unnamed.ComposeHelpers;
import unnamed.Composer;
import unnamed.ComposerCompanion;
import unnamed.ContentDescription;
import unnamed.EmptyMarker;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import unnamed.IconKt;
import unnamed.Layout;
import unnamed.LayoutCompanion;
import unnamed.ListFactory;
import unnamed.LocalMap;
import unnamed.MeasurePolicy;
import unnamed.ModifierUtils;
import unnamed.MutableInteractionSource;
import unnamed.NodeOwner;
import unnamed.ObservableState;
import unnamed.RecomposeScope;
import unnamed.Search;
import unnamed.Semantics;
import unnamed.SemanticsLambda;
import unnamed.SemanticsPropertyReceiver;
import unnamed.Shape;
import unnamed.Shapes;
import unnamed.State;
import unnamed.UiConstants;
import kotlin.Unit;
import unnamed.Updater;
import unnamed.ZeroArgTask;

public final class ConnectionButtonKt {
    public static final void ConnectionButton_HYR8e34(TunnelState.Phase phase, TunnelState.StopReason stopReason,
            Function0 onConnect, Function0 onDisconnect, Layout layout, float size, Composer composer, int changed,
            int defaults) {
        // dirty starts from the caller's changed bits; each argument owns a slot, and a slot left
        // at zero gets its upper bit when the value changed or its lower bit when not. Example:
        // the phase slot (mask 6) becomes 4 for a new phase ordinal and 2 for the same one.
        int dirty = changed;
        NodeOwner owner = (NodeOwner) composer;
        owner.startRestartGroup(1683466356);
        // Changed-flag bookkeeping used to skip recomposition.
        if ((changed & 6) == 0) {
            dirty = (owner.changedInt(phase.ordinal()) ? 4 : 2) | changed;
        }
        if ((changed & 48) == 0) {
            dirty |= owner.changedInt(stopReason.ordinal()) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= owner.changedInstance(onConnect) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= owner.changedInstance(onDisconnect) ? 2048 : 1024;
        }
        // Bit 16 of defaults means layout was omitted: its slot is set to 24576 without any
        // comparison, and LayoutCompanion replaces it below.
        int layoutDefault = defaults & 16;
        Layout modifier;
        if (layoutDefault != 0) {
            dirty |= 24576;
            modifier = layout;
        } else if ((changed & 24576) == 0) {
            modifier = layout;
            dirty |= owner.changed(layout) ? 16384 : 8192;
        } else {
            modifier = layout;
        }
        // When size is omitted (defaults bit 32) the slot always records 65536, the unchanged
        // value, since the default size is filled in later.
        if ((196608 & changed) == 0) {
            int sizeFlag;
            if ((defaults & 32) == 0 && owner.changedFloat(size)) {
                sizeFlag = 131072;
            } else {
                sizeFlag = 65536;
            }
            dirty |= sizeFlag;
        }
        // The second argument is false only when (dirty & 74899) equals 74898, the sum
        // 2+16+128+1024+8192+65536, meaning every slot reads unchanged and bit 0 is clear.
        if (owner.shouldExecute(dirty & 1, (74899 & dirty) != 74898)) {
            owner.startDefaults();
            Layout companion = LayoutCompanion.INSTANCE;
            // With bit 0 of changed set and defaults still valid, the defaults block is skipped;
            // ANDing with -458753 clears bits 16 to 18, the size slot, when size was defaulted.
            if ((changed & 1) != 0 && !owner.getDefaultsInvalid()) {
                owner.skipToGroupEnd();
                if ((defaults & 32) != 0) {
                    dirty &= -458753;
                }
            } else {
                if (layoutDefault != 0) {
                    modifier = companion;
                }
                if ((defaults & 32) != 0) {
                    size = PrimitivesKt.getConnectButtonSize();
                    dirty &= -458753;
                }
            }
            owner.endDefaults();
            // Only a disconnect caused by ENGINE_FAILURE counts as failed; any other stop reason
            // gets the plain Connect styling. Border and label check connected first, then failed,
            // then fall back.
            boolean failed = phase == TunnelState.Phase.DISCONNECTED && stopReason == TunnelState.StopReason.ENGINE_FAILURE;
            boolean connected = phase == TunnelState.Phase.CONNECTED;
            long borderColor = connected ? UnifyColors.INSTANCE.getGreenDeep_0d7_KjU()
                    : failed ? UnifyColors.INSTANCE.getRed_0d7_KjU() : PrimitivesKt.getSecondaryBorder();
            String label = connected ? "Disconnect" : failed ? "Retry" : "Connect";
            Object interactionValue = owner.rememberedValue();
            EmptyMarker empty = ComposerCompanion.Empty;
            // Created only while the slot holds Empty, so the same interaction source, and with it
            // the pressed state, lasts across recompositions.
            if (interactionValue == empty) {
                interactionValue = new MutableInteractionSource();
                owner.updateRememberedValue(interactionValue);
            }
            MutableInteractionSource interactionSource = (MutableInteractionSource) interactionValue;
            ObservableState pressed = ComposeHelpers.collectIsPressed(interactionSource, owner);
            Layout sized = ModifierUtils.size(modifier, size);
            UnifyColors unifyColors = UnifyColors.INSTANCE;
            long backgroundColor = connected ? unifyColors.getGreenBg_0d7_KjU() : unifyColors.getBgElevated_0d7_KjU();
            Shape shape = Shapes.Rectangle;
            Layout filled = Search.background(sized, backgroundColor, shape);
            Layout pressedOverlay;
            // The translucent green overlay (alpha 0.4) is added only while connected and pressed;
            // otherwise LayoutCompanion leaves the chain as it was.
            if (connected && ConnectionButton_HYR8e34$lambda$1(pressed)) {
                pressedOverlay = Search.background(companion, ColorStop.withAlpha(0.4f, unifyColors.getGreenDeep_0d7_KjU()), shape);
            } else {
                pressedOverlay = companion;
            }
            Layout bordered = ControlsKt.cssCircleBorder_4WTKRHQ(filled.then(pressedOverlay), borderColor);
            // True when the phase, onConnect or onDisconnect slot reads changed (4, 256, 2048);
            // stop reason, layout and size never rebuild the click handler.
            boolean callbacksChanged = ((dirty & 14) == 4) | ((dirty & 896) == 256) | ((dirty & 7168) == 2048);
            Object clickValue = owner.rememberedValue();
            if (callbacksChanged || clickValue == empty) {
                clickValue = new ZeroArgTask(phase, onConnect, onDisconnect, (byte) 3);
                owner.updateRememberedValue(clickValue);
            }
            Layout clickable = ListFactory.clickable(bordered, interactionSource, false, null, (Function0) clickValue, 28);
            // The semantics block depends only on the label string.
            boolean labelChanged = owner.changed(label);
            Object semanticsValue = owner.rememberedValue();
            if (labelChanged || semanticsValue == empty) {
                semanticsValue = new SemanticsLambda(label, (byte) 12);
                owner.updateRememberedValue(semanticsValue);
            }
            Layout described = Semantics.semantics(clickable, (Function1) semanticsValue);
            MeasurePolicy measurePolicy = BoxKt.boxMeasurePolicy(UiConstants.Center, false);
            // Key hash, local map and materialized modifier are read before the node starts; a
            // node is created while inserting and reused otherwise, then measure policy, locals
            // and key hash are written and flushed, with the modifier set last.
            int keyHash = Long.hashCode(owner.compoundKeyHash);
            LocalMap localMap = owner.currentLocalMap();
            Layout materialized = ModifierUtils.materialize(owner, described);
            owner.startReusableNode();
            if (owner.inserting) {
                owner.createNode();
            } else {
                owner.useNode();
            }
            Updater.set(owner, UiConstants.SetMeasurePolicy, measurePolicy);
            Updater.set(owner, UiConstants.SetLocalMap, localMap);
            Updater.set(owner, UiConstants.SetCompositeKeyHash, Integer.valueOf(keyHash));
            Updater.flush(owner);
            Updater.set(owner, UiConstants.SetModifier, materialized);
            UnifyIcons unifyIcons = UnifyIcons.INSTANCE;
            // The icon passes no description of its own, since the label sits on the box's
            // semantics; it is drawn at half the button size.
            ImageVector icon = connected ? unifyIcons.getPause() : unifyIcons.getPower();
            long white = unifyColors.getWhite_0d7_KjU();
            IconKt.Icon(icon, null, ModifierUtils.size(companion, size / 2.0f), white, owner, 48);
            // end(true) closes the reusable node opened above.
            owner.end(true);
        } else {
            owner.skipToGroupEnd();
        }
        // When a scope comes back, its block reruns this composable with the captured arguments;
        // modifier and size are copied into finals because both may have been reassigned in the
        // defaults step.
        RecomposeScope scope = owner.endRestartGroup();
        if (scope != null) {
            Layout finalModifier = modifier;
            float finalSize = size;
            scope.block = (composerArg, flags) -> recompose(phase, stopReason, onConnect, onDisconnect, finalModifier,
                    finalSize, changed, defaults, (Composer) composerArg, (Integer) flags);
        }
    }

    private static final boolean ConnectionButton_HYR8e34$lambda$1(State state) {
        return (Boolean) state.getValue();
    }

    /**
     * Any phase other than DISCONNECTED or CONNECTED ignores the click.
     */
    private static final Unit ConnectionButton_HYR8e34$lambda$2$0(TunnelState.Phase phase, Function0 onConnect,
            Function0 onDisconnect) {
        switch (phase) {
            case DISCONNECTED:
                onConnect.invoke();
                break;
            case CONNECTED:
                onDisconnect.invoke();
                break;
            default:
                break;
        }
        return Unit.INSTANCE;
    }

    private static final Unit ConnectionButton_HYR8e34$lambda$3$0(String label, SemanticsPropertyReceiver receiver) {
        ContentDescription.set(label, receiver);
        return Unit.INSTANCE;
    }

    /**
     * changed | 1 goes through updateChangedFlags, so the rerun starts with bit 0 set.
     */
    private static final Unit ConnectionButton_HYR8e34$lambda$5(TunnelState.Phase phase, TunnelState.StopReason stopReason,
            Function0 onConnect, Function0 onDisconnect, Layout layout, float size, int changed, int defaults,
            Composer composer, int flags) {
        ConnectionButton_HYR8e34(phase, stopReason, onConnect, onDisconnect, layout, size, composer,
                ComposeHelpers.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    public static Unit applySemantics(String label, SemanticsPropertyReceiver receiver) {
        return ConnectionButton_HYR8e34$lambda$3$0(label, receiver);
    }

    public static Unit dispatchClick(TunnelState.Phase phase, Function0 onConnect, Function0 onDisconnect) {
        return ConnectionButton_HYR8e34$lambda$2$0(phase, onConnect, onDisconnect);
    }

    public static Unit recompose(TunnelState.Phase phase, TunnelState.StopReason stopReason, Function0 onConnect,
            Function0 onDisconnect, Layout layout, float size, int changed, int defaults, Composer composer, int flags) {
        return ConnectionButton_HYR8e34$lambda$5(phase, stopReason, onConnect, onDisconnect, layout, size, changed,
                defaults, composer, flags);
    }
}

/*
 * Builds three Compose screens: referral (invite card, funnel counters, reward tiers, invited
 * list), connection statistics (server header, ping, traffic, optional blocked/saved tiles and
 * connections card) and subscription (trial details, plan and payment choice, pay button). Each
 * composable opens a restart group and folds the comparison of each argument into dirty flags. It
 * then runs or skips its body, and stores a restart block that re-enters it through a *WithParams
 * wrapper with the force bit set. On the subscription screen, two remembered mutable states hold
 * the chosen plan and payment method. Option cards write them on click, and payAction reads them
 * at pay time. The public static methods at the end only forward to private members.
 */
package app.evbelia.ui.screens;

import app.evbelia.R;
import app.evbelia.data.AccountRepository;
import app.evbelia.data.LiveConnection;
import app.evbelia.data.ReferralRepository;
import app.evbelia.ui.AppViewModel;
import app.evbelia.ui.components.ControlsKt;
import app.evbelia.ui.components.FlagIconKt;
import app.evbelia.ui.components.PrimitivesKt;
import app.evbelia.ui.components.SettingsRowsKt;
import app.evbelia.ui.components.SpinnerKt;
import app.evbelia.ui.components.StatusHeroKt;
import app.evbelia.ui.components.TrafficChartKt;
import app.evbelia.ui.i18n.Translator;
import app.evbelia.ui.i18n.TranslatorKt;
import app.evbelia.ui.icons.UnifyIcons;
import app.evbelia.ui.theme.TypeKt;
import app.evbelia.ui.theme.UnifyColors;
import app.evbelia.ui.theme.UnifyRadius;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import unnamed.AlphaKt;
import unnamed.BackgroundKt;
import unnamed.BlankStrings;
import unnamed.BoxKt;
import unnamed.ClipKt;
import unnamed.ColumnKt;
import unnamed.ColumnMeasurePolicy;
import unnamed.ColumnScope;
import unnamed.ColumnScopeInstance;
import unnamed.CommonLambda;
import unnamed.ComposableLambda;
import unnamed.ComposeShared;
import unnamed.ComposeValues;
import unnamed.Composer;
import unnamed.ComposerCompanion;
import unnamed.ComposerImpl;
import unnamed.CompositionLocalMap;
import unnamed.EmptyList;
import unnamed.EmptySlot;
import unnamed.FitWidthRestartLambda;
import unnamed.FontWeight;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import unnamed.Function3;
import unnamed.HorizontalArrangement;
import unnamed.IconKt;
import unnamed.ImageKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import unnamed.InvitedListLambda;
import unnamed.InvitedRowRestartLambda;
import unnamed.LayoutConstants;
import unnamed.LayoutHelpers;
import unnamed.LongCallbackLambda;
import unnamed.MeasurePolicy;
import unnamed.MiniMetricRestartLambda;
import unnamed.Modifier;
import unnamed.ModifierCompanion;
import unnamed.MutableState;
import unnamed.NoArgLambda;
import unnamed.NodeSetter;
import unnamed.PainterResources;
import kotlin.Pair;
import unnamed.PayClickLambda;
import unnamed.PlanPriceLambda;
import unnamed.PlanSectionLambda;
import unnamed.RecomposeFlags;
import unnamed.RecomposeScopeImpl;
import unnamed.RectangleShape;
import unnamed.ReferralRestartLambda;
import unnamed.RoundedShape;
import unnamed.RoundedShapes;
import unnamed.RowKt;
import unnamed.RowMeasurePolicy;
import unnamed.RowScopeWeight;
import unnamed.SaveBadgeRestartLambda;
import unnamed.ScrollKt;
import unnamed.SectionContentLambda;
import unnamed.ShareClickLambda;
import unnamed.SizeModifiers;
import unnamed.SpacedArrangement;
import unnamed.SpacerKt;
import unnamed.StatTileRestartLambda;
import unnamed.StateSetterLambda;
import unnamed.StatsCardRestartLambda;
import unnamed.StringFunctionLambda;
import unnamed.StringReplacements;
import unnamed.SubscriptionRestartLambda;
import unnamed.TextKt;
import unnamed.TrialSectionLambda;
import unnamed.TrialStatusLambda;
import kotlin.Triple;
import kotlin.Unit;
import unnamed.Updater;
import unnamed.VerticalAlignment;
import unnamed.WeightModifier;

/**
 * Holds only static members; nothing here keeps state between calls apart from what the composer
 * stores in its remembered slots.
 */
public final class ReferralScreensKt {

    /**
     * Fixed height shared by StatTile and the ping card on the stats screen, so the blocked/saved
     * tiles and the ping block come out the same height.
     */
    private static final float STATS_BLOCK_HEIGHT = 96.0f;

    /**
     * Read once when the class initialises; StatsCard uses this one value for both the clip shape
     * and the border radius, so the fill and the outline share the same corners.
     */
    private static final float STATS_CARD_RADIUS = UnifyRadius.INSTANCE.getLg_D9Ej5fM();

    private static final String RUB_SIGN = "\u20BD";
    private static final String PRICE_RUB_MONTHLY = "250";
    private static final String PRICE_RUB_YEARLY = "1800";
    private static final String BOT_SUBSCRIBE_URL = "https://t.me/example_bot?start=subscribe";
    private static final String SITE_SUBSCRIPTION = "https://www.shop.example/subscription";

    /**
     * Lays out content in a single full-width node whose measure policy is a singleton kept in a
     * remembered slot; PlanOption wraps its price row in it. The content lambda runs as the node's
     * only child, between node setup and end(true).
     */
    private static final void FitWidth(Function2 content, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1376323229);
        int dirty;
        // Bits 1–2 of changed carry the state of content; when the caller left them at zero, the
        // lambda is compared by instance here, giving 4 when it differs and 2 when it matches.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changedInstance(content) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // The body runs when bit 0 (force) is set or when the bits of content are not exactly
        // "same": dirty 2 skips, dirty 4 runs. Skipping jumps to the group end, so the earlier
        // output stays in place.
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            Modifier modifier = SizeModifiers.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0F);
            // On first composition the slot holds the Empty marker, so the policy is stored once;
            // later passes find it and reuse the same instance instead of handing the node a new
            // policy each time.
            Object remembered = composerImpl.rememberedValue();
            if (remembered == ComposerCompanion.Empty) {
                remembered = ReferralScreensKt$FitWidth$1$1.INSTANCE;
                composerImpl.updateRememberedValue(remembered);
            }
            Object measurePolicy = remembered;
            // The compound key hash identifies this spot in the composition; it is written onto
            // the node below together with the composition locals read on the next line.
            int hash = Long.hashCode(composerImpl.compoundKeyHash);
            CompositionLocalMap localMap = composerImpl.currentCompositionLocalMap();
            Modifier materialized = SizeModifiers.materializeModifier(composerImpl, modifier);
            // Only the state bits of content survive this shuffle. With dirty 4 the value becomes
            // 0x106, and content later receives 0x106 >> 6 & 0xe = 4; with dirty 2 it becomes 0x86
            // and content receives 2. The 0x1b0 part is masked away by 0x380.
            int layoutChanged = (dirty & 0xe | 0x1b0) << 6 & 0x380 | 6;
            // Inserting is true during the first composition of this spot, so a new layout node is
            // created; on later passes the existing node is reused and the setters below only
            // write what differs.
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode();
            } else {
                composerImpl.useNode();
            }
            // The setters must run before the children are emitted: measure policy, composition
            // locals, the compound key hash followed by updateCompositeKeyHash, and finally the
            // materialised modifier.
            Updater.set(composerImpl, LayoutConstants.SetMeasurePolicy, measurePolicy);
            Updater.set(composerImpl, LayoutConstants.SetCompositionLocalMap, localMap);
            Updater.set(composerImpl, LayoutConstants.SetCompositeKeyHash, Integer.valueOf(hash));
            Updater.updateCompositeKeyHash(composerImpl);
            Updater.set(composerImpl, LayoutConstants.SetModifier, materialized);
            content.invoke(composerImpl, layoutChanged >> 6 & 0xe);
            // Closes the node opened by startReusableNode; every start must be paired with exactly
            // one end, or later slot reads go out of step.
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        // endRestartGroup returns null when the runtime keeps no scope for this group; otherwise
        // the scope's block re-runs FitWidth with the same content and flags when something it
        // read changes.
        RecomposeScopeImpl scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.block = new FitWidthRestartLambda(content, changed, (byte) 0);
        }
    }

    /**
     * Sets bit 0 of the caller's flags so the restarted call always executes its body, then lets
     * updateChangedFlags adjust the remaining bits before re-entering FitWidth.
     */
    private static final Unit fitWidthWithParams(Function2 content, int changed, Composer composer, int changed1) {
        FitWidth(content, composer, RecomposeFlags.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Draws one invited friend: a weighted column with the username and a status line (check or
     * spinner plus a days count), followed by a status badge whose colours and text come from
     * badgeStyle.
     */
    private static final void InvitedRow(ReferralRepository.Invited invited, Function1 t, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1119174876);
        int dirty;
        if ((changed & 6) == 0) {
            // Bit 3 of the flags picks the comparison for invited: clear compares by value with
            // changed, set compares by instance with changedInstance. Either way, 4 records
            // different and 2 records same.
            dirty = changed | (((changed & 8) == 0 ? composerImpl.changed(invited) : composerImpl.changedInstance(invited)) ? 4 : 2);
        } else {
            dirty = changed;
        }
        // The translator t occupies bits 4–6; 32 marks it different, 16 the same.
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changedInstance(t) ? 32 : 16;
        }
        // Mask 0x13 covers the force bit and the "same" bit of both arguments; 18 means both same
        // and not forced, the only case that skips. If invited changed, dirty carries 4 instead of
        // 2, the masked value lacks bit 1, and the row is redrawn.
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            ModifierCompanion modifier = ModifierCompanion.INSTANCE;
            // Full width with the padding values 0 and 8; the row centres its children vertically
            // and starts them at the leading edge.
            Modifier rowModifier = SizeModifiers.paddingDefault(SizeModifiers.fillMaxWidth(modifier, 1.0F), 0.0F, 8.0F, 1);
            VerticalAlignment centerVertically = LayoutConstants.CenterVertically;
            HorizontalArrangement start = ComposeShared.RowStart;
            RowMeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(start, centerVertically, composerImpl, 48);
            int hash = Long.hashCode(composerImpl.compoundKeyHash);
            CompositionLocalMap localMap = composerImpl.currentCompositionLocalMap();
            Modifier materialized = SizeModifiers.materializeModifier(composerImpl, rowModifier);
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode();
            } else {
                composerImpl.useNode();
            }
            NodeSetter setMeasurePolicy = LayoutConstants.SetMeasurePolicy;
            Updater.set(composerImpl, setMeasurePolicy, rowPolicy);
            NodeSetter setLocalMap = LayoutConstants.SetCompositionLocalMap;
            Updater.set(composerImpl, setLocalMap, localMap);
            NodeSetter setHash = LayoutConstants.SetCompositeKeyHash;
            Updater.set(composerImpl, setHash, Integer.valueOf(hash));
            Updater.updateCompositeKeyHash(composerImpl);
            NodeSetter setModifier = LayoutConstants.SetModifier;
            Updater.set(composerImpl, setModifier, materialized);
            // Weight 1 with fill true gives the text column all the width left after the spacer
            // and badge, so the badge keeps its own size at the row's end.
            WeightModifier weightModifier = new WeightModifier(1.0F, true);
            ColumnMeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(ComposeShared.ColumnTop, LayoutConstants.Start, composerImpl, 0);
            int columnHash = Long.hashCode(composerImpl.compoundKeyHash);
            CompositionLocalMap columnLocalMap = composerImpl.currentCompositionLocalMap();
            Modifier columnModifier = SizeModifiers.materializeModifier(composerImpl, weightModifier);
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode();
            } else {
                composerImpl.useNode();
            }
            Updater.set(composerImpl, setMeasurePolicy, columnPolicy);
            Updater.set(composerImpl, setLocalMap, columnLocalMap);
            LayoutHelpers.setCompositeKeyHash(columnHash, composerImpl, setHash, composerImpl);
            Updater.set(composerImpl, setModifier, columnModifier);
            String username = invited.getUsername();
            UnifyColors colors = UnifyColors.INSTANCE;
            // Username in white at 14 sp; the trailing integers are the flag and default masks
            // that Text reads.
            TextKt.Text(username, null, colors.getWhite_0d7_KjU(), ComposeValues.sp(14), null, 0L, null, null, 0L, 2, false, 1, 0, null,
                    composerImpl, 24576, 24960, 241642);
            // A 2-unit gap separates the username from the status line below it.
            SpacerKt.Spacer(composerImpl, SizeModifiers.height(modifier, 2.0F));
            RowMeasurePolicy statusPolicy = RowKt.rowMeasurePolicy(start, centerVertically, composerImpl, 48);
            int statusHash = Long.hashCode(composerImpl.compoundKeyHash);
            CompositionLocalMap statusLocalMap = composerImpl.currentCompositionLocalMap();
            Modifier statusModifier = SizeModifiers.materializeModifier(composerImpl, modifier);
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode();
            } else {
                composerImpl.useNode();
            }
            Updater.set(composerImpl, setMeasurePolicy, statusPolicy);
            Updater.set(composerImpl, setLocalMap, statusLocalMap);
            LayoutHelpers.setCompositeKeyHash(statusHash, composerImpl, setHash, composerImpl);
            Updater.set(composerImpl, setModifier, statusModifier);
            // The two branches sit in replace groups with different keys, so when done flips, the
            // old icon or spinner is dropped instead of being matched against the other one.
            if (invited.getDone()) {
                composerImpl.startReplaceGroup(1518046359);
                ImageVector check = UnifyIcons.INSTANCE.getCheck();
                long green = colors.getGreen_0d7_KjU();
                IconKt.Icon(check, null, SizeModifiers.size(modifier, 16.0F), green, composerImpl, 432);
                composerImpl.end(false);
            } else {
                composerImpl.startReplaceGroup(1518311378);
                // Friends not yet done show a 13-unit spinner in the light colour where finished
                // ones show the green check.
                SpinnerKt.UnifySpinner_9IZ8Weo(null, 13.0F, colors.getLight_0d7_KjU(), composerImpl, 48, 1);
                composerImpl.end(false);
            }
            SpacerKt.Spacer(composerImpl, SizeModifiers.width(modifier, 6.0F));
            // Fills the days_active template: {days} becomes retentionDays once done and
            // activeDays before that, and {total} is always retentionDays. With activeDays 3 and
            // retentionDays 7, an unfinished friend shows 3 and 7, and a finished one shows 7 and
            // 7.
            TextKt.Text(StringReplacements.replace(StringReplacements.replace((String) t.invoke("days_active"), "{days}",
                    String.valueOf(invited.getDone() ? invited.getRetentionDays() : invited.getActiveDays())),
                    "{total}", String.valueOf(invited.getRetentionDays())), null, colors.getLight_0d7_KjU(), ComposeValues.sp(12),
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 24576, 0, 262122);
            // Closes the status row and then the username column, in the reverse order they were
            // opened.
            composerImpl.end(true);
            composerImpl.end(true);
            SpacerKt.Spacer(composerImpl, SizeModifiers.width(modifier, 12.0F));
            // The first three components of the style are the text, background and border colours;
            // the fourth is a translation key.
            BadgeStyle badgeStyle = badgeStyle(invited.getStatus());
            long textColor = badgeStyle.component1_0d7_KjU();
            long backgroundColor = badgeStyle.component2_0d7_KjU();
            long borderColor = badgeStyle.component3_0d7_KjU();
            // The badge label is the translated key, so its wording comes from the same namespace
            // as the rest of the row.
            SettingsRowsKt.InviteStatusBadge_Jy8F4Js((String) t.invoke(badgeStyle.component4()), textColor,
                    backgroundColor, borderColor, null, 0, composerImpl.real, 0, 48);
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScopeImpl scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // The restart block keeps the invited item and t, and passes the original changed
            // flags so the re-run starts from the same comparison state.
            scope.block = new InvitedRowRestartLambda((byte) 8, changed, invited, t);
        }
    }

    /**
     * Re-entry point for InvitedRow with the force bit added to the flags.
     */
    private static final Unit invitedRowWithParams(ReferralRepository.Invited invited, Function1 t, int changed, Composer composer, int changed1) {
        InvitedRow(invited, t, composer, RecomposeFlags.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * A selectable payment method card: a label over a row of icons, an active background and
     * white border when active, 0.4 alpha and a disabled click when not enabled. Icons are drawing
     * resource ids; with onWhitePlate each one sits on a small white rounded plate.
     */
    private static final void MethodCard(String label, List<Integer> icons, boolean onWhitePlate, boolean active, boolean enabled, Function0 onClick, Modifier modifier,
            Composer composer, int changed, int defaults) {
        int dirty = changed;
        NodeSetter setModifier = LayoutConstants.SetModifier;
        NodeSetter setHash = LayoutConstants.SetCompositeKeyHash;
        NodeSetter setLocalMap = LayoutConstants.SetCompositionLocalMap;
        NodeSetter setMeasurePolicy = LayoutConstants.SetMeasurePolicy;
        RectangleShape rectangle = ComposeShared.Rectangle;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1661145814);
        // Each argument takes three bits in order: label bits 1–3, icons 4–6, onWhitePlate 7–9,
        // active 10–12, enabled 13–15, onClick 16–18, modifier 19–21. The pairs 4/2, 32/16,
        // 256/128 and so on mark each slot different or same.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(label) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            // For the icons list, bit 6 chooses instance comparison over value comparison, the
            // same scheme InvitedRow uses for its item.
            dirty |= ((changed & 0x40) == 0 ? composerImpl.changed(icons) : composerImpl.changedInstance(icons)) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changedBoolean(onWhitePlate) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.changedBoolean(active) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composerImpl.changedBoolean(enabled) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composerImpl.changedInstance(onClick) ? 131072 : 65536;
        }
        // Bit 0x40 of defaults means the caller omitted modifier; its slot is then marked 0x180000
        // so it is never compared, and the body swaps in the plain Modifier companion.
        int modifierDefault = defaults & 0x40;
        Modifier actualModifier;
        if (modifierDefault != 0) {
            dirty |= 0x180000;
            actualModifier = modifier;
        } else {
            actualModifier = modifier;
            if ((changed & 0x180000) == 0) {
                dirty |= composerImpl.changed(modifier) ? 1048576 : 524288;
            }
        }
        // 0x92493 masks the force bit and the "same" bit of all seven argument slots; 599186
        // (0x92492) is all seven same and not forced, the only case that skips. Any one argument
        // flagged different breaks the match.
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x92493) != 599186)) {
            Modifier companion = ModifierCompanion.INSTANCE;
            if (modifierDefault != 0) {
                actualModifier = companion;
            }
            // Keeps every card at least 64 tall, whatever the label and icon sizes.
            Modifier minHeight = SizeModifiers.defaultMinSize(actualModifier, 0.0F, 64.0F, 1);
            UnifyRadius radius = UnifyRadius.INSTANCE;
            // Clips to the theme's default radius before painting, so the background applied next
            // stays inside the rounded corners.
            Modifier clipped = LayoutHelpers.clipDefaultRadius(radius, minHeight);
            UnifyColors colors = UnifyColors.INSTANCE;
            // The chain runs background, border, alpha, click handler, then inner padding 16 and
            // 10. Because the padding comes after instantClickable, taps anywhere on the card,
            // padding included, reach onClick. dirty >> 9 & 0x3f0 moves the enabled bits (13–15)
            // to 4–6 and the onClick bits (16–18) to 7–9. For example, enabled same (0x2000)
            // becomes 0x10, and onClick different (0x20000) becomes 0x100.
            Modifier cardModifier = SizeModifiers.padding(PrimitivesKt.instantClickable(AlphaKt.alpha(ControlsKt.cssBorder_Hht5A8o(BackgroundKt.background(clipped,
                    active ? colors.getBgActive_0d7_KjU() : colors.getBgElevated_0d7_KjU(), rectangle),
                    active ? colors.getWhite_0d7_KjU() : PrimitivesKt.getSecondaryBorder(), radius.getDefault_D9Ej5fM()),
                    enabled ? 1.0F : 0.4F), enabled, onClick, composerImpl, dirty >> 9 & 0x3f0, 0), 16.0F, 10.0F);
            // Children are stacked and centred vertically within the card's minimum height.
            ColumnMeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(ComposeShared.ColumnCenter, LayoutConstants.Start, composerImpl, 6);
            int hash = Long.hashCode(composerImpl.compoundKeyHash);
            CompositionLocalMap localMap = composerImpl.currentCompositionLocalMap();
            Modifier materialized = SizeModifiers.materializeModifier(composerImpl, cardModifier);
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode();
            } else {
                composerImpl.useNode();
            }
            Updater.set(composerImpl, setMeasurePolicy, columnPolicy);
            Updater.set(composerImpl, setLocalMap, localMap);
            LayoutHelpers.setCompositeKeyHash(hash, composerImpl, setHash, composerImpl);
            Updater.set(composerImpl, setModifier, materialized);
            // dirty & 0xe hands the label's own state bits to Text, so the text can skip when the
            // label is unchanged.
            TextKt.Text(label, null, colors.getWhite_0d7_KjU(), ComposeValues.sp(12), FontWeight.Medium, 0L, null, null, 0L, 2, false, 1, 0, null, composerImpl,
                    dirty & 0xe | 0x186000, 24960, 241578);
            // A 6-unit gap between the label and the icon row.
            SpacerKt.Spacer(composerImpl, SizeModifiers.height(companion, 6.0F));
            // Icons are spaced 6 apart and aligned to the top of the row.
            RowMeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(new SpacedArrangement(6.0F, new CommonLambda((byte) 3)), LayoutConstants.Top, composerImpl, 6);
            int rowHash = Long.hashCode(composerImpl.compoundKeyHash);
            CompositionLocalMap rowLocalMap = composerImpl.currentCompositionLocalMap();
            Modifier rowModifier = SizeModifiers.materializeModifier(composerImpl, companion);
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode();
            } else {
                composerImpl.useNode();
            }
            Updater.set(composerImpl, setMeasurePolicy, rowPolicy);
            Updater.set(composerImpl, setLocalMap, rowLocalMap);
            LayoutHelpers.setCompositeKeyHash(rowHash, composerImpl, setHash, composerImpl);
            Updater.set(composerImpl, setModifier, rowModifier);
            // The loop lives in its own replace group; each icon adds one of two keyed groups, so
            // a change of onWhitePlate or of list length is tracked per position.
            composerImpl.startReplaceGroup(1017254992);
            for (Number number : icons) {
                int iconRes = number.intValue();
                // On a white plate, each icon gets a 28 by 16 box with 3-radius corners and
                // padding 2, and the image is drawn at height 7 in its centre. Without a plate,
                // the image is simply drawn at height 18.
                if (onWhitePlate) {
                    composerImpl.startReplaceGroup(1470169394);
                    Modifier plate = SizeModifiers.paddingDefault(BackgroundKt.background(ClipKt.clip(SizeModifiers.width(SizeModifiers.height(companion, 16.0F), 28.0F), RoundedShapes.rounded(3.0F)),
                            UnifyColors.INSTANCE.getWhite_0d7_KjU(), rectangle), 2.0F, 0.0F, 2);
                    MeasurePolicy boxPolicy = BoxKt.boxMeasurePolicy(LayoutConstants.Center, false);
                    int boxHash = Long.hashCode(composerImpl.compoundKeyHash);
                    CompositionLocalMap boxLocalMap = composerImpl.currentCompositionLocalMap();
                    Modifier boxModifier = SizeModifiers.materializeModifier(composerImpl, plate);
                    composerImpl.startReusableNode();
                    if (composerImpl.inserting) {
                        composerImpl.createNode();
                    } else {
                        composerImpl.useNode();
                    }
                    Updater.set(composerImpl, setMeasurePolicy, boxPolicy);
                    Updater.set(composerImpl, setLocalMap, boxLocalMap);
                    LayoutHelpers.setCompositeKeyHash(boxHash, composerImpl, setHash, composerImpl);
                    Updater.set(composerImpl, setModifier, boxModifier);
                    // painterResource loads the drawing by its resource id; only the height is
                    // fixed here.
                    ImageKt.Image(PainterResources.painterResource(iconRes, composerImpl, 0), SizeModifiers.height(companion, 7.0F), null, null, 0.0F, composerImpl, 440, 120);
                    composerImpl.end(true);
                    composerImpl.end(false);
                } else {
                    // The plate-less branch uses its own key, so switching onWhitePlate replaces
                    // the node tree for that icon.
                    composerImpl.startReplaceGroup(1471402729);
                    ImageKt.Image(PainterResources.painterResource(iconRes, composerImpl, 0), SizeModifiers.height(companion, 18.0F), null, null, 0.0F, composerImpl, 440, 120);
                    composerImpl.end(false);
                }
            }
            // Closes, in order, the loop's replace group, the icon row and the card column.
            composerImpl.end(false);
            composerImpl.end(true);
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        // A non-null scope means the card can be recomposed on its own, so it needs a block that
        // reproduces this call.
        RecomposeScopeImpl scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // The restart block replays the modifier as resolved in this pass together with the
            // original defaults, so a defaulted modifier is defaulted again on the re-run.
            Modifier finalModifier = actualModifier;
            scope.block = (given0, given1) ->
                    restartMethodCard(
                            label,
                            icons,
                            onWhitePlate,
                            active,
                            enabled,
                            onClick,
                            finalModifier,
                            changed,
                            defaults,
                            (Composer) given0,
                            (Integer) given1
                    );
        }
    }

    /**
     * Adds the force bit and re-enters MethodCard; defaults pass through unchanged.
     */
    private static final Unit methodCardWithParams(String label, List icons, boolean onWhitePlate, boolean active, boolean enabled, Function0 onClick, Modifier modifier,
            int changed, int defaults, Composer composer, int changed1) {
        MethodCard(label, icons, onWhitePlate, active, enabled, onClick, modifier, composer, RecomposeFlags.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * A caption above a value: the label upper-cased in the light colour, then either the value in
     * white or, when value is null, an 80 by 14 skeleton placeholder.
     */
    private static final void MiniMetric(String label, String value, Modifier modifier, Composer composer, int changed, int defaults) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(2036812735);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(label) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changed(value) ? 32 : 16;
        }
        // Bit 4 of defaults stands for an omitted modifier; its slot is then marked 0x180 and
        // never compared.
        int modifierDefault = defaults & 4;
        Modifier actualModifier;
        if (modifierDefault != 0) {
            dirty |= 0x180;
            actualModifier = modifier;
        } else if ((changed & 0x180) == 0) {
            actualModifier = modifier;
            dirty |= composerImpl.changed(modifier) ? 256 : 128;
        } else {
            actualModifier = modifier;
        }
        // 0x93 covers force and the "same" bits of label, value and modifier; 146 (0x92) is all
        // three same and unforced, the only case that skips.
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            // Only a defaulted modifier is replaced; a caller's modifier, such as the row weight
            // the stats header passes, is used as is.
            if (modifierDefault != 0) {
                actualModifier = companion;
            }
            ColumnMeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(ComposeShared.ColumnTop, LayoutConstants.Start, composerImpl, 0);
            int hash = Long.hashCode(composerImpl.compoundKeyHash);
            CompositionLocalMap localMap = composerImpl.currentCompositionLocalMap();
            Modifier materialized = SizeModifiers.materializeModifier(composerImpl, actualModifier);
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode();
            } else {
                composerImpl.useNode();
            }
            Updater.set(composerImpl, LayoutConstants.SetMeasurePolicy, columnPolicy);
            Updater.set(composerImpl, LayoutConstants.SetCompositionLocalMap, localMap);
            Updater.set(composerImpl, LayoutConstants.SetCompositeKeyHash, Integer.valueOf(hash));
            Updater.updateCompositeKeyHash(composerImpl);
            Updater.set(composerImpl, LayoutConstants.SetModifier, materialized);
            // Locale.ROOT keeps upper-casing independent of the device language, so letters with
            // language-specific case rules map the same everywhere.
            String upperCase = label.toUpperCase(Locale.ROOT);
            UnifyColors colors = UnifyColors.INSTANCE;
            long light = colors.getLight_0d7_KjU();
            long fontSize = ComposeValues.sp(12);
            long lineHeight = ComposeValues.sp(12);
            // Caption at 12 sp with a matching 12 sp line height and 0.25 letter spacing, single
            // line.
            TextKt.Text(upperCase, null, light, fontSize, null, ComposeValues.spOf(0.25), null, null, lineHeight, 0, false, 1, 0, null, composerImpl, 100687872,
                    24624, 243434);
            SpacerKt.Spacer(composerImpl, SizeModifiers.height(companion, 6.0F));
            // A null value is the loading state; the two branches use distinct replace-group keys,
            // so switching between skeleton and text swaps the node cleanly.
            if (value == null) {
                composerImpl.startReplaceGroup(-594823180);
                PrimitivesKt.Skeleton_rAjV9yQ(SizeModifiers.width(SizeModifiers.height(companion, 14.0F), 80.0F), 0.0F, composerImpl, 6, 2);
                composerImpl.end(false);
            } else {
                composerImpl.startReplaceGroup(-594729529);
                // dirty >> 3 & 0xe moves the value's state bits (4–6) into the first slot, letting
                // Text skip when the value is unchanged.
                TextKt.Text(value, null, colors.getWhite_0d7_KjU(), ComposeValues.sp(14), null, 0L, null, null, ComposeValues.sp(14), 2, false, 1, 0,
                        null, composerImpl, 0xe & dirty >> 3 | 0x6000, 25008, 239594);
                composerImpl.end(false);
            }
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScopeImpl scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // Restart replays the resolved modifier plus the original flags and defaults.
            scope.block = new MiniMetricRestartLambda(label, value, actualModifier, changed, defaults, (byte) 0);
        }
    }

    /**
     * Re-entry wrapper: force bit added, defaults passed as is.
     */
    private static final Unit miniMetricWithParams(String label, String value, Modifier modifier, int changed, int defaults, Composer composer, int changed1) {
        MiniMetric(label, value, modifier, composer, RecomposeFlags.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * A plan card: a fixed-height header with the label upper-cased and an optional save badge,
     * then the price row drawn inside FitWidth. Selected cards use the active background and a
     * white border, and the whole card calls onClick when tapped.
     */
    private static final void PlanOption(String label, String price, boolean stars, String period, String badge, boolean selected, Function0 onClick,
            Modifier modifier, Composer composer, int changed, int defaults) {
        int dirty = changed;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1539702662);
        // Slots in order: label, price, stars, period, badge, selected, onClick, modifier, three
        // bits each from bit 1; 4/2, 32/16 and so on mark different or same.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(label) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changed(price) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changedBoolean(stars) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.changed(period) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composerImpl.changed(badge) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composerImpl.changedBoolean(selected) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= composerImpl.changedInstance(onClick) ? 1048576 : 524288;
        }
        // Bit 0x80 of defaults means modifier was omitted; its slot is then marked 0xc00000 so it
        // is never compared.
        int modifierDefault = defaults & 0x80;
        if (modifierDefault != 0) {
            dirty |= 0xc00000;
        } else if ((0xc00000 & changed) == 0) {
            dirty |= composerImpl.changed(modifier) ? 8388608 : 4194304;
        }
        Modifier actualModifier;
        // 0x492493 masks force and the "same" bits of all eight slots; 4793490 (0x492492) is every
        // slot same with no force, the only case that skips.
        if (composerImpl.shouldExecute(dirty & 1, (0x492493 & dirty) != 4793490)) {
            Modifier companion = ModifierCompanion.INSTANCE;
            if (modifierDefault != 0) {
                actualModifier = companion;
            } else {
                actualModifier = modifier;
            }
            // Clipping to the default radius comes first, so the background, border and click area
            // below all follow the rounded outline.
            UnifyRadius radius = UnifyRadius.INSTANCE;
            Modifier clipped = LayoutHelpers.clipDefaultRadius(radius, actualModifier);
            UnifyColors colors = UnifyColors.INSTANCE;
            Modifier bordered = ControlsKt.cssBorder_Hht5A8o(BackgroundKt.background(clipped,
                    selected ? colors.getBgActive_0d7_KjU() : colors.getBgElevated_0d7_KjU(), ComposeShared.Rectangle),
                    selected ? colors.getWhite_0d7_KjU() : PrimitivesKt.getSecondaryBorder(), radius.getDefault_D9Ej5fM());
            // dirty >> 12 is reused twice. Masked with 0x380, it moves the onClick bits (19–21) to
            // slot bits 7–9 for instantClickable. Masked with 0xe, it moves the badge bits (13–15)
            // to slot bits 1–3 for SaveBadge. For example, a different badge gives 0x4000 >> 12 =
            // 4.
            int shifted = dirty >> 12;
            // Padding 10 on both axes comes after the click handler, so taps anywhere on the card,
            // padding included, select the plan.
            Modifier cardModifier = SizeModifiers.padding(PrimitivesKt.instantClickable(bordered, false, onClick, composerImpl, shifted & 0x380, 1), 10.0F, 10.0F);
            ColumnMeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(ComposeShared.ColumnTop, LayoutConstants.Start, composerImpl, 0);
            int hash = Long.hashCode(composerImpl.compoundKeyHash);
            CompositionLocalMap localMap = composerImpl.currentCompositionLocalMap();
            Modifier materialized = SizeModifiers.materializeModifier(composerImpl, cardModifier);
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode();
            } else {
                composerImpl.useNode();
            }
            NodeSetter setMeasurePolicy = LayoutConstants.SetMeasurePolicy;
            Updater.set(composerImpl, setMeasurePolicy, columnPolicy);
            NodeSetter setLocalMap = LayoutConstants.SetCompositionLocalMap;
            Updater.set(composerImpl, setLocalMap, localMap);
            NodeSetter setHash = LayoutConstants.SetCompositeKeyHash;
            Updater.set(composerImpl, setHash, Integer.valueOf(hash));
            Updater.updateCompositeKeyHash(composerImpl);
            NodeSetter setModifier = LayoutConstants.SetModifier;
            Updater.set(composerImpl, setModifier, materialized);
            // The header has a fixed height of 24 and full width, so a card with a save badge and
            // one without keep their price rows at the same vertical position.
            Modifier headerModifier = SizeModifiers.height(SizeModifiers.fillMaxWidth(companion, 1.0F), 24.0F);
            VerticalAlignment centerVertically = LayoutConstants.CenterVertically;
            // Spacing 4 between the label and the badge, both centred vertically.
            RowMeasurePolicy headerPolicy = RowKt.rowMeasurePolicy(new SpacedArrangement(4.0F, new CommonLambda((byte) 3)), centerVertically, composerImpl, 54);
            int headerHash = Long.hashCode(composerImpl.compoundKeyHash);
            CompositionLocalMap headerLocalMap = composerImpl.currentCompositionLocalMap();
            Modifier headerMaterialized = SizeModifiers.materializeModifier(composerImpl, headerModifier);
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode();
            } else {
                composerImpl.useNode();
            }
            Updater.set(composerImpl, setMeasurePolicy, headerPolicy);
            Updater.set(composerImpl, setLocalMap, headerLocalMap);
            LayoutHelpers.setCompositeKeyHash(headerHash, composerImpl, setHash, composerImpl);
            Updater.set(composerImpl, setModifier, headerMaterialized);
            String upperCase = label.toUpperCase(Locale.ROOT);
            long light = colors.getLight_0d7_KjU();
            long fontSize = ComposeValues.sp(12);
            long lineHeight = ComposeValues.sp(12);
            long letterSpacing = ComposeValues.spOf(0.48);
            // Weight 1 without fill lets the label take the remaining width and leaves the badge
            // at the end at its natural size.
            TextKt.Text(upperCase, new WeightModifier(1.0F, false), light, fontSize, null, letterSpacing, null, null, lineHeight, 1, false, 1, 0, null, composerImpl,
                    100687872, 28080, 231144);
            // A null badge still opens a replace group, under another key, so the single
            // end(false) below closes whichever group was started.
            if (badge != null) {
                composerImpl.startReplaceGroup(-1499840017);
                SaveBadge(badge, composerImpl, shifted & 0xe);
            } else {
                composerImpl.startReplaceGroup(749614146);
            }
            composerImpl.end(false);
            composerImpl.end(true);
            SpacerKt.Spacer(composerImpl, SizeModifiers.height(companion, 8.0F));
            // The price row is passed as a remembered composable lambda built from price, period
            // and stars. Flag 6 sets both state bits of its slot, so FitWidth neither compares nor
            // re-runs for it.
            FitWidth(ComposeShared.rememberComposableLambda(-1108759102, new PlanPriceLambda((byte) 0, price, period, stars), composerImpl), composerImpl, 6);
            composerImpl.end(true);
        } else {
            // When skipped, the caller's modifier is kept for the restart block, since no default
            // was resolved in this pass.
            composerImpl.skipToGroupEnd();
            actualModifier = modifier;
        }
        RecomposeScopeImpl scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // Copies the modifier to an effectively final local so the restart lambda can capture
            // it.
            Modifier finalModifier = actualModifier;
            scope.block = (given0, given1) ->
                    restartPlanOption(
                            label,
                            price,
                            stars,
                            period,
                            badge,
                            selected,
                            onClick,
                            finalModifier,
                            changed,
                            defaults,
                            (Composer) given0,
                            (Integer) given1
                    );
        }
    }

    /**
     * The price row inside a plan card: the price in 22 sp semibold with tabular digits, then an
     * 18-unit box with either the stars image or the ruble icon, then the period in light 12 sp.
     */
    private static final Unit planOptionPriceContent(String price, String period, boolean stars, Composer composer, int changed) {
        // This lambda has no compared arguments of its own; it skips only when the low two bits of
        // changed are exactly 2.
        boolean shouldRun = (changed & 3) != 2;
        int forceFlag = changed & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(forceFlag, shouldRun)) {
            VerticalAlignment centerVertically = LayoutConstants.CenterVertically;
            // Children sit side by side from the leading edge, centred vertically so the icon
            // lines up with the price text.
            RowMeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(ComposeShared.RowStart, centerVertically, composerImpl, 48);
            int hash = Long.hashCode(composerImpl.compoundKeyHash);
            CompositionLocalMap localMap = composerImpl.currentCompositionLocalMap();
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            Modifier materialized = SizeModifiers.materializeModifier(composerImpl, companion);
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode();
            } else {
                composerImpl.useNode();
            }
            NodeSetter setMeasurePolicy = LayoutConstants.SetMeasurePolicy;
            Updater.set(composerImpl, setMeasurePolicy, rowPolicy);
            NodeSetter setLocalMap = LayoutConstants.SetCompositionLocalMap;
            Updater.set(composerImpl, setLocalMap, localMap);
            NodeSetter setHash = LayoutConstants.SetCompositeKeyHash;
            Updater.set(composerImpl, setHash, Integer.valueOf(hash));
            Updater.updateCompositeKeyHash(composerImpl);
            NodeSetter setModifier = LayoutConstants.SetModifier;
            Updater.set(composerImpl, setModifier, materialized);
            UnifyColors colors = UnifyColors.INSTANCE;
            long white = colors.getWhite_0d7_KjU();
            long fontSize = ComposeValues.sp(22);
            long lineHeight = ComposeValues.sp(22);
            // Tabular digits give every figure the same width, so the two prices set side by side
            // keep even digit spacing.
            TextKt.Text(price, null, white, fontSize, FontWeight.SemiBold, 0L, null, null, lineHeight, 0, false, 1, 0, TypeKt.getTabular(), composerImpl,
                    1597440, 27696, 104362);
            SpacerKt.Spacer(composerImpl, SizeModifiers.width(companion, 4.0F));
            // A fixed 18 square keeps the row the same width whichever currency mark is drawn
            // inside.
            Modifier iconBox = SizeModifiers.size(companion, 18.0F);
            MeasurePolicy boxPolicy = BoxKt.boxMeasurePolicy(LayoutConstants.Center, false);
            int boxHash = Long.hashCode(composerImpl.compoundKeyHash);
            CompositionLocalMap boxLocalMap = composerImpl.currentCompositionLocalMap();
            Modifier boxModifier = SizeModifiers.materializeModifier(composerImpl, iconBox);
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode();
            } else {
                composerImpl.useNode();
            }
            Updater.set(composerImpl, setMeasurePolicy, boxPolicy);
            Updater.set(composerImpl, setLocalMap, boxLocalMap);
            LayoutHelpers.setCompositeKeyHash(boxHash, composerImpl, setHash, composerImpl);
            Updater.set(composerImpl, setModifier, boxModifier);
            // stars decides the currency mark: the stars drawing at 18 square, or the ruble vector
            // in white stretched to the box's full height.
            if (stars) {
                composerImpl.startReplaceGroup(978569740);
                ImageKt.Image(PainterResources.painterResource(R.drawable.ic_pay_stars, composerImpl, 0), SizeModifiers.size(companion, 18.0F), null, null, 0.0F, composerImpl, 440, 120);
                composerImpl.end(false);
            } else {
                composerImpl.startReplaceGroup(979218229);
                ImageVector ruble = UnifyIcons.INSTANCE.getRuble();
                long rubleColor = colors.getWhite_0d7_KjU();
                IconKt.Icon(ruble, null, SizeModifiers.FillMaxHeight, rubleColor, composerImpl, 432);
                composerImpl.end(false);
            }
            composerImpl.end(true);
            SpacerKt.Spacer(composerImpl, SizeModifiers.width(companion, 4.0F));
            // Period text in the light colour, single line, with a 4-unit gap before it.
            TextKt.Text(period, null, colors.getLight_0d7_KjU(), ComposeValues.sp(12), null, 0L, null, null, ComposeValues.sp(12), 0, false, 1, 0, null,
                    composerImpl, 24576, 27696, 235498);
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Adds the force bit to the flags and re-enters PlanOption.
     */
    private static final Unit planOptionWithParams(String label, String price, boolean stars, String period, String badge, boolean selected,
            Function0 onClick, Modifier modifier, int changed, int defaults, Composer composer, int changed1) {
        PlanOption(label, price, stars, period, badge, selected, onClick, modifier, composer, RecomposeFlags.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Scrollable referral page: an invite card, a row of three funnel counters, a rewards card
     * with tiers and an invited-friends card. All texts come from the translator for the referral
     * namespace, and the current locale goes to the rewards card for plural forms.
     */
    public static final void ReferralScreen(ReferralRepository.State state, Function1 onShare, Modifier modifier, Composer composer, int changed, int defaults) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-99418189);
        int dirty;
        if ((changed & 6) == 0) {
            // Bit 3 decides whether state is compared by value or by instance; 4 or 2 then records
            // the outcome.
            dirty = (((changed & 8) == 0 ? composerImpl.changed(state) : composerImpl.changedInstance(state)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changedInstance(onShare) ? 32 : 16;
        }
        // Bit 4 of defaults marks an omitted modifier; the slot is then fixed at 0x180 and never
        // compared.
        int modifierDefault = defaults & 4;
        Modifier actualModifier;
        if (modifierDefault != 0) {
            dirty |= 0x180;
            actualModifier = modifier;
        } else if ((changed & 0x180) == 0) {
            actualModifier = modifier;
            dirty |= composerImpl.changed(modifier) ? 256 : 128;
        } else {
            actualModifier = modifier;
        }
        // 0x93 and 146 check that state, onShare and modifier are all flagged same with no force
        // before the body is skipped.
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            Modifier companion = ModifierCompanion.INSTANCE;
            if (modifierDefault != 0) {
                actualModifier = companion;
            }
            // rememberT returns a lookup that maps a key to its text for the given namespace; the
            // same t is handed to every section.
            Function1 t = TranslatorKt.rememberT("referral", composerImpl, 6);
            // The locale is read from the current LocalTranslator value and is only used by the
            // rewards card.
            String locale = ((Translator) composerImpl.consume(TranslatorKt.getLocalTranslator())).getLocale();
            // The caller's modifier comes first, then fill size, vertical scroll, and padding
            // values 16, the page top gap and 24. Because the padding is added after the scroll,
            // it stays inside the scrolled content.
            Modifier screenModifier = SizeModifiers.paddingEachDefault(SizeModifiers.paddingDefault(ScrollKt.verticalScroll(actualModifier.then(SizeModifiers.FillMaxSize),
                    ScrollKt.rememberScrollState(composerImpl)), 16.0F, 0.0F, 2), 0.0F, PrimitivesKt.getPageTopGap(), 0.0F, 24.0F, 5);
            // Sections are stacked with 12 between them.
            ColumnMeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(new SpacedArrangement(12.0F, new CommonLambda((byte) 3)), LayoutConstants.Start, composerImpl, 6);
            int hash = Long.hashCode(composerImpl.compoundKeyHash);
            CompositionLocalMap localMap = composerImpl.currentCompositionLocalMap();
            Modifier materialized = SizeModifiers.materializeModifier(composerImpl, screenModifier);
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode();
            } else {
                composerImpl.useNode();
            }
            NodeSetter setMeasurePolicy = LayoutConstants.SetMeasurePolicy;
            Updater.set(composerImpl, setMeasurePolicy, columnPolicy);
            NodeSetter setLocalMap = LayoutConstants.SetCompositionLocalMap;
            Updater.set(composerImpl, setLocalMap, localMap);
            NodeSetter setHash = LayoutConstants.SetCompositeKeyHash;
            Updater.set(composerImpl, setHash, Integer.valueOf(hash));
            Updater.updateCompositeKeyHash(composerImpl);
            NodeSetter setModifier = LayoutConstants.SetModifier;
            Updater.set(composerImpl, setModifier, materialized);
            // Section cards take a title, the spacing value and a remembered content lambda; the
            // invite card's lambda receives t, state and onShare.
            SettingsRowsKt.SectionCard_xfWV6H8((String) t.invoke("invite_friends"), null, null, 0.0F, 8.0F, null,
                    false, (kotlin.jvm.functions.Function3) ComposeShared.rememberComposableLambda(-1101422550, new SectionContentLambda(t, state, onShare, (byte) 3), composerImpl), composerImpl.real, 12610560, 102);
            // The funnel row places its three cards 12 apart, aligned to the top.
            RowMeasurePolicy funnelPolicy = RowKt.rowMeasurePolicy(new SpacedArrangement(12.0F, new CommonLambda((byte) 3)), LayoutConstants.Top, composerImpl, 6);
            int funnelHash = Long.hashCode(composerImpl.compoundKeyHash);
            CompositionLocalMap funnelLocalMap = composerImpl.currentCompositionLocalMap();
            Modifier funnelModifier = SizeModifiers.materializeModifier(composerImpl, companion);
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode();
            } else {
                composerImpl.useNode();
            }
            Updater.set(composerImpl, setMeasurePolicy, funnelPolicy);
            Updater.set(composerImpl, setLocalMap, funnelLocalMap);
            LayoutHelpers.setCompositeKeyHash(funnelHash, composerImpl, setHash, composerImpl);
            Updater.set(composerImpl, setModifier, funnelModifier);
            // Three FunnelCards share the row equally by weight: signed-in in yellow, connected in
            // white, qualified in green, each given the loaded flag of state.
            String signedInLabel = (String) t.invoke("stat_signed_in");
            int signedIn = state.getSignedIn();
            UnifyColors colors = UnifyColors.INSTANCE;
            long yellow = colors.getYellow_0d7_KjU();
            boolean loaded = state.getLoaded();
            SettingsRowsKt.FunnelCard_T042LqI(signedInLabel, signedIn, yellow, RowScopeWeight.weight(companion).real, loaded, composerImpl.real, 0, 0);
            String connectedLabel = (String) t.invoke("stat_connected");
            int connected = state.getConnected();
            long white = colors.getWhite_0d7_KjU();
            boolean loaded1 = state.getLoaded();
            SettingsRowsKt.FunnelCard_T042LqI(connectedLabel, connected, white, RowScopeWeight.weight(companion).real, loaded1, composerImpl.real, 0, 0);
            String qualifiedLabel = (String) t.invoke("stat_qualified");
            int qualified = state.getQualified();
            long green = colors.getGreen_0d7_KjU();
            boolean loaded2 = state.getLoaded();
            SettingsRowsKt.FunnelCard_T042LqI(qualifiedLabel, qualified, green, RowScopeWeight.weight(companion).real, loaded2, composerImpl.real, 0, 0);
            composerImpl.end(true);
            // The rewards card's lambda gets t, state and the locale, so tier thresholds can be
            // pluralised.
            SettingsRowsKt.SectionCard_xfWV6H8((String) t.invoke("rewards"), null, null, 0.0F, 4.0F, null, false,
                    (kotlin.jvm.functions.Function3) ComposeShared.rememberComposableLambda(389520723, new SectionContentLambda(t, state, locale), composerImpl), composerImpl.real, 12610560, 102);
            // The invited card's lambda receives state and t; its content shows skeletons, an
            // empty note or one row per invited friend.
            SettingsRowsKt.SectionCard_xfWV6H8((String) t.invoke("invited_friends"), null, null, 0.0F, 8.0F, null,
                    false, (kotlin.jvm.functions.Function3) ComposeShared.rememberComposableLambda(83886194, new InvitedListLambda(state, t, (byte) 4), composerImpl), composerImpl.real, 12610560, 102);
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScopeImpl scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // The restart block replays state, onShare and the resolved modifier with the original
            // flags.
            scope.block = new ReferralRestartLambda(state, onShare, actualModifier, changed, defaults, (byte) 2);
        }
    }

    /**
     * Invite card body: a 12 sp blurb with 19.5 line height, a 16-unit gap, then the share button,
     * which is enabled only while state holds a non-blank link.
     */
    private static final Unit inviteShareContent(Function1 t, ReferralRepository.State state, Function1 onShare, ColumnScope scope, Composer composer,
            int changed) {
        // Mask 0x11 checks force and the ColumnScope slot; 16 means the scope is same and nothing
        // forces a run.
        boolean shouldRun = (changed & 0x11) != 16;
        int forceFlag = changed & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(forceFlag, shouldRun)) {
            TextKt.Text((String) t.invoke("invite_blurb"), null, UnifyColors.INSTANCE.getLight_0d7_KjU(), ComposeValues.sp(12), null, 0L,
                    null, null, ComposeValues.spOf(19.5), 0, false, 0, 0, null, composerImpl, 24576, 48, 260074);
            SpacerKt.Spacer(composerImpl, SizeModifiers.height(ModifierCompanion.INSTANCE, 16.0F));
            String shareLabel = (String) t.invoke("share");
            ImageVector share = UnifyIcons.INSTANCE.getShare();
            // A blank link disables the button rather than hiding it, so the layout stays the same
            // before and after the link arrives.
            boolean hasLink = !BlankStrings.isBlank(state.getLink());
            // The bitwise | makes both changed calls run every time; each call reads and records
            // its own slot, so a short-circuit would shift every later slot read.
            boolean inputsChanged = composerImpl.changed(onShare) | composerImpl.changedInstance(state);
            Object rememberedValue = composerImpl.rememberedValue();
            // The click handler is rebuilt only when onShare or state changes; otherwise the
            // button keeps one handler instance.
            if (inputsChanged || rememberedValue == ComposerCompanion.Empty) {
                rememberedValue = new ShareClickLambda(onShare, state, (byte) 25);
                composerImpl.updateRememberedValue(rememberedValue);
            }
            SettingsRowsKt.PrimaryActionButton(shareLabel, (Function0) rememberedValue, null, hasLink, share, false, composerImpl.real, 0, 36);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Hands the link of the captured state to onShare when invoked.
     */
    private static final Unit copyLinkAction(Function1 onShare, ReferralRepository.State state) {
        onShare.invoke(state.getLink());
        return Unit.INSTANCE;
    }

    /**
     * Rewards card body: a blurb, then one row per tier with a hairline divider between tiers.
     * Each row shows the threshold count and noun on the left and the reward label on the right,
     * green once the tier is reached.
     */
    private static final Unit rewardsContent(Function1 t, ReferralRepository.State state, String locale, ColumnScope scope, Composer composer,
            int changed) {
        boolean shouldRun = (changed & 0x11) != 16;
        int forceFlag = changed & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(forceFlag, shouldRun)) {
            TextKt.Text((String) t.invoke("rewards_blurb"), null, UnifyColors.INSTANCE.getLight_0d7_KjU(), ComposeValues.sp(12), null,
                    0L, null, null, ComposeValues.spOf(19.5), 0, false, 0, 0, null, composerImpl, 24576, 48, 260074);
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            SpacerKt.Spacer(composerImpl, SizeModifiers.height(companion, 8.0F));
            // An explicit iterator with a running index lets the first tier skip the divider.
            Iterator<ReferralRepository.Tier> iterator = state.getTiers().iterator();
            int index = 0;
            while (iterator.hasNext()) {
                int nextIndex = index + 1;
                ReferralRepository.Tier tier = iterator.next();
                // Index 0 still opens an empty replace group under another key, so each tier's
                // groups line up the same way and a divider can come or go without disturbing
                // later slots.
                if (index > 0) {
                    composerImpl.startReplaceGroup(667277156);
                    SettingsRowsKt.HairlineDivider(null, composerImpl.real, 0, 1);
                } else {
                    composerImpl.startReplaceGroup(-789228305);
                }
                composerImpl.end(false);
                // Count first, then a noun form that pluralNoun picks from the locale and the
                // count, using a two-form pair and a three-form triple. A threshold of 3 yields "3
                // " followed by whichever form pluralNoun returns for 3.
                String thresholdText = tier.getThreshold() + " " + TranslatorKt.pluralNoun(locale, tier.getThreshold(),
                        new kotlin.Pair("friend", "friends"),
                        new Triple("\u0434\u0440\u0443\u0433", "\u0434\u0440\u0443\u0433\u0430",
                        "\u0434\u0440\u0443\u0437\u0435\u0439"));
                // Each tier row is full width with the padding values 0 and 8, children centred
                // vertically.
                Modifier rowModifier = SizeModifiers.paddingDefault(SizeModifiers.fillMaxWidth(companion, 1.0F), 0.0F, 8.0F, 1);
                VerticalAlignment centerVertically = LayoutConstants.CenterVertically;
                RowMeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(ComposeShared.RowStart, centerVertically, composerImpl, 48);
                int hash = Long.hashCode(composerImpl.compoundKeyHash);
                CompositionLocalMap localMap = composerImpl.currentCompositionLocalMap();
                Modifier materialized = SizeModifiers.materializeModifier(composerImpl, rowModifier);
                composerImpl.startReusableNode();
                if (composerImpl.inserting) {
                    composerImpl.createNode();
                } else {
                    composerImpl.useNode();
                }
                Updater.set(composerImpl, LayoutConstants.SetMeasurePolicy, rowPolicy);
                Updater.set(composerImpl, LayoutConstants.SetCompositionLocalMap, localMap);
                Updater.set(composerImpl, LayoutConstants.SetCompositeKeyHash, Integer.valueOf(hash));
                Updater.updateCompositeKeyHash(composerImpl);
                Updater.set(composerImpl, LayoutConstants.SetModifier, materialized);
                UnifyColors colors = UnifyColors.INSTANCE;
                TextKt.Text(thresholdText, null, colors.getLight_0d7_KjU(), ComposeValues.sp(14), null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composerImpl, 24576, 0, 262122);
                // The weighted spacer takes the free width, pushing the reward label to the right
                // edge.
                SpacerKt.Spacer(composerImpl, new WeightModifier(1.0F, true));
                String labelKey = tier.getLabelKey();
                String tierLabel;
                // The label falls back to the tier's raw label when there is no key or the
                // translator returns null for it; any string returned for the key is used as is.
                if (labelKey == null || (tierLabel = (String) t.invoke(labelKey)) == null) {
                    tierLabel = tier.getRawLabel();
                }
                // Reached tiers are drawn in green, all others in white.
                TextKt.Text(tierLabel, null, tier.getReached() ? colors.getGreen_0d7_KjU() : colors.getWhite_0d7_KjU(), ComposeValues.sp(14),
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 24576, 0, 262122);
                composerImpl.end(true);
                index = nextIndex;
            }
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Invited card body with three cases. Before loading, it shows two skeleton rows. Once loaded
     * with no entries, it shows the no_invites note. Otherwise it shows one InvitedRow per friend
     * with hairline dividers between them.
     */
    private static final Unit invitedListContent(ReferralRepository.State state, Function1 t, ColumnScope scope, Composer composer, int changed) {
        boolean shouldRun = (changed & 0x11) != 16;
        int forceFlag = changed & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(forceFlag, shouldRun)) {
            boolean loaded = state.getLoaded();
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            // The not-loaded case ignores the list entirely, so an empty list during loading never
            // shows the no_invites text.
            if (!loaded) {
                composerImpl.startReplaceGroup(-626457455);
                // Always exactly two placeholder rows, each a 128-wide, 15-high bar on the left
                // and a 140-wide, 20-high bar on the right, split by a weighted spacer.
                for (int index = 0; index < 2; index++) {
                    // Only the second placeholder gets a divider above it, matching the spacing of
                    // real rows.
                    if (index > 0) {
                        composerImpl.startReplaceGroup(-989737533);
                        SettingsRowsKt.HairlineDivider(null, composerImpl.real, 0, 1);
                    } else {
                        composerImpl.startReplaceGroup(-617076112);
                    }
                    composerImpl.end(false);
                    Modifier rowModifier = SizeModifiers.paddingDefault(SizeModifiers.fillMaxWidth(companion, 1.0F), 0.0F, 8.0F, 1);
                    VerticalAlignment centerVertically = LayoutConstants.CenterVertically;
                    RowMeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(ComposeShared.RowStart, centerVertically, composerImpl, 48);
                    int hash = Long.hashCode(composerImpl.compoundKeyHash);
                    CompositionLocalMap localMap = composerImpl.currentCompositionLocalMap();
                    Modifier materialized = SizeModifiers.materializeModifier(composerImpl, rowModifier);
                    composerImpl.startReusableNode();
                    if (composerImpl.inserting) {
                        composerImpl.createNode();
                    } else {
                        composerImpl.useNode();
                    }
                    Updater.set(composerImpl, LayoutConstants.SetMeasurePolicy, rowPolicy);
                    Updater.set(composerImpl, LayoutConstants.SetCompositionLocalMap, localMap);
                    Updater.set(composerImpl, LayoutConstants.SetCompositeKeyHash, Integer.valueOf(hash));
                    Updater.updateCompositeKeyHash(composerImpl);
                    Updater.set(composerImpl, LayoutConstants.SetModifier, materialized);
                    PrimitivesKt.Skeleton_rAjV9yQ(SizeModifiers.width(SizeModifiers.height(companion, 15.0F), 128.0F), 0.0F, composerImpl, 6, 2);
                    SpacerKt.Spacer(composerImpl, new WeightModifier(1.0F, true));
                    PrimitivesKt.Skeleton_rAjV9yQ(SizeModifiers.width(SizeModifiers.height(companion, 20.0F), 140.0F), 0.0F, composerImpl, 6, 2);
                    composerImpl.end(true);
                }
                composerImpl.end(false);
            } else if (state.getInvited().isEmpty()) {
                composerImpl.startReplaceGroup(-616534635);
                String noInvites = (String) t.invoke("no_invites");
                long light = UnifyColors.INSTANCE.getLight_0d7_KjU();
                long fontSize = ComposeValues.sp(12);
                TextKt.Text(noInvites, SizeModifiers.paddingDefault(companion, 0.0F, 8.0F, 1), light, fontSize, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl,
                        24624, 0, 262120);
                composerImpl.end(false);
            } else {
                composerImpl.startReplaceGroup(-626457455);
                // Same divider pattern as the tier list: nothing before the first row, a hairline
                // before each later one.
                Iterator<ReferralRepository.Invited> iterator = state.getInvited().iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    int nextIndex = index + 1;
                    ReferralRepository.Invited invited = iterator.next();
                    if (index > 0) {
                        composerImpl.startReplaceGroup(-989709437);
                        SettingsRowsKt.HairlineDivider(null, composerImpl.real, 0, 1);
                    } else {
                        composerImpl.startReplaceGroup(-616205136);
                    }
                    composerImpl.end(false);
                    // The flags come from the Invited type's $stable value rather than from this
                    // lambda's flags, so InvitedRow's own comparison decides whether each row is
                    // redrawn.
                    InvitedRow(invited, t, composerImpl, ReferralRepository.Invited.$stable);
                    index = nextIndex;
                }
                composerImpl.end(false);
            }
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Re-entry wrapper for ReferralScreen with the force bit set.
     */
    private static final Unit referralScreenWithParams(ReferralRepository.State state, Function1 onShare, Modifier modifier, int changed, int defaults,
            Composer composer, int changed1) {
        ReferralScreen(state, onShare, modifier, composer, RecomposeFlags.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * A small green pill badge: 9 sp medium single-line text, green-tinted fill, deep-green border
     * and padding values 5 and 4. A 999 corner radius rounds the ends fully at any text height.
     */
    private static final void SaveBadge(String text, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1890538360);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = changed | (composerImpl.changed(text) ? 4 : 2);
        } else {
            dirty = changed;
        }
        // Only text is compared; 2 in the low two bits means same and unforced, which skips.
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            UnifyColors colors = UnifyColors.INSTANCE;
            long green = colors.getGreen_0d7_KjU();
            long fontSize = ComposeValues.sp(9);
            long lineHeight = ComposeValues.sp(9);
            FontWeight medium = FontWeight.Medium;
            RoundedShape pill = RoundedShapes.rounded(999.0F);
            // Clip and border use the same 999 radius, so fill and outline share the rounded ends;
            // dirty & 0xe passes the text's state bits on to Text.
            TextKt.Text(text, SizeModifiers.padding(ControlsKt.cssBorderShape_bw27NRU(BackgroundKt.background(ClipKt.clip(ModifierCompanion.INSTANCE, pill), colors.getGreenBg_0d7_KjU(), ComposeShared.Rectangle),
                    colors.getGreenDeep_0d7_KjU(), RoundedShapes.rounded(999.0F)), 5.0F, 4.0F), green, fontSize, medium, 0L, null, null, lineHeight,
                    3, false, 1, 0, null, composerImpl, dirty & 0xe | 0x186000, 28080, 231336);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScopeImpl scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // Restart keeps the text and the original flags.
            scope.block = new SaveBadgeRestartLambda(text, changed, (byte) 0);
        }
    }

    /**
     * Re-entry wrapper for SaveBadge with the force bit set.
     */
    private static final Unit saveBadgeWithParams(String text, int changed, Composer composer, int changed1) {
        SaveBadge(text, composer, RecomposeFlags.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * A fixed-height stat tile: a StatsCard of height STATS_BLOCK_HEIGHT whose content is the
     * label, a flexible gap, and the value with an optional unit at the bottom.
     */
    private static final void StatTile(String label, String value, Modifier modifier, String unit, Composer composer, int changed, int defaults) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(156927419);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(label) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changed(value) ? 32 : 16;
        }
        // Defaults bit 4 is modifier and bit 8 is unit; an omitted one gets its slot fixed (0x180
        // or 0xc00) and is replaced in the body by the companion or by null.
        int modifierDefault = defaults & 4;
        if (modifierDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changed(modifier) ? 256 : 128;
        }
        int unitDefault = defaults & 8;
        if (unitDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.changed(unit) ? 2048 : 1024;
        }
        String actualUnit;
        Modifier actualModifier;
        // 0x493 and 1170 (0x492) test that all four slots are same and unforced before skipping.
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            if (modifierDefault != 0) {
                actualModifier = ModifierCompanion.INSTANCE;
            } else {
                actualModifier = modifier;
            }
            // A defaulted unit is null, which makes the content draw the value alone.
            if (unitDefault != 0) {
                actualUnit = null;
            } else {
                actualUnit = unit;
            }
            // The height is added on top of the caller's modifier, here a row weight. Flag 48
            // fixes the content slot of StatsCard so it is not compared, while the remembered
            // lambda holds label, value and unit.
            StatsCard(SizeModifiers.height(actualModifier, STATS_BLOCK_HEIGHT), ComposeShared.rememberComposableLambda(-151626578, new SectionContentLambda(label, value, actualUnit, (byte) 2), composerImpl), composerImpl, 48, 0);
        } else {
            composerImpl.skipToGroupEnd();
            // When skipped, nothing is resolved, so the caller's raw values go to the restart
            // block.
            actualModifier = modifier;
            actualUnit = unit;
        }
        RecomposeScopeImpl scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.block = new StatTileRestartLambda(label, value, actualModifier, actualUnit, changed, defaults);
        }
    }

    /**
     * Stat tile content: an upper-cased 10 sp label, a weighted spacer that pushes everything
     * after it to the bottom of the fixed-height card, and a row with the 40 sp value and, when
     * unit is non-null, a 20 sp unit after a 4-unit gap.
     */
    private static final Unit statTileContent(String label, String value, String unit, ColumnScope scope, Composer composer, int changed) {
        // Unlike the other content lambdas, this one compares the ColumnScope because it calls
        // scope.weight; StatsCard passes 6 there, so the comparison is normally skipped.
        if ((changed & 6) == 0) {
            changed |= ((ComposerImpl) composer).changed(scope) ? 4 : 2;
        }
        // 0x13 checks force and the "same" bits of the scope slot and the next slot; 18 skips.
        boolean shouldRun = (changed & 0x13) != 18;
        int forceFlag = changed & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(forceFlag, shouldRun)) {
            String upperCase = label.toUpperCase(Locale.ROOT);
            UnifyColors colors = UnifyColors.INSTANCE;
            TextKt.Text(upperCase, null, colors.getLight_0d7_KjU(), ComposeValues.sp(10), null, ComposeValues.spOf(0.25), null, null, 0L, 2, false, 1, 0,
                    null, composerImpl, 100687872, 24960, 241386);
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            // ColumnScope.weight needs the receiving scope, which is why scope is a parameter of
            // this lambda.
            SpacerKt.Spacer(composerImpl, ColumnScope.weight(scope, companion));
            // Bottom alignment puts the large value and the smaller unit on a common bottom edge;
            // the unit's padding of 4 on one side sets it slightly apart from that edge.
            VerticalAlignment bottom = LayoutConstants.Bottom;
            RowMeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(ComposeShared.RowStart, bottom, composerImpl, 48);
            int hash = Long.hashCode(composerImpl.compoundKeyHash);
            CompositionLocalMap localMap = composerImpl.currentCompositionLocalMap();
            Modifier materialized = SizeModifiers.materializeModifier(composerImpl, companion);
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode();
            } else {
                composerImpl.useNode();
            }
            Updater.set(composerImpl, LayoutConstants.SetMeasurePolicy, rowPolicy);
            Updater.set(composerImpl, LayoutConstants.SetCompositionLocalMap, localMap);
            Updater.set(composerImpl, LayoutConstants.SetCompositeKeyHash, Integer.valueOf(hash));
            Updater.updateCompositeKeyHash(composerImpl);
            Updater.set(composerImpl, LayoutConstants.SetModifier, materialized);
            long white = colors.getWhite_0d7_KjU();
            long valueSize = ComposeValues.sp(40);
            FontWeight semiBold = FontWeight.SemiBold;
            // Value in white semibold 40 sp, single line.
            TextKt.Text(value, null, white, valueSize, semiBold, 0L, null, null, 0L, 2, false, 1, 0, null, composerImpl, 1597440, 24960, 241578);
            // A null unit still opens and closes an empty replace group under its own key, so the
            // tile can switch between with and without a unit.
            if (unit != null) {
                composerImpl.startReplaceGroup(-1977208764);
                SpacerKt.Spacer(composerImpl, SizeModifiers.width(companion, 4.0F));
                long light = colors.getLight_0d7_KjU();
                long unitSize = ComposeValues.sp(20);
                TextKt.Text(unit, SizeModifiers.paddingEachDefault(companion, 0.0F, 0.0F, 0.0F, 4.0F, 7), light, unitSize, semiBold, 0L, null, null, 0L, 0, false, 0,
                        0, null, composerImpl, 1597488, 0, 262056);
                composerImpl.end(false);
            } else {
                composerImpl.startReplaceGroup(-1976820520);
                composerImpl.end(false);
            }
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Re-entry wrapper for StatTile with the force bit set.
     */
    private static final Unit statTileWithParams(String label, String value, Modifier modifier, String unit, int changed, int defaults, Composer composer, int changed1) {
        StatTile(label, value, modifier, unit, composer, RecomposeFlags.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Card frame used by every stats block: full width, clipped to STATS_CARD_RADIUS, inset
     * background, surface-coloured border of the same radius and padding values 12 and 8. The
     * content runs as a column inside it.
     */
    private static final void StatsCard(Modifier modifier, Function3 content, Composer composer, int changed, int defaults) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1684499563);
        // Defaults bit 1 marks an omitted modifier; its slot is set to 6 at once and the body
        // swaps in the companion.
        int modifierDefault = defaults & 1;
        int dirty;
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changedInstance(content) ? 32 : 16;
        }
        // Skips only when force is clear and both modifier and content are flagged same (masked by
        // 0x13, equal to 18).
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            if (modifierDefault != 0) {
                modifier = ModifierCompanion.INSTANCE;
            }
            // fillMaxWidth follows the caller's modifier, so a caller's height or weight still
            // applies while the width always fills.
            Modifier fullWidth = SizeModifiers.fillMaxWidth(modifier, 1.0F);
            float radius = STATS_CARD_RADIUS;
            Modifier clipped = ClipKt.clip(fullWidth, RoundedShapes.rounded(radius));
            UnifyColors colors = UnifyColors.INSTANCE;
            Modifier cardModifier = SizeModifiers.padding(ControlsKt.cssBorder_Hht5A8o(BackgroundKt.background(clipped, colors.getBgInset_0d7_KjU(), ComposeShared.Rectangle),
                    colors.getBgSurface_0d7_KjU(), radius), 12.0F, 8.0F);
            // Moves the content's state bits (4–6) up and back down. With content different (32),
            // 32 << 6 = 0x800 survives the mask, and later 0x800 >> 6 & 0x70 = 32. The | 6 then
            // fixes the ColumnScope slot, so content receives 38.
            int contentChanged = dirty << 6 & 0x1c00;
            ColumnMeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(ComposeShared.ColumnTop, LayoutConstants.Start, composerImpl, 0);
            int hash = Long.hashCode(composerImpl.compoundKeyHash);
            CompositionLocalMap localMap = composerImpl.currentCompositionLocalMap();
            Modifier materialized = SizeModifiers.materializeModifier(composerImpl, cardModifier);
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode();
            } else {
                composerImpl.useNode();
            }
            Updater.set(composerImpl, LayoutConstants.SetMeasurePolicy, columnPolicy);
            Updater.set(composerImpl, LayoutConstants.SetCompositionLocalMap, localMap);
            Updater.set(composerImpl, LayoutConstants.SetCompositeKeyHash, Integer.valueOf(hash));
            Updater.updateCompositeKeyHash(composerImpl);
            Updater.set(composerImpl, LayoutConstants.SetModifier, materialized);
            // Content gets the shared ColumnScope instance; the 6 in its scope slot lets content
            // that checks the scope skip that comparison.
            content.invoke(ColumnScopeInstance.INSTANCE, composerImpl, Integer.valueOf(contentChanged >> 6 & 0x70 | 6));
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScopeImpl scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // The restart block stores the modifier as resolved here, together with the original
            // defaults.
            scope.block = new StatsCardRestartLambda(modifier, content, changed, defaults);
        }
    }

    /**
     * Re-entry wrapper for StatsCard with the force bit set.
     */
    private static final Unit statsCardWithParams(Modifier modifier, Function3 content, int changed, int defaults, Composer composer, int changed1) {
        StatsCard(modifier, content, composer, RecomposeFlags.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Connection statistics page. The first ten arguments are compared through changed, the next
     * ten through changed1, and secondaryPlate through changed2. defaults has one bit per optional
     * argument, from modifier (0x200) up to extraOption (0x200000). The body draws a header card,
     * the ping card and a traffic chart, optional blocked/saved tiles and, when onSelectConnection
     * is given, a weighted connections card.
     */
    public static final void StatsScreen(boolean connected, String serverName, String ipAddress, Integer pingMs, long connectedAt, long now,
            AppViewModel.TrafficState traffic, Function1 connectionFormatter, Function1 onConnectionAction, Modifier modifier, int connectionCount, Function0 onCopy,
            List<LiveConnection> connections, Function1 hostFormatter, String publicIp, AppViewModel.BlockState blockState, boolean showBlockStats,
            Function1 onSelectConnection, String countryCode, boolean primaryPlate, boolean secondaryPlate, boolean extraOption, Composer composer,
            int changed, int changed1, int changed2, int defaults) {
        int dirty = changed;
        int dirty1 = changed1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1460084787);
        // The first word holds connected, serverName, ipAddress, pingMs, connectedAt, now,
        // traffic, connectionFormatter, onConnectionAction and modifier, in three-bit slots
        // starting at bits 1, 4, 7 and so on.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changedBoolean(connected) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changed(serverName) ? 32 : 16;
        }
        int flag256 = 256;
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changed(ipAddress) ? 256 : 128;
        }
        int flag1024 = 1024;
        if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.changed(pingMs) ? 2048 : 1024;
        }
        int flag8192 = 8192;
        if ((changed & 0x6000) == 0) {
            dirty |= composerImpl.changedLong(connectedAt) ? 16384 : 8192;
        }
        if ((changed & 0x30000) == 0) {
            dirty |= composerImpl.changedLong(now) ? 131072 : 65536;
        }
        if ((changed & 0x180000) == 0) {
            // traffic uses bit 21 to choose instance over value comparison, like the other object
            // arguments in this file.
            dirty |= ((changed & 0x200000) == 0 ? composerImpl.changed(traffic) : composerImpl.changedInstance(traffic)) ? 1048576 : 524288;
        }
        int flag4194304 = 4194304;
        if ((changed & 0xc00000) == 0) {
            dirty |= composerImpl.changedInstance(connectionFormatter) ? 8388608 : 4194304;
        }
        int flag33554432 = 33554432;
        if ((changed & 0x6000000) == 0) {
            dirty |= composerImpl.changedInstance(onConnectionAction) ? 67108864 : 33554432;
        }
        // A defaulted argument has its slot fixed (both bits set), so it never counts as changed;
        // the actual fallback values are filled in inside the defaults group below.
        int modifierDefault = defaults & 0x200;
        int flag268435456 = 268435456;
        if (modifierDefault != 0) {
            dirty |= 0x30000000;
        } else if ((changed & 0x30000000) == 0) {
            dirty |= composerImpl.changed(modifier) ? 536870912 : 268435456;
        }
        int countDefault = defaults & 0x400;
        if (countDefault != 0) {
            dirty1 = changed1 | 6;
        } else if ((changed1 & 6) == 0) {
            dirty1 = changed1 | (composerImpl.changedInt(connectionCount) ? 4 : 2);
        }
        int copyDefault = defaults & 0x800;
        if (copyDefault != 0) {
            dirty1 |= 0x30;
        } else if ((changed1 & 0x30) == 0) {
            dirty1 |= composerImpl.changedInstance(onCopy) ? 32 : 16;
        }
        int connectionsDefault = defaults & 0x1000;
        if (connectionsDefault != 0) {
            dirty1 |= 0x180;
        } else if ((changed1 & 0x180) == 0) {
            // The connections list is compared by value or instance depending on bit 9; a changed
            // list sets 256, an unchanged one 128.
            dirty1 |= !((changed1 & 0x200) == 0 ? composerImpl.changed(connections) : composerImpl.changedInstance(connections)) ? 128 : flag256;
        }
        int hostFormatterDefault = defaults & 0x2000;
        if (hostFormatterDefault != 0) {
            dirty1 |= 0xc00;
        } else if ((changed1 & 0xc00) == 0) {
            dirty1 |= composerImpl.changedInstance(hostFormatter) ? 2048 : flag1024;
        }
        int publicIpDefault = defaults & 0x4000;
        if (publicIpDefault != 0) {
            dirty1 |= 0x6000;
        } else if ((changed1 & 0x6000) == 0) {
            dirty1 |= composerImpl.changed(publicIp) ? 16384 : flag8192;
        }
        if ((changed1 & 0x30000) == 0) {
            // blockState is not compared when defaulted (bit 0x8000); it then simply counts as
            // same (65536).
            dirty1 |= (defaults & 0x8000) == 0 && ((changed1 & 0x40000) == 0 ? composerImpl.changed(blockState) : composerImpl.changedInstance(blockState)) ? 131072 : 65536;
        }
        int showBlockDefault = defaults & 0x10000;
        if (showBlockDefault != 0) {
            dirty1 |= 0x180000;
        } else if ((changed1 & 0x180000) == 0) {
            dirty1 |= composerImpl.changedBoolean(showBlockStats) ? 1048576 : 524288;
        }
        int selectDefault = defaults & 0x20000;
        if (selectDefault != 0) {
            dirty1 |= 0xc00000;
        } else if ((changed1 & 0xc00000) == 0) {
            dirty1 |= composerImpl.changedInstance(onSelectConnection) ? 8388608 : flag4194304;
        }
        int countryDefault = defaults & 0x40000;
        if (countryDefault != 0) {
            dirty1 |= 0x6000000;
        } else if ((changed1 & 0x6000000) == 0) {
            dirty1 |= composerImpl.changed(countryCode) ? 67108864 : flag33554432;
        }
        int primaryDefault = defaults & 0x80000;
        if (primaryDefault != 0) {
            dirty1 |= 0x30000000;
        } else if ((changed1 & 0x30000000) == 0) {
            dirty1 |= composerImpl.changedBoolean(primaryPlate) ? 536870912 : flag268435456;
        }
        int secondaryDefault = defaults & 0x100000;
        // secondaryPlate is the only argument in the third word: fixed at 6 when defaulted,
        // otherwise 4 or 2 from a boolean comparison.
        int dirty2 = secondaryDefault != 0 ? changed2 | 6 : (changed2 & 6) == 0 ? changed2 | (composerImpl.changedBoolean(secondaryPlate) ? 4 : 2) : changed2;
        Function1 actualHostFormatter;
        String actualPublicIp;
        Function0 actualOnCopy;
        AppViewModel.BlockState actualBlockState;
        Modifier actualModifier;
        List actualConnections;
        String actualCountryCode;
        Function1 actualOnSelect;
        // 0x12492493 masks force and the ten "same" bits of a word; 306783378 (0x12492492) means
        // all ten are same. The body runs when forced, or when any argument in any of the three
        // words is flagged different.
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x12492493) != 306783378 || (dirty1 & 0x12492493) != 306783378 || (dirty2 & 3) != 2)) {
            // Fallbacks are resolved inside startDefaults and endDefaults, so the composer can
            // tell whether they must be recomputed.
            composerImpl.startDefaults();
            Modifier companion = ModifierCompanion.INSTANCE;
            List defaultedConnections;
            String defaultedCountryCode;
            // On a forced re-run with valid defaults, the arguments already carry the values
            // resolved in the earlier pass, because the restart block passes those. The defaults
            // group is skipped and the values are used as given.
            if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
                actualModifier = modifier;
                actualOnCopy = onCopy;
                defaultedConnections = connections;
                actualHostFormatter = hostFormatter;
                actualPublicIp = publicIp;
                actualBlockState = blockState;
                actualOnSelect = onSelectConnection;
                defaultedCountryCode = countryCode;
            } else {
                // On first composition, or when defaults are invalid, every omitted argument gets
                // its fallback: connectionCount 0, onCopy null, an empty connections list,
                // showBlockStats false, onSelectConnection null, countryCode null and both plate
                // flags false.
                if (modifierDefault != 0) {
                    actualModifier = companion;
                } else {
                    actualModifier = modifier;
                }
                if (countDefault != 0) {
                    connectionCount = 0;
                }
                if (copyDefault != 0) {
                    actualOnCopy = null;
                } else {
                    actualOnCopy = onCopy;
                }
                defaultedConnections = connectionsDefault != 0 ? EmptyList.INSTANCE : connections;
                if (hostFormatterDefault != 0) {
                    // The default host formatter is remembered, so the same instance is reused
                    // across passes and does not look like a new argument to the children.
                    Object remembered = composerImpl.rememberedValue();
                    if (remembered == ComposerCompanion.Empty) {
                        remembered = new StringFunctionLambda((byte) 24);
                        composerImpl.updateRememberedValue(remembered);
                    }
                    actualHostFormatter = (Function1) remembered;
                } else {
                    actualHostFormatter = hostFormatter;
                }
                actualPublicIp = publicIpDefault != 0 ? "" : publicIp;
                if ((defaults & 0x8000) != 0) {
                    actualBlockState = new AppViewModel.BlockState(0L, 0L);
                } else {
                    actualBlockState = blockState;
                }
                showBlockStats = showBlockDefault != 0 ? false : showBlockStats;
                actualOnSelect = selectDefault != 0 ? null : onSelectConnection;
                defaultedCountryCode = countryDefault != 0 ? null : countryCode;
                primaryPlate = primaryDefault != 0 ? false : primaryPlate;
                if (secondaryDefault != 0) {
                    secondaryPlate = false;
                }
                if ((defaults & 0x200000) != 0) {
                    extraOption = false;
                }
            }
            // Closes the defaults group before anything visible is emitted.
            composerImpl.endDefaults();
            // Translators for the stats, connections and account namespaces: stats texts feed the
            // header, chart and tiles, while the connections and account texts feed the
            // connections card.
            Function1 statsT = TranslatorKt.rememberT("stats", composerImpl, 6);
            TranslatorKt.rememberT("home", composerImpl, 6);
            Function1 connectionsT = TranslatorKt.rememberT("connections", composerImpl, 6);
            Function1 accountT = TranslatorKt.rememberT("account", composerImpl, 6);
            // The caller's modifier comes first, then the screen fills the available size. This
            // column has no vertical scroll, so the weighted connections card can take the height
            // left over.
            Modifier filled = actualModifier.then(SizeModifiers.FillMaxSize);
            Function1 accountTranslator = accountT;
            // Padding of 16 on the sides and bottom and the page top gap on top.
            Modifier padded = SizeModifiers.paddingEach(filled, 16.0F, PrimitivesKt.getPageTopGap(), 16.0F, 16.0F);
            // Blocks are stacked 12 apart.
            ColumnMeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(new SpacedArrangement(12.0F, new CommonLambda((byte) 3)), LayoutConstants.Start, composerImpl, 6);
            int hash = Long.hashCode(composerImpl.compoundKeyHash);
            CompositionLocalMap localMap = composerImpl.currentCompositionLocalMap();
            Modifier materialized = SizeModifiers.materializeModifier(composerImpl, padded);
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode();
            } else {
                composerImpl.useNode();
            }
            NodeSetter setMeasurePolicy = LayoutConstants.SetMeasurePolicy;
            Updater.set(composerImpl, setMeasurePolicy, columnPolicy);
            NodeSetter setLocalMap = LayoutConstants.SetCompositionLocalMap;
            Updater.set(composerImpl, setLocalMap, localMap);
            List finalConnections = defaultedConnections;
            NodeSetter setHash = LayoutConstants.SetCompositeKeyHash;
            Updater.set(composerImpl, setHash, Integer.valueOf(hash));
            Updater.updateCompositeKeyHash(composerImpl);
            NodeSetter setModifier = LayoutConstants.SetModifier;
            Updater.set(composerImpl, setModifier, materialized);
            String headerCountryCode = defaultedCountryCode;
            boolean headerPrimary = primaryPlate;
            boolean headerSecondary = secondaryPlate;
            // Header values are copied to effectively final locals before the lambda captures
            // them; the lambda draws the flag, server name, status pill and the time and IP
            // metrics.
            Function3 headerContent = (given0, given1, given2) -> statsHeaderLambda(headerPrimary, headerSecondary, headerCountryCode, serverName, connected, statsT,
                    connectedAt, now, ipAddress, (ColumnScope) given0, (Composer) given1, (Integer) given2);
            primaryPlate = headerPrimary;
            secondaryPlate = headerSecondary;
            Function1 statsTranslator = statsT;
            // The header lambda is remembered under its key, so later passes update and reuse it.
            ComposableLambda headerLambda = ComposeShared.rememberComposableLambda(-28050390, headerContent, composerImpl);
            actualCountryCode = headerCountryCode;
            // Defaults mask 1 leaves the StatsCard modifier at its default, and flag 48 fixes its
            // content slot.
            StatsCard(null, headerLambda, composerImpl, 48, 1);
            // Same height as the stat tiles. dirty >> 9 & 0xe moves the pingMs bits (10–12) into
            // slot 1, so a different pingMs (0x800) arrives as 4.
            StatusHeroKt.PingCard_942rkJo(pingMs, SizeModifiers.fillMaxWidth(companion, 1.0F), STATS_BLOCK_HEIGHT, false, composerImpl, dirty >> 9 & 0xe | 0x1b0,
                    8);
            // The download and upload buffers go to the chart unchanged, the two rates are
            // formatted by formatRate, and the title comes from the stats translator.
            TrafficChartKt.TrafficChart_au3_HiA(traffic.getDownBuf(), traffic.getUpBuf(),
                    TrafficChartKt.formatRate(traffic.getDownBps()), TrafficChartKt.formatRate(traffic.getUpBps()), null,
                    (String) statsTranslator.invoke("traffic"), 0.0F, composerImpl, 0, 80);
            // The blocked/saved row appears only when showBlockStats is true; the other branch
            // keeps an empty replace group under a different key.
            if (showBlockStats) {
                composerImpl.startReplaceGroup(883668593);
                Modifier rowModifier = SizeModifiers.fillMaxWidth(companion, 1.0F);
                RowMeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(new SpacedArrangement(12.0F, new CommonLambda((byte) 3)), LayoutConstants.Top, composerImpl, 6);
                int rowHash = Long.hashCode(composerImpl.compoundKeyHash);
                CompositionLocalMap rowLocalMap = composerImpl.currentCompositionLocalMap();
                Modifier rowMaterialized = SizeModifiers.materializeModifier(composerImpl, rowModifier);
                composerImpl.startReusableNode();
                if (composerImpl.inserting) {
                    composerImpl.createNode();
                } else {
                    composerImpl.useNode();
                }
                Updater.set(composerImpl, setMeasurePolicy, rowPolicy);
                Updater.set(composerImpl, setLocalMap, rowLocalMap);
                LayoutHelpers.setCompositeKeyHash(rowHash, composerImpl, setHash, composerImpl);
                Updater.set(composerImpl, setModifier, rowMaterialized);
                // Blocked count as plain text; defaults mask 8 leaves the unit null.
                StatTile((String) statsTranslator.invoke("blocked"), String.valueOf(actualBlockState.getBlocked()), RowScopeWeight.weight(companion), null, composerImpl, 0, 8);
                // splitBytes returns the saved amount as number and unit; 1536 bytes, for example,
                // becomes 1.5 and KB in the second tile.
                Pair saved = splitBytes(actualBlockState.getSavedBytes());
                String savedLabel = (String) statsTranslator.invoke("saved");
                String savedValue = (String) saved.getFirst();
                String savedUnit = (String) saved.getSecond();
                StatTile(savedLabel, savedValue, RowScopeWeight.weight(companion), savedUnit, composerImpl, 0, 0);
                composerImpl.end(true);
                composerImpl.end(false);
            } else {
                composerImpl.startReplaceGroup(884518117);
                composerImpl.end(false);
            }
            // The connections card exists only when a selection callback was given; without one,
            // the screen ends after the chart or the tiles.
            if (actualOnSelect != null) {
                composerImpl.startReplaceGroup(885844576);
                // Weight with fill takes all the remaining column height, and heightIn keeps the
                // card at least 140 tall even when little space remains.
                Modifier cardModifier = SizeModifiers.heightIn(new WeightModifier(1.0F, true), 140.0F, 0.0F, 2);
                Function1 cardHostFormatter = actualHostFormatter;
                String cardPublicIp = actualPublicIp;
                Function1 cardOnSelect = actualOnSelect;
                int cardCount = connectionCount;
                Function0 cardOnCopy = actualOnCopy;
                // Captured values are first copied to final locals; the lambda renders the
                // connections header and list with them.
                Function3 connectionsContent = (given0, given1, given2) -> renderStatsConnections(cardCount, finalConnections, cardHostFormatter, connectionsT, now,
                        cardPublicIp, connectionFormatter, accountTranslator, cardOnCopy, connected, cardOnSelect, onConnectionAction,
                        (ColumnScope) given0, (Composer) given1, (Integer) given2);
                actualHostFormatter = cardHostFormatter;
                actualPublicIp = cardPublicIp;
                actualOnSelect = cardOnSelect;
                // Flag 48 again fixes the content slot; the remembered lambda carries every value
                // the card needs.
                StatsCard(cardModifier, ComposeShared.rememberComposableLambda(2077499928, connectionsContent, composerImpl), composerImpl, 48, 0);
                composerImpl.end(false);
            } else {
                composerImpl.startReplaceGroup(889324357);
                composerImpl.end(false);
            }
            composerImpl.end(true);
            // The list as resolved in this pass is kept for the restart block.
            actualConnections = finalConnections;
        } else {
            // When skipped, the caller's raw arguments go to the restart block, since no fallbacks
            // were resolved.
            composerImpl.skipToGroupEnd();
            actualModifier = modifier;
            actualOnCopy = onCopy;
            actualConnections = connections;
            actualHostFormatter = hostFormatter;
            actualPublicIp = publicIp;
            actualBlockState = blockState;
            actualOnSelect = onSelectConnection;
            actualCountryCode = countryCode;
        }
        RecomposeScopeImpl scope = composerImpl.endRestartGroup();
        if (scope != null) {
            Modifier restartModifier = actualModifier;
            int restartCount = connectionCount;
            Function0 restartOnCopy = actualOnCopy;
            List restartConnections = actualConnections;
            Function1 restartHostFormatter = actualHostFormatter;
            String restartPublicIp = actualPublicIp;
            AppViewModel.BlockState restartBlockState = actualBlockState;
            boolean restartShowBlock = showBlockStats;
            Function1 restartOnSelect = actualOnSelect;
            String restartCountryCode = actualCountryCode;
            boolean restartPrimary = primaryPlate;
            boolean restartSecondary = secondaryPlate;
            boolean restartExtra = extraOption;
            // The restart block replays every argument as resolved, together with the original
            // three flag words and defaults, so a re-run treats fallbacks the same way.
            scope.block = (given0, given1) -> restartStatsScreen(connected, serverName, ipAddress, pingMs, connectedAt, now, traffic,
                    connectionFormatter, onConnectionAction, restartModifier, restartCount, restartOnCopy, restartConnections, restartHostFormatter,
                    restartPublicIp, restartBlockState, restartShowBlock, restartOnSelect, restartCountryCode, restartPrimary, restartSecondary,
                    restartExtra, changed, changed1, changed2, defaults, (Composer) given0, (Integer) given1);
        }
    }

    /**
     * Returns its argument unchanged, null included.
     */
    private static final String statsScreenPassThrough(String value) {
        return value;
    }

    /**
     * Header card content: a row with a flag, the server name and a connected/disconnected pill,
     * then a 1-unit divider, then a row of two mini metrics (elapsed time and IP address) split by
     * a 1-unit vertical line.
     */
    private static final Unit statsPanelLambda(boolean primaryPlate, boolean secondaryPlate, String countryCode, String serverName, boolean connected,
            Function1 t, long connectedAt, long now, String ipAddress, ColumnScope scope, Composer composer, int changed) {
        // Skips only when unforced and the scope slot is flagged same (16).
        boolean shouldRun = (changed & 0x11) != 16;
        int forceFlag = changed & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(forceFlag, shouldRun)) {
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            Modifier rowModifier = SizeModifiers.fillMaxWidth(companion, 1.0F);
            VerticalAlignment centerVertically = LayoutConstants.CenterVertically;
            RowMeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(ComposeShared.RowStart, centerVertically, composerImpl, 48);
            int hash = Long.hashCode(composerImpl.compoundKeyHash);
            CompositionLocalMap localMap = composerImpl.currentCompositionLocalMap();
            Modifier materialized = SizeModifiers.materializeModifier(composerImpl, rowModifier);
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode();
            } else {
                composerImpl.useNode();
            }
            NodeSetter setMeasurePolicy = LayoutConstants.SetMeasurePolicy;
            Updater.set(composerImpl, setMeasurePolicy, rowPolicy);
            NodeSetter setLocalMap = LayoutConstants.SetCompositionLocalMap;
            Updater.set(composerImpl, setLocalMap, localMap);
            NodeSetter setHash = LayoutConstants.SetCompositeKeyHash;
            Updater.set(composerImpl, setHash, Integer.valueOf(hash));
            Updater.updateCompositeKeyHash(composerImpl);
            NodeSetter setModifier = LayoutConstants.SetModifier;
            Updater.set(composerImpl, setModifier, materialized);
            // Flag priority: primaryPlate, then secondaryPlate, then a non-blank countryCode, and
            // otherwise a "??" code; each choice has its own replace-group key.
            if (primaryPlate) {
                composerImpl.startReplaceGroup(2128029827);
                FlagIconKt.FlagPlate(true, null, null, composerImpl, 6, 6);
                composerImpl.end(false);
            } else if (secondaryPlate) {
                composerImpl.startReplaceGroup(2128031492);
                FlagIconKt.FlagPlate(false, null, null, composerImpl, 6, 6);
                composerImpl.end(false);
            } else if (countryCode != null && !BlankStrings.isBlank(countryCode)) {
                composerImpl.startReplaceGroup(2128033898);
                FlagIconKt.FlagIcon(countryCode, null, null, composerImpl, 0, 6);
                composerImpl.end(false);
            } else {
                composerImpl.startReplaceGroup(2128035715);
                FlagIconKt.FlagIcon("??", null, null, composerImpl, 6, 6);
                composerImpl.end(false);
            }
            SpacerKt.Spacer(composerImpl, SizeModifiers.width(companion, 12.0F));
            // A blank server name is replaced by a fixed placeholder character, so the row never
            // shows empty text.
            String shownName = BlankStrings.isBlank(serverName) ? "\u2014" : serverName;
            UnifyColors colors = UnifyColors.INSTANCE;
            long white = colors.getWhite_0d7_KjU();
            long fontSize = ComposeValues.sp(14);
            long lineHeight = ComposeValues.sp(14);
            FontWeight semiBold = FontWeight.SemiBold;
            // The name takes the row's leftover width by weight, so the pill keeps its size at the
            // end.
            TextKt.Text(shownName, RowScopeWeight.weight(companion), white, fontSize, semiBold, 0L, null, null, lineHeight, 2, false, 1, 0, null, composerImpl, 1597440, 25008,
                    239528);
            SpacerKt.Spacer(composerImpl, SizeModifiers.width(companion, 12.0F));
            // Both the pill's text and its styling follow connected.
            SettingsRowsKt.StatusPill((String) t.invoke(connected ? "connected" : "disconnected"), connected, null, false, composerImpl.real, 0, 12);
            composerImpl.end(true);
            SpacerKt.Spacer(composerImpl, SizeModifiers.height(companion, 9.0F));
            // A 1-unit full-width line in the surface colour separates the header row from the
            // metrics.
            Modifier divider = SizeModifiers.height(SizeModifiers.fillMaxWidth(companion, 1.0F), 1.0F);
            long surface = colors.getBgSurface_0d7_KjU();
            RectangleShape rectangle = ComposeShared.Rectangle;
            BoxKt.Box(BackgroundKt.background(divider, surface, rectangle), composerImpl, 0);
            SpacerKt.Spacer(composerImpl, SizeModifiers.height(companion, 12.0F));
            // heightMin bounds the row's height, and the vertical separator fills that height
            // through FillMaxHeight; both metrics share the row by weight with 12 spacing.
            Modifier metricsModifier = ComposeShared.heightMin(SizeModifiers.fillMaxWidth(companion, 1.0F));
            RowMeasurePolicy metricsPolicy = RowKt.rowMeasurePolicy(new SpacedArrangement(12.0F, new CommonLambda((byte) 3)), LayoutConstants.Top, composerImpl, 6);
            int metricsHash = Long.hashCode(composerImpl.compoundKeyHash);
            CompositionLocalMap metricsLocalMap = composerImpl.currentCompositionLocalMap();
            Modifier metricsMaterialized = SizeModifiers.materializeModifier(composerImpl, metricsModifier);
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode();
            } else {
                composerImpl.useNode();
            }
            Updater.set(composerImpl, setMeasurePolicy, metricsPolicy);
            Updater.set(composerImpl, setLocalMap, metricsLocalMap);
            LayoutHelpers.setCompositeKeyHash(metricsHash, composerImpl, setHash, composerImpl);
            Updater.set(composerImpl, setModifier, metricsMaterialized);
            // Elapsed time shows only while connected and with a positive start time, formatted
            // from now minus connectedAt; connectedAt 1000 and now 61000 pass 60000 to
            // formatElapsed. Otherwise a fixed zero time is shown.
            MiniMetric((String) t.invoke("time"), connected && connectedAt > 0L ? StatusHeroKt.formatElapsed(now - connectedAt) : "00:00:00",
                    RowScopeWeight.weight(companion), composerImpl, 0, 0);
            BoxKt.Box(BackgroundKt.background(SizeModifiers.width(companion, 1.0F).then(SizeModifiers.FillMaxHeight), colors.getBgSurface_0d7_KjU(), rectangle), composerImpl, 0);
            // A null ipAddress makes MiniMetric draw its skeleton instead of text.
            MiniMetric((String) t.invoke("ip_address"), ipAddress, RowScopeWeight.weight(companion), composerImpl, 0, 0);
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Connections card content: a header with the connection count and a copy action whose text is
     * built from all connections, a 12-unit gap, then the connection list, which gets the
     * remaining card height by weight.
     */
    private static final Unit statsConnectionsLambda(int connectionCount, List connections, Function1 hostFormatter, Function1 t, long now, String publicIp,
            Function1 connectionFormatter, Function1 accountT, Function0 onCopy, boolean connected, Function1 onSelectConnection, Function1 onConnectionAction,
            ColumnScope scope, Composer composer, int changed) {
        // Compares the scope because it calls scope.weight; StatsCard passes 6 there, so this
        // check is normally skipped.
        if ((changed & 6) == 0) {
            changed |= ((ComposerImpl) composer).changed(scope) ? 4 : 2;
        }
        boolean shouldRun = (changed & 0x13) != 18;
        int forceFlag = changed & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(forceFlag, shouldRun)) {
            // The copy text is rebuilt on every run of this lambda from connections, the host
            // formatter, t, now, publicIp and the connection formatter, so it follows the latest
            // list.
            ConnectionsScreenKt.ConnectionsHeader(connectionCount,
                    ConnectionsScreenKt.formatConnectionsForClipboard(connections, hostFormatter, t, now, publicIp, connectionFormatter),
                    (String) accountT.invoke("copy"), onCopy, false, composerImpl.real, 0, 16);
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            SpacerKt.Spacer(composerImpl, SizeModifiers.height(companion, 12.0F));
            // The selection wrapper is rebuilt only when onSelectConnection changes; otherwise the
            // list keeps one handler instance.
            boolean selectChanged = composerImpl.changed(onSelectConnection);
            Object rememberedValue = composerImpl.rememberedValue();
            if (selectChanged || rememberedValue == ComposerCompanion.Empty) {
                rememberedValue = new LongCallbackLambda(onSelectConnection, (byte) 2);
                composerImpl.updateRememberedValue(rememberedValue);
            }
            // The list gets the same formatters, time and public IP as the copy text, plus
            // connected and onConnectionAction.
            ConnectionsScreenKt.ConnectionsList(connections, connected, hostFormatter, (Function1) rememberedValue, now, publicIp, connectionFormatter,
                    onConnectionAction, ColumnScope.weight(scope, companion).real, composerImpl.real, 0, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Calls the callback with value unless the callback is null; returns Unit either way, so a
     * missing callback does nothing.
     */
    private static final Unit invokeIfPresent(Function1 callback, long value) {
        if (callback != null) {
            callback.invoke(value);
        }
        return Unit.INSTANCE;
    }

    /**
     * Re-entry wrapper for StatsScreen: only the first word gets the force bit, while the other
     * two words just pass through updateChangedFlags.
     */
    private static final Unit statsScreenWithParams(boolean connected, String serverName, String ipAddress, Integer pingMs, long connectedAt, long now,
            AppViewModel.TrafficState traffic, Function1 connectionFormatter, Function1 onConnectionAction, Modifier modifier, int connectionCount, Function0 onCopy,
            List connections, Function1 hostFormatter, String publicIp, AppViewModel.BlockState blockState, boolean showBlockStats, Function1 onSelectConnection,
            String countryCode, boolean primaryPlate, boolean secondaryPlate, boolean extraOption, int changed, int changed1, int changed2, int defaults,
            Composer composer, int changed3) {
        // defaults is passed unchanged, so fallbacks are resolved the same way as in the first
        // call.
        StatsScreen(connected, serverName, ipAddress, pingMs, connectedAt, now, traffic, connectionFormatter, onConnectionAction, modifier, connectionCount,
                onCopy, connections, hostFormatter, publicIp, blockState, showBlockStats, onSelectConnection, countryCode, primaryPlate, secondaryPlate,
                extraOption, composer, RecomposeFlags.updateChangedFlags(changed | 1), RecomposeFlags.updateChangedFlags(changed1),
                RecomposeFlags.updateChangedFlags(changed2), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Scrollable subscription page: a premium section with trial details, and a plan section
     * holding the plan cards, payment methods and pay button. The chosen plan (YEARLY at first)
     * and payment method (CRYPTO at first) live in remembered mutable states created here and
     * handed to the plan section.
     */
    public static final void SubscriptionScreen(AccountRepository.Trial trial, long trafficUsed, Function1 onOpenUrl, Function1 onPayCrypto, Modifier modifier,
            Composer composer, int changed, int defaults) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(2129617443);
        int dirty;
        if ((changed & 6) == 0) {
            // trial uses bit 3 to pick value or instance comparison; trafficUsed is compared as a
            // long.
            dirty = (((changed & 8) == 0 ? composerImpl.changed(trial) : composerImpl.changedInstance(trial)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changedLong(trafficUsed) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changedInstance(onOpenUrl) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.changedInstance(onPayCrypto) ? 2048 : 1024;
        }
        // Defaults bit 0x10 marks an omitted modifier, whose slot is then fixed at 0x6000.
        int modifierDefault = defaults & 0x10;
        Modifier actualModifier;
        if (modifierDefault != 0) {
            dirty |= 0x6000;
            actualModifier = modifier;
        } else if ((changed & 0x6000) == 0) {
            actualModifier = modifier;
            dirty |= composerImpl.changed(modifier) ? 16384 : 8192;
        } else {
            actualModifier = modifier;
        }
        // 0x2493 masks force and the "same" bits of the five slots; 9362 (0x2492) is all same and
        // unforced, the only case that skips.
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x2493) != 9362)) {
            if (modifierDefault != 0) {
                actualModifier = ModifierCompanion.INSTANCE;
            }
            // Two translators: subscription texts for plans and methods, account texts for section
            // titles and trial rows.
            Function1 subscriptionT = TranslatorKt.rememberT("subscription", composerImpl, 6);
            Function1 accountT = TranslatorKt.rememberT("account", composerImpl, 6);
            // The plan state is created once on first composition and then found again in the same
            // slot on every later pass, so a choice survives recomposition.
            Object planRemembered = composerImpl.rememberedValue();
            EmptySlot empty = ComposerCompanion.Empty;
            if (planRemembered == empty) {
                planRemembered = ComposeValues.mutableStateOf(Plan.YEARLY);
                composerImpl.updateRememberedValue(planRemembered);
            }
            MutableState planState = (MutableState) planRemembered;
            // This second remembered slot must stay right after the first; slots are read in
            // order, so reordering them or making one conditional would hand each call the other's
            // state.
            Object methodRemembered = composerImpl.rememberedValue();
            if (methodRemembered == empty) {
                methodRemembered = ComposeValues.mutableStateOf(PayMethod.CRYPTO);
                composerImpl.updateRememberedValue(methodRemembered);
            }
            MutableState payMethodState = (MutableState) methodRemembered;
            // Same page frame as the referral screen: the caller's modifier, fill size, vertical
            // scroll, then padding values 16, the page top gap and 24.
            Modifier screenModifier = SizeModifiers.paddingEachDefault(SizeModifiers.paddingDefault(ScrollKt.verticalScroll(actualModifier.then(SizeModifiers.FillMaxSize),
                    ScrollKt.rememberScrollState(composerImpl)), 16.0F, 0.0F, 2), 0.0F, PrimitivesKt.getPageTopGap(), 0.0F, 24.0F, 5);
            ColumnMeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(new SpacedArrangement(12.0F, new CommonLambda((byte) 3)), LayoutConstants.Start, composerImpl, 6);
            int hash = Long.hashCode(composerImpl.compoundKeyHash);
            CompositionLocalMap localMap = composerImpl.currentCompositionLocalMap();
            Modifier materialized = SizeModifiers.materializeModifier(composerImpl, screenModifier);
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode();
            } else {
                composerImpl.useNode();
            }
            Updater.set(composerImpl, LayoutConstants.SetMeasurePolicy, columnPolicy);
            Updater.set(composerImpl, LayoutConstants.SetCompositionLocalMap, localMap);
            Updater.set(composerImpl, LayoutConstants.SetCompositeKeyHash, Integer.valueOf(hash));
            Updater.updateCompositeKeyHash(composerImpl);
            Updater.set(composerImpl, LayoutConstants.SetModifier, materialized);
            // The premium card's lambda receives account texts, the trial and trafficUsed.
            SettingsRowsKt.SectionCard_xfWV6H8((String) accountT.invoke("section_premium"), null, null, 0.0F, 0.0F, null,
                    false, (kotlin.jvm.functions.Function3) ComposeShared.rememberComposableLambda(-1424005044, new TrialSectionLambda(accountT, trial, trafficUsed, (byte) 1), composerImpl), composerImpl.real, 12582912, 126);
            // The plan card sits inside its own replace group.
            composerImpl.startReplaceGroup(-894693762);
            // The plan card's lambda receives the subscription translator, both callbacks and the
            // two selection states. The states are the same objects on every pass, so the lambda
            // always reads the latest choice.
            SettingsRowsKt.SectionCard_xfWV6H8((String) accountT.invoke("plan"), null, null, 0.0F, 0.0F, null, false,
                    (kotlin.jvm.functions.Function3) ComposeShared.rememberComposableLambda(-1844497753, new PlanSectionLambda(subscriptionT, onOpenUrl, onPayCrypto, payMethodState, planState), composerImpl), composerImpl.real, 12585984, 118);
            composerImpl.end(false);
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScopeImpl scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // Restart block with the resolved modifier and the original flags.
            scope.block = new SubscriptionRestartLambda(trial, trafficUsed, onOpenUrl, onPayCrypto, actualModifier, changed, defaults);
        }
    }

    /**
     * Reads the plan state; a composition that reads it is redrawn when the plan changes.
     */
    private static final Plan selectedPlan(MutableState planState) {
        return (Plan) planState.getValue();
    }

    /**
     * Writes the plan; compositions that read the state are scheduled to run again.
     */
    private static final void setSelectedPlan(MutableState planState, Plan plan) {
        planState.setValue(plan);
    }

    /**
     * Reads the payment method the same way selectedPlan reads the plan.
     */
    private static final PayMethod selectedPayMethod(MutableState payMethodState) {
        return (PayMethod) payMethodState.getValue();
    }

    /**
     * Writes the payment method, triggering the same recomposition as setSelectedPlan.
     */
    private static final void setSelectedPayMethod(MutableState payMethodState, PayMethod method) {
        payMethodState.setValue(method);
    }

    /**
     * Trial rows: status with a pill as trailing content, days remaining, expiry date and traffic
     * used, each label translated through t.
     */
    private static final Unit trialDetailsContent(Function1 t, AccountRepository.Trial trial, long trafficUsed, ColumnScope scope, Composer composer,
            int changed) {
        boolean shouldRun = (changed & 0x11) != 16;
        int forceFlag = changed & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(forceFlag, shouldRun)) {
            // The status row has an empty value and draws a remembered pill lambda in its place.
            SettingsRowsKt.ValueRow_hYmLsZ8((String) t.invoke("status"), "", null, 0L, null, false,
                    (Function2) ComposeShared.rememberComposableLambda(810911248, new TrialStatusLambda(trial, t, (byte) 0), composerImpl), composerImpl.real, 1572912, 60);
            // Days remaining is shown only after the trial is loaded; until then a placeholder
            // character stands in, so an unloaded zero is never shown as a count.
            SettingsRowsKt.ValueRow_hYmLsZ8((String) t.invoke("days_remaining"),
                    trial.getLoaded() ? String.valueOf(trial.getDaysRemaining()) : "\u2014", null, 0L, null, false,
                    null, composerImpl.real, 0, 124);
            // formatExpiry and formatBytes produce the texts for expiry and traffic.
            SettingsRowsKt.ValueRow_hYmLsZ8((String) t.invoke("expires"),
                    SettingsScreensKt.formatExpiry(trial.getExpiresAt()), null, 0L, null, false, null, composerImpl.real, 0, 124);
            SettingsRowsKt.ValueRow_hYmLsZ8((String) t.invoke("traffic_used"), SettingsScreensKt.formatBytes(trafficUsed), null,
                    0L, null, false, null, composerImpl.real, 0, 124);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Pill showing active or expired, with both text and style taken from the same isActive value.
     */
    private static final Unit trialStatusPillContent(AccountRepository.Trial trial, Function1 t, Composer composer, int changed) {
        boolean shouldRun = (changed & 3) != 2;
        int forceFlag = changed & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(forceFlag, shouldRun)) {
            // isActive is read twice, once for the key and once for the style, so both always
            // agree within one pass.
            SettingsRowsKt.StatusPill((String) t.invoke(trial.isActive() ? "status_active" : "status_expired"),
                    trial.isActive(), null, false, composerImpl.real, 0, 12);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Plan section body: a row with the monthly and yearly PlanOption cards, a payment-method
     * title, two rows of MethodCards and the pay button. The plan cards and the crypto and stars
     * method cards write the shared states on click. The last two method cards are disabled, and
     * their handlers do nothing.
     */
    private static final Unit planAndPaymentContent(Function1 t, Function1 onOpenUrl, Function1 onPayCrypto, MutableState payMethodState, MutableState planState,
            ColumnScope scope, Composer composer, int changed) {
        boolean shouldRun = (changed & 0x11) != 16;
        int forceFlag = changed & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(forceFlag, shouldRun)) {
            // Both plan cards share the row equally by weight, 8 apart.
            SpacedArrangement spacing = new SpacedArrangement(8.0F, new CommonLambda((byte) 3));
            VerticalAlignment top = LayoutConstants.Top;
            RowMeasurePolicy planPolicy = RowKt.rowMeasurePolicy(spacing, top, composerImpl, 6);
            int hash = Long.hashCode(composerImpl.compoundKeyHash);
            CompositionLocalMap localMap = composerImpl.currentCompositionLocalMap();
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            Modifier materialized = SizeModifiers.materializeModifier(composerImpl, companion);
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode();
            } else {
                composerImpl.useNode();
            }
            NodeSetter setMeasurePolicy = LayoutConstants.SetMeasurePolicy;
            Updater.set(composerImpl, setMeasurePolicy, planPolicy);
            NodeSetter setLocalMap = LayoutConstants.SetCompositionLocalMap;
            Updater.set(composerImpl, setLocalMap, localMap);
            NodeSetter setHash = LayoutConstants.SetCompositeKeyHash;
            Updater.set(composerImpl, setHash, Integer.valueOf(hash));
            Updater.updateCompositeKeyHash(composerImpl);
            NodeSetter setModifier = LayoutConstants.SetModifier;
            Updater.set(composerImpl, setModifier, materialized);
            String monthlyLabel = (String) t.invoke("monthly");
            // The plan cards follow the payment method: with STARS selected, their prices show the
            // stars mark, otherwise the ruble mark.
            PayMethod method = selectedPayMethod(payMethodState);
            PayMethod stars = PayMethod.STARS;
            boolean monthlyStars = method == stars;
            String perMonth = (String) t.invoke("per_mo");
            boolean monthlySelected;
            // Reading planState here ties this lambda to plan changes, so a tap redraws both cards
            // with the new selection.
            if (selectedPlan(planState) == Plan.MONTHLY) {
                monthlySelected = true;
            } else {
                monthlySelected = false;
            }
            // The click handler is created once and needs no key, because planState is the same
            // remembered object on every pass.
            Object monthlyClick = composerImpl.rememberedValue();
            EmptySlot empty = ComposerCompanion.Empty;
            if (monthlyClick == empty) {
                monthlyClick = new StateSetterLambda(planState, (byte) 9);
                composerImpl.updateRememberedValue(monthlyClick);
            }
            // The monthly price is a fixed string and the card has no badge.
            PlanOption(monthlyLabel, "250", monthlyStars, perMonth, null, monthlySelected, (Function0) monthlyClick, RowScopeWeight.weight(companion), composerImpl, 1597488, 0);
            String yearlyLabel = (String) t.invoke("yearly");
            boolean yearlyStars = selectedPayMethod(payMethodState) == stars;
            String perYear = (String) t.invoke("per_yr");
            // Only the yearly card gets the save badge text.
            String saveBadge = (String) t.invoke("save_40");
            // Exactly one plan card is selected at a time, since both compare against the single
            // planState value.
            boolean yearlySelected = selectedPlan(planState) == Plan.YEARLY;
            Object yearlyClick = composerImpl.rememberedValue();
            if (yearlyClick == empty) {
                yearlyClick = new StateSetterLambda(planState, (byte) 10);
                composerImpl.updateRememberedValue(yearlyClick);
            }
            // The yearly handler writes YEARLY, the value the state starts with.
            PlanOption(yearlyLabel, "1800", yearlyStars, perYear, saveBadge, yearlySelected, (Function0) yearlyClick, RowScopeWeight.weight(companion), composerImpl, 1572912, 0);
            composerImpl.end(true);
            SpacerKt.Spacer(composerImpl, SizeModifiers.height(companion, 24.0F));
            // The section title is upper-cased with Locale.ROOT and drawn with 1.12 letter
            // spacing.
            String paymentTitle = ((String) t.invoke("payment_method")).toUpperCase(Locale.ROOT);
            TextKt.Text(paymentTitle, null, UnifyColors.INSTANCE.getWhite_0d7_KjU(), ComposeValues.sp(14), FontWeight.SemiBold, ComposeValues.spOf(1.12), null, null, 0L, 0,
                    false, 0, 0, null, composerImpl, 102260736, 0, 261802);
            SpacerKt.Spacer(composerImpl, SizeModifiers.height(companion, 12.0F));
            RowMeasurePolicy onlinePolicy = RowKt.rowMeasurePolicy(new SpacedArrangement(8.0F, new CommonLambda((byte) 3)), top, composerImpl, 6);
            int onlineHash = Long.hashCode(composerImpl.compoundKeyHash);
            CompositionLocalMap onlineLocalMap = composerImpl.currentCompositionLocalMap();
            Modifier onlineModifier = SizeModifiers.materializeModifier(composerImpl, companion);
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode();
            } else {
                composerImpl.useNode();
            }
            Updater.set(composerImpl, setMeasurePolicy, onlinePolicy);
            Updater.set(composerImpl, setLocalMap, onlineLocalMap);
            LayoutHelpers.setCompositeKeyHash(onlineHash, composerImpl, setHash, composerImpl);
            Updater.set(composerImpl, setModifier, onlineModifier);
            String cryptoLabel = (String) t.invoke("method_crypto");
            // Crypto card: five coin drawings without plates, enabled, and active while CRYPTO is
            // the chosen method.
            List cryptoIcons = ComposeShared.listOf(new Integer[]{R.drawable.pay_btc, R.drawable.pay_eth, R.drawable.pay_usdt,
                    R.drawable.pay_usdc, R.drawable.pay_gram});
            boolean cryptoActive = selectedPayMethod(payMethodState) == PayMethod.CRYPTO;
            Object cryptoClick = composerImpl.rememberedValue();
            if (cryptoClick == empty) {
                cryptoClick = new StateSetterLambda(payMethodState, (byte) 11);
                composerImpl.updateRememberedValue(cryptoClick);
            }
            // Tapping writes CRYPTO; the stars card below writes STARS. These two are the only
            // methods payAction handles.
            MethodCard(cryptoLabel, cryptoIcons, false, cryptoActive, true, (Function0) cryptoClick, RowScopeWeight.weight(companion), composerImpl, 221568, 0);
            String starsLabel = (String) t.invoke("method_stars");
            List starsIcons = ComposeShared.listOfOne(R.drawable.ic_pay_stars);
            boolean starsActive = selectedPayMethod(payMethodState) == stars;
            Object starsClick = composerImpl.rememberedValue();
            if (starsClick == empty) {
                starsClick = new StateSetterLambda(payMethodState, (byte) 12);
                composerImpl.updateRememberedValue(starsClick);
            }
            MethodCard(starsLabel, starsIcons, false, starsActive, true, (Function0) starsClick, RowScopeWeight.weight(companion), composerImpl, 221568, 0);
            composerImpl.end(true);
            SpacerKt.Spacer(composerImpl, SizeModifiers.height(companion, 8.0F));
            RowMeasurePolicy localPolicy = RowKt.rowMeasurePolicy(new SpacedArrangement(8.0F, new CommonLambda((byte) 3)), top, composerImpl, 6);
            int localHash = Long.hashCode(composerImpl.compoundKeyHash);
            CompositionLocalMap localLocalMap = composerImpl.currentCompositionLocalMap();
            Modifier localModifier = SizeModifiers.materializeModifier(composerImpl, companion);
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode();
            } else {
                composerImpl.useNode();
            }
            Updater.set(composerImpl, setMeasurePolicy, localPolicy);
            Updater.set(composerImpl, setLocalMap, localLocalMap);
            LayoutHelpers.setCompositeKeyHash(localHash, composerImpl, setHash, composerImpl);
            Updater.set(composerImpl, setModifier, localModifier);
            String cardLabel = (String) t.invoke("method_card");
            // The card method shows three drawings on white plates, but it is always disabled and
            // never active, and its remembered handler does nothing.
            List cardIcons = ComposeShared.listOf(new Integer[]{R.drawable.ic_pay_mir, R.drawable.ic_pay_visa, R.drawable.ic_pay_mastercard});
            Object cardClick = composerImpl.rememberedValue();
            if (cardClick == empty) {
                cardClick = new NoArgLambda((byte) 12);
                composerImpl.updateRememberedValue(cardClick);
            }
            MethodCard(cardLabel, cardIcons, true, false, false, (Function0) cardClick, RowScopeWeight.weight(companion), composerImpl, 224640, 0);
            String sbpLabel = (String) t.invoke("method_sbp");
            List sbpIcons = ComposeShared.listOfOne(R.drawable.ic_pay_sbp);
            Object sbpClick = composerImpl.rememberedValue();
            if (sbpClick == empty) {
                sbpClick = new NoArgLambda((byte) 13);
                composerImpl.updateRememberedValue(sbpClick);
            }
            // The last method likewise has one drawing, is disabled and inactive, and has a
            // handler that does nothing.
            MethodCard(sbpLabel, sbpIcons, false, false, false, (Function0) sbpClick, RowScopeWeight.weight(companion), composerImpl, 224640, 0);
            composerImpl.end(true);
            SpacerKt.Spacer(composerImpl, SizeModifiers.height(companion, 16.0F));
            String payLabel = (String) t.invoke("pay");
            // Both changed calls always run thanks to |. The handler is rebuilt when either
            // callback changes, while the two states are stable remembered objects and need no
            // check.
            boolean callbacksChanged = composerImpl.changed(onOpenUrl) | composerImpl.changed(onPayCrypto);
            Object payClick = composerImpl.rememberedValue();
            if (callbacksChanged || payClick == empty) {
                PayClickLambda click = new PayClickLambda(onOpenUrl, onPayCrypto, payMethodState, planState, (byte) 4);
                composerImpl.updateRememberedValue(click);
                payClick = click;
            }
            // The pay button is always enabled; the selected method and plan are read only when it
            // is tapped.
            SettingsRowsKt.PrimaryActionButton(payLabel, (Function0) payClick, null, false, null, false, composerImpl.real, 0, 60);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Click actions that write a fixed value into the given state, which redraws every reader of
     * that state.
     */
    private static final Unit selectMonthlyAction(MutableState planState) {
        setSelectedPlan(planState, Plan.MONTHLY);
        return Unit.INSTANCE;
    }

    private static final Unit selectYearlyAction(MutableState planState) {
        setSelectedPlan(planState, Plan.YEARLY);
        return Unit.INSTANCE;
    }

    /**
     * Payment method setters used by the crypto and stars cards.
     */
    private static final Unit selectCryptoAction(MutableState payMethodState) {
        setSelectedPayMethod(payMethodState, PayMethod.CRYPTO);
        return Unit.INSTANCE;
    }

    private static final Unit selectStarsAction(MutableState payMethodState) {
        setSelectedPayMethod(payMethodState, PayMethod.STARS);
        return Unit.INSTANCE;
    }

    private static final Unit emptyAction() {
        return Unit.INSTANCE;
    }

    private static final Unit secondEmptyAction() {
        return Unit.INSTANCE;
    }

    /**
     * Reads the payment method at tap time. STARS opens the fixed subscription link through
     * onOpenUrl, and CRYPTO passes the chosen plan's wire value to onPayCrypto. The plan matters
     * only for crypto; with STARS selected, it is not read.
     */
    private static final Unit payAction(Function1 onOpenUrl, Function1 onPayCrypto, MutableState payMethodState, MutableState planState) {
        PayMethod method = selectedPayMethod(payMethodState);
        switch (method) {
            case STARS:
                onOpenUrl.invoke("https://t.me/example_bot?start=subscribe");
                break;
            case CRYPTO:
                onPayCrypto.invoke(selectedPlan(planState).getWire());
                break;
            // Any other method goes to throwNoWhenBranchMatched; only the crypto and stars cards
            // ever write this state.
            default:
                CommonLambda.throwNoWhenBranchMatched();
                return null;
        }
        return Unit.INSTANCE;
    }

    private static final Unit subscriptionScreenWithParams(AccountRepository.Trial trial, long trafficUsed, Function1 onOpenUrl, Function1 onPayCrypto, Modifier modifier,
            int changed, int defaults, Composer composer, int changed1) {
        SubscriptionScreen(trial, trafficUsed, onOpenUrl, onPayCrypto, modifier, composer, RecomposeFlags.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Maps an invite status to text, background and border colours plus a translation key.
     * REGISTERED is yellow, CONNECTED is white on the elevated background, and QUALIFIED is green
     * with a deep-green border.
     */
    private static final BadgeStyle badgeStyle(ReferralRepository.InviteStatus status) {
        switch (status) {
            case REGISTERED:
                return new BadgeStyle(UnifyColors.INSTANCE.getYellow_0d7_KjU(), UnifyColors.INSTANCE.getYellowBg_0d7_KjU(), UnifyColors.INSTANCE.getYellow_0d7_KjU(), "status_registered", null);
            case CONNECTED:
                return new BadgeStyle(UnifyColors.INSTANCE.getWhite_0d7_KjU(), UnifyColors.INSTANCE.getBgElevated_0d7_KjU(), UnifyColors.INSTANCE.getWhite_0d7_KjU(), "status_connected", null);
            case QUALIFIED:
                return new BadgeStyle(UnifyColors.INSTANCE.getGreen_0d7_KjU(), UnifyColors.INSTANCE.getGreenBg_0d7_KjU(), UnifyColors.INSTANCE.getGreenDeep_0d7_KjU(), "status_qualified", null);
            // SUSPENDED and DISQUALIFIED share one red style and the same status_suspended key, so
            // both look and read the same on the badge.
            case SUSPENDED:
            case DISQUALIFIED:
                return new BadgeStyle(UnifyColors.INSTANCE.getRed_0d7_KjU(), UnifyColors.INSTANCE.getRedBg_0d7_KjU(), UnifyColors.INSTANCE.getRed_0d7_KjU(), "status_suspended", null);
            // Any other status goes to throwNoWhenBranchMatched.
            default:
                CommonLambda.throwNoWhenBranchMatched();
                return null;
        }
    }

    /**
     * Splits a byte count into a display number and a unit for a stat tile, stepping by 1024 from
     * B up to PB.
     */
    public static final Pair splitBytes(long bytes) {
        // Zero and negative counts both become 0 B.
        if (bytes <= 0L) {
            return new Pair("0", "B");
        }
        // PB is the largest unit; bigger values stay in PB with a larger number.
        List units = ComposeShared.listOf(new String[]{"B", "KB", "MB", "GB", "TB", "PB"});
        double value = bytes;
        int unitIndex = 0;
        // scale down until the value fits below 1000 or the largest unit is reached
        for (; value >= 999.5 && unitIndex < units.size() - 1; value /= 1024.0, unitIndex++) {}
        // Plain bytes are shown as whole numbers: 500 gives 500 B, and 999 stays 999 B because it
        // is below the 999.5 threshold. That threshold also moves 999.6 KB on to 1.0 MB instead of
        // letting it round to 1000 KB.
        if (unitIndex == 0) {
            String whole = String.valueOf(Math.round(value));
            Object unit = units.get(unitIndex);
            return new Pair(whole, unit);
        }
        // Locale.ROOT fixes the decimal point, so parseDouble on the next line can read the text
        // back whatever the device locale.
        String formatted = String.format(Locale.ROOT, "%.1f", Arrays.copyOf(new Object[]{Double.valueOf(value)}, 1));
        // Below 10, one decimal is kept; otherwise the value is rounded to a whole number. 1000
        // bytes gives 1.0 KB, 1536 gives 1.5 KB and 20480 gives 20 KB. The test uses the formatted
        // text, so 9.96 formats to "10.0" and is shown as 10. Long.MAX_VALUE ends as 8192 PB.
        String shown = !(Double.parseDouble(formatted) < 10.0) ? String.valueOf(Math.round(value)) : formatted;
        Object unit = units.get(unitIndex);
        return new Pair(shown, unit);
    }

    /**
     * Public forwarder to the private invitedListContent; arguments and flags pass through
     * unchanged.
     */
    public static Unit renderInvitedList(ReferralRepository.State state, Function1 t, ColumnScope scope, Composer composer, int changed) {
        return invitedListContent(state, t, scope, composer, changed);
    }

    /**
     * Public forwarder to trialDetailsContent.
     */
    public static Unit renderTrialDetails(Function1 t, AccountRepository.Trial trial, long trafficUsed, ColumnScope scope, Composer composer, int changed) {
        return trialDetailsContent(t, trial, trafficUsed, scope, composer, changed);
    }

    /**
     * Public forwarder to statsScreenWithParams, which adds the force bit before re-entering
     * StatsScreen.
     */
    public static Unit restartStatsScreen(boolean connected, String serverName, String ipAddress, Integer pingMs, long connectedAt, long now,
            AppViewModel.TrafficState traffic, Function1 connectionFormatter, Function1 onConnectionAction, Modifier modifier, int connectionCount, Function0 onCopy,
            List connections, Function1 hostFormatter, String publicIp, AppViewModel.BlockState blockState, boolean showBlockStats, Function1 onSelectConnection,
            String countryCode, boolean primaryPlate, boolean secondaryPlate, boolean extraOption, int changed, int changed1, int changed2, int defaults,
            Composer composer, int changed3) {
        return statsScreenWithParams(connected, serverName, ipAddress, pingMs, connectedAt, now, traffic, connectionFormatter, onConnectionAction, modifier,
                connectionCount, onCopy, connections, hostFormatter, publicIp, blockState, showBlockStats, onSelectConnection, countryCode, primaryPlate,
                secondaryPlate, extraOption, changed, changed1, changed2, defaults, composer, changed3);
    }

    /**
     * Public forwarder to statsCardWithParams, which forces the card's body to run.
     */
    public static Unit restartStatsCard(Modifier modifier, Function3 content, int changed, int defaults, Composer composer, int changed1) {
        return statsCardWithParams(modifier, content, changed, defaults, composer, changed1);
    }

    /**
     * Public forwarder to statTileContent, which compares the ColumnScope itself.
     */
    public static Unit renderStatTileContent(String label, String value, String unit, ColumnScope scope, Composer composer, int changed) {
        return statTileContent(label, value, unit, scope, composer, changed);
    }

    /**
     * Public forwarder to miniMetricWithParams, which forces MiniMetric's body to run.
     */
    public static Unit restartMiniMetric(String label, String value, Modifier modifier, int changed, int defaults, Composer composer, int changed1) {
        return miniMetricWithParams(label, value, modifier, changed, defaults, composer, changed1);
    }

    /**
     * Returns Unit with no side effect, through secondEmptyAction.
     */
    public static Unit noOpSecondAction() {
        return secondEmptyAction();
    }

    /**
     * Public forwarder to trialStatusPillContent.
     */
    public static Unit renderTrialStatus(AccountRepository.Trial trial, Function1 t, Composer composer, int changed) {
        return trialStatusPillContent(trial, t, composer, changed);
    }

    /**
     * Writes CRYPTO into the given state through selectCryptoAction.
     */
    public static Unit selectCryptoMethod(MutableState payMethodState) {
        return selectCryptoAction(payMethodState);
    }

    /**
     * Public forwarder to fitWidthWithParams, which forces FitWidth's body to run.
     */
    public static Unit renderFitWidth(Function2 content, int changed, Composer composer, int changed1) {
        return fitWidthWithParams(content, changed, composer, changed1);
    }

    /**
     * Public forwarder to planOptionPriceContent; note the argument order price, period, stars.
     */
    public static Unit renderPlanContent(String price, String period, boolean stars, Composer composer, int changed) {
        return planOptionPriceContent(price, period, stars, composer, changed);
    }

    /**
     * Invokes the callback with value when it is non-null, through invokeIfPresent.
     */
    public static Unit notifyWithLong(Function1 callback, long value) {
        return invokeIfPresent(callback, value);
    }

    /**
     * Writes YEARLY into the given plan state.
     */
    public static Unit selectYearlyPlan(MutableState planState) {
        return selectYearlyAction(planState);
    }

    /**
     * Public forwarder to invitedRowWithParams, which forces InvitedRow's body to run.
     */
    public static Unit renderInvitedRow(ReferralRepository.Invited invited, Function1 t, int changed, Composer composer, int changed1) {
        return invitedRowWithParams(invited, t, changed, composer, changed1);
    }

    /**
     * Writes STARS into the given payment method state.
     */
    public static Unit selectStarsMethod(MutableState payMethodState) {
        return selectStarsAction(payMethodState);
    }

    /**
     * Public forwarder to referralScreenWithParams, which adds the force bit.
     */
    public static Unit renderReferralScreen(ReferralRepository.State state, Function1 onShare, Modifier modifier, int changed, int defaults, Composer composer, int changed1) {
        return referralScreenWithParams(state, onShare, modifier, changed, defaults, composer, changed1);
    }

    /**
     * Public forwarder to statTileWithParams, which adds the force bit.
     */
    public static Unit renderStatTile(String label, String value, Modifier modifier, String unit, int changed, int defaults, Composer composer, int changed1) {
        return statTileWithParams(label, value, modifier, unit, changed, defaults, composer, changed1);
    }

    /**
     * Returns its argument unchanged.
     */
    public static String passThroughString(String value) {
        return statsScreenPassThrough(value);
    }

    /**
     * Public forwarder to payAction; the method and plan are read at call time.
     */
    public static Unit handlePayClick(Function1 onOpenUrl, Function1 onPayCrypto, MutableState payMethodState, MutableState planState) {
        return payAction(onOpenUrl, onPayCrypto, payMethodState, planState);
    }

    /**
     * Public forwarder to inviteShareContent.
     */
    public static Unit renderShareAction(Function1 t, ReferralRepository.State state, Function1 onShare, ColumnScope scope, Composer composer, int changed) {
        return inviteShareContent(t, state, onShare, scope, composer, changed);
    }

    /**
     * Public forwarder to copyLinkAction, which hands the state's link to onShare.
     */
    public static Unit copyReferralLink(Function1 onShare, ReferralRepository.State state) {
        return copyLinkAction(onShare, state);
    }

    /**
     * Public forwarder to methodCardWithParams, the re-entry used by MethodCard's restart block.
     */
    public static Unit restartMethodCard(String label, List icons, boolean onWhitePlate, boolean active, boolean enabled, Function0 onClick, Modifier modifier,
            int changed, int defaults, Composer composer, int changed1) {
        return methodCardWithParams(label, icons, onWhitePlate, active, enabled, onClick, modifier, changed, defaults, composer, changed1);
    }

    /**
     * Public forwarder to statsPanelLambda, the header content that StatsScreen captures in its
     * lambda.
     */
    public static Unit statsHeaderLambda(boolean primaryPlate, boolean secondaryPlate, String countryCode, String serverName, boolean connected, Function1 t,
            long connectedAt, long now, String ipAddress, ColumnScope scope, Composer composer, int changed) {
        return statsPanelLambda(primaryPlate, secondaryPlate, countryCode, serverName, connected, t, connectedAt, now, ipAddress, scope, composer, changed);
    }

    /**
     * Public forwarder to subscriptionScreenWithParams, which adds the force bit.
     */
    public static Unit renderSubscriptionScreen(AccountRepository.Trial trial, long trafficUsed, Function1 onOpenUrl, Function1 onPayCrypto, Modifier modifier,
            int changed, int defaults, Composer composer, int changed1) {
        return subscriptionScreenWithParams(trial, trafficUsed, onOpenUrl, onPayCrypto, modifier, changed, defaults, composer, changed1);
    }

    /**
     * Writes MONTHLY into the given plan state.
     */
    public static Unit selectMonthlyPlan(MutableState planState) {
        return selectMonthlyAction(planState);
    }

    /**
     * Public forwarder to rewardsContent; the locale passed here drives plural forms.
     */
    public static Unit renderRewardsTiers(Function1 t, ReferralRepository.State state, String locale, ColumnScope scope, Composer composer, int changed) {
        return rewardsContent(t, state, locale, scope, composer, changed);
    }

    /**
     * Public forwarder to saveBadgeWithParams, which forces SaveBadge's body to run.
     */
    public static Unit renderSaveBadge(String text, int changed, Composer composer, int changed1) {
        return saveBadgeWithParams(text, changed, composer, changed1);
    }

    /**
     * Public forwarder to planAndPaymentContent; both states must be the remembered objects from
     * SubscriptionScreen.
     */
    public static Unit renderPaymentSection(Function1 t, Function1 onOpenUrl, Function1 onPayCrypto, MutableState payMethodState, MutableState planState,
            ColumnScope scope, Composer composer, int changed) {
        return planAndPaymentContent(t, onOpenUrl, onPayCrypto, payMethodState, planState, scope, composer, changed);
    }

    /**
     * Returns Unit with no side effect, through emptyAction.
     */
    public static Unit noOpAction() {
        return emptyAction();
    }

    /**
     * Public forwarder to statsConnectionsLambda, the content StatsScreen captures for its
     * connections card.
     */
    public static Unit renderStatsConnections(int connectionCount, List connections, Function1 hostFormatter, Function1 t, long now, String publicIp,
            Function1 connectionFormatter, Function1 accountT, Function0 onCopy, boolean connected, Function1 onSelectConnection, Function1 onConnectionAction,
            ColumnScope scope, Composer composer, int changed) {
        return statsConnectionsLambda(connectionCount, connections, hostFormatter, t, now, publicIp, connectionFormatter, accountT, onCopy, connected,
                onSelectConnection, onConnectionAction, scope, composer, changed);
    }

    /**
     * Public forwarder to planOptionWithParams, the re-entry used by PlanOption's restart block.
     */
    public static Unit restartPlanOption(String label, String price, boolean stars, String period, String badge, boolean selected, Function0 onClick,
            Modifier modifier, int changed, int defaults, Composer composer, int changed1) {
        return planOptionWithParams(label, price, stars, period, badge, selected, onClick, modifier, changed, defaults, composer, changed1);
    }
}

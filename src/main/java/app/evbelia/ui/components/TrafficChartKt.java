/*
 * Draws a network traffic card: a header row with an optional uppercase label, then a down rate
 * and an up rate, and below it two side-by-side area plots for the down and up sample series.
 * TrafficChart_au3_HiA builds the layout nodes and hands each series to plotSeries. plotSeries
 * caches a draw lambda per series and attaches it to a canvas. plotLambda, reached through
 * drawSeries, maps the newest 40 samples to packed points and passes them to ChartPathKt for the
 * stroke and fill paths. formatRate separately turns a bytes-per-second count into a short string
 * using 1024-based units.
 */
package app.evbelia.ui.components;

import app.evbelia.ui.theme.TypeKt;
import app.evbelia.ui.theme.UnifyColors;
import app.evbelia.ui.theme.UnifyRadius;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import unnamed.Backgrounds;
import unnamed.Bits;
import unnamed.Boxes;
import unnamed.CanvasKit;
import unnamed.ClipModifiers;
import unnamed.ColorFactory;
import unnamed.ColorValue;
import unnamed.ColumnMeasurePolicy;
import unnamed.ColumnPolicies;
import unnamed.ComposerHandle;
import unnamed.ComposerState;
import unnamed.CompositeKeys;
import unnamed.CompositionLocalMap;
import unnamed.DrawLambda;
import unnamed.EmptyHolder;
import unnamed.FillModifier;
import kotlin.jvm.functions.Function1;
import unnamed.GeometryUtils;
import unnamed.GradientBrushes;
import unnamed.LayoutConstants;
import unnamed.Lists;
import unnamed.ModifierKit;
import unnamed.ModifierRoot;
import unnamed.NodeSetter;
import unnamed.NodeUpdater;
import unnamed.PackedPoint;
import kotlin.Pair;
import unnamed.Path;
import unnamed.PlotDrawScope;
import unnamed.RoundedShapes;
import unnamed.RowMeasurePolicy;
import unnamed.RowPolicies;
import unnamed.RowWeights;
import unnamed.ScopeUpdate;
import unnamed.Shape;
import unnamed.SpacedArrangement;
import unnamed.Spacers;
import unnamed.SpacingAlignLambda;
import unnamed.TextKit;
import unnamed.TextUnits;
import unnamed.UiConstants;
import unnamed.UiModifier;
import unnamed.UiNodeTypes;
import kotlin.Unit;
import unnamed.ValuePair;
import unnamed.VerticalAlignment;
import unnamed.WeightModifier;

public final class TrafficChartKt {
    private static final long DOWN = ColorFactory.fromArgb(4278638240L);
    private static final int HISTORY_POINTS = 40;
    private static final long UP = ColorFactory.fromArgb(4294955366L);
    private static final float CHART_H = 24.0F;
    private static final double MIN_SCALE = 8192.0d;
    private static final float PADDING_TOP = 2.0F;

    /**
     * Each parameter has a 3-bit slot in $changed and $dirty, starting at bit 1: downSeries uses
     * bits 1-3, upSeries 4-6, downLabel 7-9, upLabel 10-12, modifier 13-15, label 16-18 and height
     * 19-21. In a slot, 4 means changed and 2 means unchanged. Bits 16, 32 and 64 of $default mark
     * modifier, label and height as omitted, which gives them the empty modifier, a null label and
     * a height of 96.
     */
    public static final void TrafficChart_au3_HiA(List<Long> downSeries, List<Long> upSeries, String downLabel, String upLabel, UiModifier modifier, String label, float height, ComposerHandle composer, int $changed, int $default) {
        int $dirty = $changed;
        // getClass() on each required argument throws NullPointerException right away if it is
        // null, before any composer group is opened.
        downSeries.getClass();
        upSeries.getClass();
        downLabel.getClass();
        upLabel.getClass();
        ComposerState $composer = (ComposerState) composer;
        $composer.startRestartGroup(-1664420858);
        if (($changed & 6) == 0) {
            // When bit 8 of the caller's flags is set, the list is compared with changedInstance
            // instead of changed. The result writes 4 (changed) or 2 (unchanged) into slot 1.
            $dirty = ((($changed & 8) == 0 ? $composer.changed(downSeries) : $composer.changedInstance(downSeries)) ? 4 : 2) | $changed;
        }
        if (($changed & 48) == 0) {
            $dirty |= (($changed & 64) == 0 ? $composer.changed(upSeries) : $composer.changedInstance(upSeries)) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            $dirty |= $composer.changed(downLabel) ? 256 : 128;
        }
        if (($changed & 3072) == 0) {
            $dirty |= $composer.changed(upLabel) ? 2048 : 1024;
        }
        UiModifier modifier2 = modifier;
        if (($default & 16) != 0) {
            // Omitted parameters get both bits 13 and 14 set, so their slot needs no composer
            // comparison.
            $dirty |= 24576;
        } else if (($changed & 24576) == 0) {
            $dirty |= $composer.changed(modifier) ? 16384 : 8192;
        }
        String label2 = label;
        int labelDefault = $default & 32;
        if (labelDefault != 0) {
            $dirty |= 196608;
        } else if (($changed & 196608) == 0) {
            $dirty |= $composer.changed(label) ? 131072 : 65536;
        }
        float height2 = height;
        if (($default & 64) != 0) {
            $dirty |= 1572864;
        } else if (($changed & 1572864) == 0) {
            $dirty |= $composer.changed(height) ? 1048576 : 524288;
        }
        // The mask 599187 is bit 0 plus the middle bit of every slot. The result equals 599186
        // only when bit 0 is clear and all seven slots report unchanged, so any changed argument
        // or a forced recomposition runs the body.
        if ($composer.shouldExecute($dirty & 1, ($dirty & 599187) != 599186)) {
            UiModifier emptyModifier = ModifierRoot.INSTANCE;
            // Defaults are resolved only inside the executing branch. When the call is skipped,
            // modifier2, label2 and height2 keep the raw arguments, and those are what the restart
            // lambda captures.
            if (($default & 16) != 0) {
                modifier2 = emptyModifier;
            }
            if (labelDefault != 0) {
                label2 = null;
            }
            if (($default & 64) != 0) {
                height2 = 96.0F;
            }
            // The card spans the full width at the given height. It is then clipped to the large
            // rounded radius, filled with the inset background and outlined in the surface color.
            UiModifier sized = ModifierKit.height(ModifierKit.fillMaxWidth(modifier2, 1.0F), height2);
            UnifyRadius radius = UnifyRadius.INSTANCE;
            UiModifier clipped = ClipModifiers.clip(sized, RoundedShapes.of(radius.getLg_D9Ej5fM()));
            UnifyColors colors = UnifyColors.INSTANCE;
            long bgInset_0d7_KjU = colors.getBgInset_0d7_KjU();
            Shape rectangle = LayoutConstants.RECTANGLE;
            UiModifier treatment = ControlsKt.cssBorder_Hht5A8o(Backgrounds.background(clipped, bgInset_0d7_KjU, rectangle), colors.getBgSurface_0d7_KjU(), radius.getLg_D9Ej5fM());

            // Outer column: header row above the plot row
            ColumnMeasurePolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(LayoutConstants.TOP, UiConstants.START, $composer, 0);
            int hashCodeCreate = Long.hashCode($composer.compoundKeyHash);
            CompositionLocalMap g = $composer.currentLocalMap();
            UiModifier fv = ModifierKit.materialize($composer, treatment);
            UiNodeTypes.COMPANION.getClass();
            // Each layout node in this method follows the same fixed order: open a reusable node,
            // create it on first insertion or reuse it afterward, then set the measure policy,
            // local map, composite key hash and materialized modifier. Every node opened here is
            // closed by an end(true) further down, and the nesting depends on that pairing.
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode();
            } else {
                $composer.useNode();
            }
            NodeSetter setMeasurePolicy = UiConstants.SET_MEASURE_POLICY;
            NodeUpdater.set($composer, setMeasurePolicy, columnPolicy);
            NodeSetter setLocalMap = UiConstants.SET_LOCAL_MAP;
            NodeUpdater.set($composer, setLocalMap, g);
            Integer compositeKey = hashCodeCreate;
            NodeSetter setCompositeKeyHash = UiConstants.SET_COMPOSITE_KEY_HASH;
            NodeUpdater.set($composer, setCompositeKeyHash, compositeKey);
            // Only this first node commits the composite key directly. The nested nodes below
            // route their key through CompositeKeys.updateHash instead.
            NodeUpdater.commitCompositeKey($composer);
            NodeSetter setModifier = UiConstants.SET_MODIFIER;
            NodeUpdater.set($composer, setModifier, fv);

            // Header row: label and down rate on the left, up rate on the right
            UiModifier headerModifier = ModifierKit.paddingDefault(ModifierKit.symmetricPaddingDefault(ModifierKit.fillMaxWidth(emptyModifier, 1.0F), 12.0F, 0.0F, 2), 0.0F, 8.0F, 0.0F, 0.0F, 13);
            SpacedArrangement spacedBy = new SpacedArrangement(12.0F, new SpacingAlignLambda((byte) 3));
            VerticalAlignment centerVertically = UiConstants.CENTER_VERTICALLY;
            RowMeasurePolicy rowMeasurePolicy = RowPolicies.rowMeasurePolicy(spacedBy, centerVertically, $composer, 54);
            int hashCodeCreate2 = Long.hashCode($composer.compoundKeyHash);
            CompositionLocalMap g2 = $composer.currentLocalMap();
            UiModifier fv2 = ModifierKit.materialize($composer, headerModifier);
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode();
            } else {
                $composer.useNode();
            }
            NodeUpdater.set($composer, setMeasurePolicy, rowMeasurePolicy);
            NodeUpdater.set($composer, setLocalMap, g2);
            CompositeKeys.updateHash(hashCodeCreate2, $composer, setCompositeKeyHash, $composer);
            NodeUpdater.set($composer, setModifier, fv2);

            // The label side takes a row weight, so it shares the header width with the up side.
            // Its SpaceBetween row places the label and the down rate at opposite ends.
            UiModifier labelRowModifier = RowWeights.weighted(emptyModifier);
            RowMeasurePolicy a2 = RowPolicies.rowMeasurePolicy(LayoutConstants.SPACE_BETWEEN, centerVertically, $composer, 54);
            int hashCodeCreate3 = Long.hashCode($composer.compoundKeyHash);
            CompositionLocalMap g3 = $composer.currentLocalMap();
            UiModifier fv3 = ModifierKit.materialize($composer, labelRowModifier);
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode();
            } else {
                $composer.useNode();
            }
            NodeUpdater.set($composer, setMeasurePolicy, a2);
            NodeUpdater.set($composer, setLocalMap, g3);
            CompositeKeys.updateHash(hashCodeCreate3, $composer, setCompositeKeyHash, $composer);
            NodeUpdater.set($composer, setModifier, fv3);
            // Replace groups with distinct keys keep the text branch and the spacer branch apart
            // in the slot table, so switching the label between null and non-null swaps them
            // cleanly. The null branch emits a zero-width spacer.
            if (label2 != null) {
                $composer.startReplaceGroup(-335483977);
                // Locale.ROOT keeps the uppercasing independent of the device locale, so letters
                // such as a lowercase i do not take locale-specific forms.
                String upperCase = label2.toUpperCase(Locale.ROOT);
                upperCase.getClass();
                TextKit.text(upperCase, null, colors.getLight_0d7_KjU(), TextUnits.sp(10), null, TextUnits.sp(0.25), null, null, 0L, 0, false, 0, 0, null, $composer, 100687872, 0, 261866);
                $composer.end(false);
            } else {
                $composer.startReplaceGroup(-335227018);
                Spacers.spacer($composer, ModifierKit.width(emptyModifier, 0.0F));
                $composer.end(false);
            }

            RowMeasurePolicy a3 = RowPolicies.rowMeasurePolicy(LayoutConstants.START_ARRANGEMENT, centerVertically, $composer, 48);
            int hashCodeCreate4 = Long.hashCode($composer.compoundKeyHash);
            CompositionLocalMap g4 = $composer.currentLocalMap();
            UiModifier fv4 = ModifierKit.materialize($composer, emptyModifier);
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode();
            } else {
                $composer.useNode();
            }
            NodeUpdater.set($composer, setMeasurePolicy, a3);
            NodeUpdater.set($composer, setLocalMap, g4);
            CompositeKeys.updateHash(hashCodeCreate4, $composer, setCompositeKeyHash, $composer);
            NodeUpdater.set($composer, setModifier, fv4);
            long downColor = DOWN;
            TextKit.text("↓", null, downColor, TextUnits.sp(10), null, 0L, null, null, 0L, 0, false, 0, 0, null, $composer, 24966, 0, 262122);
            Spacers.spacer($composer, ModifierKit.width(emptyModifier, 2.0F));
            // ($dirty >> 6) & 14 moves downLabel's slot (bits 7-9) into the first parameter slot
            // expected by the text call. The tabular style is applied to the rate text but not to
            // the arrow.
            TextKit.text(downLabel, null, downColor, TextUnits.sp(10), null, 0L, null, null, 0L, 0, false, 0, 0, TypeKt.getTabular(), $composer, ($dirty >> 6) & 14 | 24960, 0, 131050);
            // The first end closes the arrow-plus-rate row and the second closes the SpaceBetween
            // label row.
            $composer.end(true);
            $composer.end(true);
            Spacers.spacer($composer, ModifierKit.width(emptyModifier, 1.0F));

            UiModifier upRowModifier = RowWeights.weighted(emptyModifier);
            RowMeasurePolicy a4 = RowPolicies.rowMeasurePolicy(LayoutConstants.END_ARRANGEMENT, centerVertically, $composer, 54);
            int hashCodeCreate5 = Long.hashCode($composer.compoundKeyHash);
            CompositionLocalMap g5 = $composer.currentLocalMap();
            UiModifier fv5 = ModifierKit.materialize($composer, upRowModifier);
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode();
            } else {
                $composer.useNode();
            }
            NodeUpdater.set($composer, setMeasurePolicy, a4);
            NodeUpdater.set($composer, setLocalMap, g5);
            CompositeKeys.updateHash(hashCodeCreate5, $composer, setCompositeKeyHash, $composer);
            NodeUpdater.set($composer, setModifier, fv5);
            long upColor = UP;
            TextKit.text("↑", null, upColor, TextUnits.sp(10), null, 0L, null, null, 0L, 0, false, 0, 0, null, $composer, 24966, 0, 262122);
            Spacers.spacer($composer, ModifierKit.width(emptyModifier, 2.0F));
            // ($dirty >> 9) & 14 moves upLabel's slot (bits 10-12) down to the text call's first
            // slot.
            TextKit.text(upLabel, null, upColor, TextUnits.sp(10), null, 0L, null, null, 0L, 0, false, 0, 0, TypeKt.getTabular(), $composer, ($dirty >> 9) & 14 | 24960, 0, 131050);
            $composer.end(true);
            // The first end closes the up row and the second closes the header row. Everything
            // after this is a child of the outer column.
            $composer.end(true);

            // Plot row: down plot, divider, up plot
            final UiModifier filledTonalRow = ModifierKit.paddingDefault(ModifierKit.symmetricPaddingDefault(ModifierKit.fillMaxWidth(emptyModifier, 1.0F).then(new WeightModifier(1.0F, true)), 12.0F, 0.0F, 2), 0.0F, 8.0F, 0.0F, 8.0F, 5);
            RowMeasurePolicy xe = RowPolicies.rowMeasurePolicy(new SpacedArrangement(12.0F, new SpacingAlignLambda((byte) 3)), UiConstants.TOP, $composer, 6);
            int hashCodeCreate6 = Long.hashCode($composer.compoundKeyHash);
            CompositionLocalMap g6 = $composer.currentLocalMap();
            UiModifier fv6 = ModifierKit.materialize($composer, filledTonalRow);
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode();
            } else {
                $composer.useNode();
            }
            NodeUpdater.set($composer, setMeasurePolicy, xe);
            NodeUpdater.set($composer, setLocalMap, g6);
            CompositeKeys.updateHash(hashCodeCreate6, $composer, setCompositeKeyHash, $composer);
            NodeUpdater.set($composer, setModifier, fv6);
            UiModifier downWeight = RowWeights.weighted(emptyModifier);
            FillModifier fillMaxHeight = ModifierKit.FILL_MAX_HEIGHT;
            // $dirty & 14 forwards downSeries' slot as plotSeries' list slot. OR-ing in 48 marks
            // the color slot as known, because DOWN is a constant.
            plotSeries(downSeries, downColor, downWeight.then(fillMaxHeight), $composer, $dirty & 14 | 48);
            // A 1-wide box in the surface color separates the two equally weighted plots.
            Boxes.emptyBox(Backgrounds.background(ModifierKit.width(emptyModifier, 1.0F).then(fillMaxHeight), colors.getBgSurface_0d7_KjU(), rectangle), $composer, 0);
            // ($dirty >> 3) & 14 shifts upSeries' slot (bits 4-6) into plotSeries' list slot.
            plotSeries(upSeries, upColor, RowWeights.weighted(emptyModifier).then(fillMaxHeight), $composer, ($dirty >> 3) & 14 | 48);
            $composer.end(true);
            // The first end closes the plot row and the second closes the outer column opened at
            // the top.
            $composer.end(true);
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdate scopeUpdateEndRestartGroup = $composer.endRestartGroup();
        if (scopeUpdateEndRestartGroup != null) {
            final UiModifier modifier3 = modifier2;
            final String label3 = label2;
            final float height3 = height2;
            // When the composer asks for a restart, the call is rerun with the same arguments.
            // $changed | 1 sets bit 0, which forces execution. The original $default is passed
            // again, so omitted parameters resolve the same way.
            scopeUpdateEndRestartGroup.block = (given0, given1) -> {
                TrafficChart_au3_HiA(downSeries, upSeries, downLabel, upLabel, modifier3, label3, height3, (ComposerHandle) given0, Bits.updateChangedFlags($changed | 1), $default);
                return Unit.INSTANCE;
            };
        }
    }

    /**
     * The slots here are list in bits 1-3, color in bits 4-6 and modifier in bits 7-9.
     */
    private static final void plotSeries(final List<Long> list, final long color, final UiModifier modifier, ComposerHandle composer, final int $changed) {
        int i;
        ComposerState $composer = (ComposerState) composer;
        $composer.startRestartGroup(146461852);
        if (($changed & 6) == 0) {
            i = ((($changed & 8) == 0 ? $composer.changed(list) : $composer.changedInstance(list)) ? 4 : 2) | $changed;
        } else {
            i = $changed;
        }
        int $dirty = ($changed & 48) == 0 ? i | ($composer.changed(color) ? 32 : 16) : i;
        if (($changed & 384) == 0) {
            $dirty |= $composer.changed(modifier) ? 256 : 128;
        }
        if ($composer.shouldExecute($dirty & 1, ($dirty & 147) != 146)) {
            // The draw lambda is rebuilt when the list slot reads 4 (changed), or when bit 8 is
            // set and changedInstance reports a new instance, or when the color slot reads 32.
            // Otherwise the remembered lambda is reused.
            boolean zChangedInstance = !((($dirty & 14) != 4) && (($dirty & 8) == 0 || !$composer.changedInstance(list))) | (($dirty & 112) == 32);
            Object next = $composer.rememberedValue();
            // EmptyHolder.EMPTY marks a slot that has never been written, so the first composition
            // always creates the lambda.
            if (zChangedInstance || next == EmptyHolder.EMPTY) {
                next = new DrawLambda(list, color, (byte) 1);
                $composer.updateRememberedValue(next);
            }
            // ($dirty >> 6) & 14 hands the modifier's slot to the canvas call as its first
            // parameter slot.
            CanvasKit.canvas(modifier, (Function1) next, $composer, ($dirty >> 6) & 14);
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdate scopeUpdateEndRestartGroup = $composer.endRestartGroup();
        if (scopeUpdateEndRestartGroup != null) {
            scopeUpdateEndRestartGroup.block = (given0, given1) -> {
                plotSeries(list, color, modifier, (ComposerHandle) given0, Bits.updateChangedFlags($changed | 1));
                return Unit.INSTANCE;
            };
        }
    }

    /**
     * drawSeries is a public pass-through to plotLambda and takes the same list, color and scope.
     */
    public static Unit drawSeries(List list, long j, PlotDrawScope scope) {
        return plotLambda(list, j, scope);
    }

    private static final Unit plotLambda(List list, long l, PlotDrawScope g) {
        g.getClass();

        // The draw size is packed as two float bit patterns: width high, height low
        float width = Float.intBitsToFloat((int) (g.getSize() >> 32));
        float height = Float.intBitsToFloat((int) (g.getSize() & 0xFFFFFFFFL));
        Unit it = Unit.INSTANCE;
        // When either dimension is zero or negative, nothing is drawn and Unit is still returned.
        if (Float.compare(width, 0.0f) > 0 && Float.compare(height, 0.0f) > 0) {
            List list2 = list;
            long lowerBound = 0;
            Long l2 = (Long) Lists.lastOrNull(list2);
            // Only the last sample sets the scale. An empty list gives 0, and so does a negative
            // last value through the max with lowerBound.
            long current = l2 != null ? l2.longValue() : 0L;
            // Scale to twice the value, but never below MIN_SCALE
            double scale = Math.max(MIN_SCALE, Math.max(lowerBound, current) * 2.0);
            // Plots use only the upper half of the canvas. A value of 0 sits at height/2 and a
            // value at or above the scale reaches height/12. For a height of 96, the y range is 48
            // down to 8, and v = 0.5 lands at 48 - 40 * 0.5 = 28.
            float baselineY = height / 2.0f;
            float topY = 0.083333336f * height;
            // Dividing by 39 puts the 40 points at x = 0 through x = width, so the last point
            // touches the right edge.
            float sx = width / 39.0f;
            List points = new ArrayList(40);
            for (int i = 0; i < 40; i++) {
                // The last 40 samples, left-padded with zeros
                int index = (list.size() - 1) - (39 - i);
                long currentValue = index >= 0 ? ((Number) list.get(index)).longValue() : 0L;
                float v = (float) GeometryUtils.coerceIn(currentValue / scale, 0.0d, 1.0d);
                long x = Float.floatToRawIntBits(i * sx);
                long y = Float.floatToRawIntBits(baselineY - ((baselineY - topY) * v));
                // The x and y float bit patterns are packed the same way the draw size is unpacked
                // above, with x in the high 32 bits and y in the low 32 bits. The mask keeps a
                // sign-extended y from overwriting x.
                points.add(new PackedPoint(x << 32 | (y & 4294967295L)));
            }
            Pair strokePath = ChartPathKt.buildSeriesPaths(g, points, height);
            Path stroke = (Path) strokePath.getFirst();
            Path fillPath = (Path) strokePath.getSecond();
            // The pair's first path is the stroke and its second is the fill. Nothing is drawn
            // when there is no stroke, and the fill is drawn first so the stroke sits on top.
            if (stroke != null) {
                if (fillPath != null) {
                    ValuePair[] stops = new ValuePair[2];
                    Float start = 0.0F;
                    // The gradient goes from the series color at alpha 0.22 at stop 0 to fully
                    // transparent at stop 1.
                    stops[0] = new ValuePair(start, new ColorValue(ColorValue.withAlpha(0.22F, l)));
                    Float end = 1.0F;
                    stops[1] = new ValuePair(end, new ColorValue(ColorValue.withAlpha(0.0F, l)));
                    PlotDrawScope.drawPathWithBrush(g, fillPath, GradientBrushes.fromStops(stops), 0.0F, null, 60);
                }
                g.drawPath(stroke, l, ChartPathKt.chartStroke(g));
            }
        }
        return it;
    }

    /**
     * Units step by 1024. Negative input is treated as 0, values under 1024 print as whole bytes
     * such as "512 B/s", and anything from 1 GiB upward stays in GB however large it is.
     * Locale.ROOT keeps the decimal separator a period.
     */
    public static final String formatRate(long bytesPerSecond) {
        String format;
        String format2;
        String format3;
        long clamped = bytesPerSecond;
        if (clamped < 0) {
            clamped = 0;
        }
        Locale locale = Locale.ROOT;
        if (clamped < 1024) {
            return clamped + " B/s";
        }
        if (((double) clamped) < 1048576.0d) {
            format3 = "%.1f KB/s";
            // For example, 1536 gives 1536 / 1024 = 1.5, which formats as "1.5 KB/s".
            return String.format(locale, format3, Arrays.copyOf(new Object[]{Double.valueOf((double) clamped / 1024.0d)}, 1));
        }
        if (((double) clamped) < 1.073741824E9d) {
            format2 = "%.1f MB/s";
            // For example, 1048576 is not below the MB threshold, so it formats as "1.0 MB/s" and
            // never as "1024.0 KB/s".
            return String.format(locale, format2, Arrays.copyOf(new Object[]{Double.valueOf((double) clamped / 1048576.0d)}, 1));
        }
        format = "%.1f GB/s";
        return String.format(locale, format, Arrays.copyOf(new Object[]{Double.valueOf((double) clamped / 1.073741824E9d)}, 1));
    }
}

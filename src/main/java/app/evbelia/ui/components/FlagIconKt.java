/*
 * Draws small country flags, and a plate with an icon in place of a flag, inside rounded clipped
 * boxes sized by FlagSize. FLAGS maps an upper-case code to a list of Band rectangles laid out in
 * a 24 by 16 viewport. FlagIcon normalizes the code; if the code is known or is GB it hands a
 * remembered draw block to a canvas, and otherwise it shows the code as text on an elevated
 * background. flagIconDrawBands scales the viewport to the real draw size and paints the bands in
 * list order, while GB is drawn from lines by drawUnionJack. The restart helpers call FlagIcon or
 * FlagPlate again with the arguments captured when the scope was last closed.
 */
package app.evbelia.ui.components;

import app.evbelia.ui.icons.UnifyIcons;
import app.evbelia.ui.theme.TypeKt;
import app.evbelia.ui.theme.UnifyColors;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.BoxPolicies;
import unnamed.Clipping;
import unnamed.ColorFactory;
import unnamed.ComposeUtil;
import unnamed.DrawArea;
import androidx.compose.runtime.RecomposeScopeImplKt;
import unnamed.FlagIconRecomposer;
import unnamed.FlagPlateRecomposer;
import kotlin.jvm.functions.Function1;
import unnamed.Icons;
import androidx.compose.ui.graphics.vector.ImageVector;
import unnamed.IndexedLambda;
import unnamed.Intrinsics;
import unnamed.Layout;
import unnamed.LayoutCompanion;
import unnamed.LayoutKeys;
import unnamed.ListAdapter;
import unnamed.ListBuilder;
import unnamed.ListFactory;
import unnamed.LocalValues;
import unnamed.MapFactory;
import unnamed.MeasureRule;
import unnamed.NodeOwner;
import unnamed.Remembered;
import unnamed.RestartScope;
import unnamed.RoundShapes;
import unnamed.Search;
import unnamed.Snapshot;
import unnamed.StringsKt;
import unnamed.Texts;
import unnamed.UiNode;
import kotlin.Unit;
import unnamed.Updater;
import unnamed.ValuePair;

public final class FlagIconKt {

    /**
     * VW and VH define the viewport every Band is expressed in. Both FlagSize entries keep the
     * same 3:2 ratio, so at those sizes sx and sy come out equal.
     */
    private static final float VW = 24.0f;
    private static final float VH = 16.0f;
    /**
     * The bands of one flag are painted in list order, so a later band covers an earlier one where
     * they overlap. GB has no entry here and is drawn separately.
     */
    private static final Map<String, List<Band>> FLAGS;

    static {
        // The US list is built in a loop: a full-size background band first, then the stripes, and
        // last the top-left canton so it covers the stripes beneath it.
        ListBuilder usBands = ListFactory.newListBuilder();
        usBands.add(new Band(0.0f, 0.0f, VW, VH, 4294967295L));
        // red stripes on every second of the 13 rows
        for (Number row : (List<Number>) ListFactory.listOf(new Integer[]{0, 2, 4, 6, 8, 10, 12})) {
            int rowIndex = row.intValue();
            // Each stripe is 1.23 high, so row 12 starts at 14.76 and ends at 15.99, just short of
            // VH = 16.
            usBands.add(new Band(0.0f, rowIndex * 1.23f, VW, 1.23f, 4289864244L));
        }
        usBands.add(new Band(0.0f, 0.0f, 9.6f, 8.6f, 4282137454L));
        // The three-band entries use heights 5.33, 5.34 and 5.33, which add up to exactly 16, so
        // no gap shows at the bottom. FI paints a full background first, then a vertical bar and a
        // horizontal bar that cross on top of it.
        FLAGS = MapFactory.mapOf(new ValuePair[]{
                new ValuePair(
                        "DE",
                        ListFactory.listOf(new Band[]{
                                new Band(0.0f, 0.0f, VW, 5.33f, 4278190080L),
                                new Band(0.0f, 5.33f, VW, 5.34f, 4292673536L),
                                new Band(0.0f, 10.67f, VW, 5.33f, 4294954496L)
                        })
                ),
                new ValuePair(
                        "PL",
                        ListFactory.listOf(new Band[]{
                                new Band(0.0f, 0.0f, VW, 8.0f, 4294967295L),
                                new Band(0.0f, 8.0f, VW, 8.0f, 4292613180L)
                        })
                ),
                new ValuePair(
                        "NL",
                        ListFactory.listOf(new Band[]{
                                new Band(0.0f, 0.0f, VW, 5.33f, 4289600552L),
                                new Band(0.0f, 5.33f, VW, 5.34f, 4294967295L),
                                new Band(0.0f, 10.67f, VW, 5.33f, 4280370827L)
                        })
                ),
                new ValuePair(
                        "FI",
                        ListFactory.listOf(new Band[]{
                                new Band(0.0f, 0.0f, VW, 16.0f, 4294967295L),
                                new Band(6.5f, 0.0f, 4.0f, 16.0f, 4278203776L),
                                new Band(0.0f, 6.0f, VW, 4.0f, 4278203776L)
                        })
                ),
                new ValuePair(
                        "FR",
                        ListFactory.listOf(new Band[]{
                                new Band(0.0f, 0.0f, 8.0f, 16.0f, 4278212004L),
                                new Band(8.0f, 0.0f, 8.0f, 16.0f, 4294967295L),
                                new Band(16.0f, 0.0f, 8.0f, 16.0f, 4293869877L)
                        })
                ),
                new ValuePair(
                        "RU",
                        ListFactory.listOf(new Band[]{
                                new Band(0.0f, 0.0f, VW, 5.33f, 4294967295L),
                                new Band(0.0f, 5.33f, VW, 5.34f, 4278204838L),
                                new Band(0.0f, 10.67f, VW, 5.33f, 4292160286L)
                        })
                ),
                new ValuePair("US", ListFactory.build(usBands))
        });
    }

    /**
     * Renders the flag for code at the given size. $changed carries two bits per parameter from
     * the caller, masked by 6, 48 and 384 for code, modifier and size. $default has bit 2 set when
     * modifier is omitted and bit 4 set when size is omitted. $dirty merges these with fresh
     * change checks so that an unchanged call can be skipped.
     */
    public static final void FlagIcon(final String code, final Layout modifier, final FlagSize size,
                                      Snapshot s, final int $changed, final int $default) {
        Layout modifier2;
        FlagSize size2;
        String mapKey;
        List<Band> paint;
        // A null code fails here with NullPointerException, before any group is opened.
        code.getClass();
        final NodeOwner it = (NodeOwner) s;
        it.startGroup(1818485841);
        int $dirty = $changed;
        // The composer compares code only when the caller gave no answer for it: 4 marks it
        // changed, 2 unchanged.
        if (($changed & 6) == 0) {
            $dirty |= it.changed(code) ? 4 : 2;
        }
        // An omitted modifier counts as static (48). It is replaced by LayoutCompanion.INSTANCE
        // only once the body runs.
        int i = $default & 2;
        if (i != 0) {
            $dirty |= 48;
            modifier2 = modifier;
        } else if (($changed & 48) == 0) {
            modifier2 = modifier;
            $dirty |= it.changed(modifier2) ? 32 : 16;
        } else {
            modifier2 = modifier;
        }
        int i2 = $default & 4;
        if (i2 != 0) {
            $dirty |= 384;
        } else if (($changed & 384) == 0) {
            // size is compared by its ordinal, with -1 standing for null.
            $dirty |= it.changedInt(size == null ? -1 : size.ordinal()) ? 256 : 128;
        }
        RestartScope scopeUpdateScope;
        // Masking with 147 keeps bit 0 and the three unchanged bits 2, 16 and 128. When all three
        // are set and bit 0 is clear, the value is 146 and the second argument is false. When
        // shouldExecute returns false, the whole group is skipped.
        if (it.shouldExecute($dirty & 1, ($dirty & 147) != 146)) {
            if (i != 0) {
                modifier2 = LayoutCompanion.INSTANCE;
            }
            // An omitted size falls back to MD.
            FlagSize effSize = i2 != 0 ? FlagSize.MD : size;
            // Normalizing makes the lookup ignore surrounding spaces and case, so " de " becomes
            // "DE". Locale.ROOT keeps the upper-casing the same whatever the device locale.
            mapKey = StringsKt.trim(code).toString().toUpperCase(Locale.ROOT);
            mapKey.getClass();
            paint = FLAGS.get(mapKey);
            // Both branches share this box: width and height come from the size, and the box is
            // clipped to a rounded shape with the size's radius so flag bands never paint past the
            // corners.
            Layout clipped = Clipping.clip(ListAdapter.height(ListAdapter.width(modifier2, effSize.getWidth_D9Ej5fM()), effSize.getHeight_D9Ej5fM()), RoundShapes.rounded(effSize.getRadius_D9Ej5fM()));
            // GB has no FLAGS entry, so paint is null for it and this branch is taken by name. The
            // draw code checks for GB before it touches paint.
            if (paint != null || mapKey.equals("GB")) {
                it.startReplaceGroup(2089986321);
                // The draw block is remembered and rebuilt only when the key or the band list
                // changes, so recompositions with the same code reuse it.
                boolean changed = it.changed(mapKey) | it.changedInstance(paint);
                String str = mapKey;
                Object drawBlock = it.rememberedValue();
                if (changed || drawBlock == Remembered.EMPTY) {
                    drawBlock = new IndexedLambda(str, paint, (byte) 11);
                    it.updateRememberedValue(drawBlock);
                }
                Intrinsics.canvas(clipped, (Function1) drawBlock, it, 0);
                it.end(false);
                size2 = effSize;
            } else {
                // unknown country: show the code as text instead of a flag
                it.startReplaceGroup(2089528885);
                Layout background = Search.background(clipped, UnifyColors.INSTANCE.getBgElevated_0d7_KjU(), ListFactory.RECTANGLE_SHAPE);
                MeasureRule measurePolicy = BoxPolicies.boxPolicy(LayoutKeys.CENTER, false);
                size2 = effSize;
                // The steps below create or reuse a layout node measured by a centered boxPolicy.
                // They set its measure policy, locals and composite hash before applying its
                // modifier.
                int hashCode = Long.hashCode(it.compoundKeyHash);
                LocalValues currentCompositionLocalMap = it.getLocalValues();
                Layout layoutR = ListAdapter.materialize(it, background);
                UiNode.COMPANION.getClass();
                it.startNode();
                if (it.inserting) {
                    it.createNode();
                } else {
                    it.useNode();
                }
                Updater.set(it, LayoutKeys.SET_MEASURE_POLICY, measurePolicy);
                Updater.set(it, LayoutKeys.SET_LOCAL_MAP, currentCompositionLocalMap);
                Updater.set(it, LayoutKeys.SET_COMPOSITE_HASH, Integer.valueOf(hashCode));
                Updater.applyNode(it);
                Updater.set(it, LayoutKeys.SET_MODIFIER, layoutR);
                String text = mapKey;
                // The text is the normalized code, so an unknown "xx " is shown as "XX", in 12 sp
                // light tabular type.
                Texts.text(text, null, UnifyColors.INSTANCE.getLight_0d7_KjU(), ComposeUtil.sp(12), null, 0L, null, null, 0L, 0, false, 0, 0, TypeKt.getTabular(), it, 24576, 0, 131050);
                // end(true) closes the node and end(false) closes the replace group. The restart
                // scope is closed here and the method returns, so the shared endRestart below is
                // not reached a second time.
                it.end(true);
                it.end(false);
                scopeUpdateScope = it.endRestart();
                if (scopeUpdateScope != null) {
                    scopeUpdateScope.block = new FlagIconRecomposer(code, modifier2, size2, $changed, $default, (byte) 0);
                }
                return;
            }
        } else {
            // When the body is skipped, the incoming size is kept for the restart block, and
            // modifier2 is still the value that was passed in.
            it.skipToGroupEnd();
            size2 = size;
        }
        // The restart block captures the original $changed and $default, so a later recomposition
        // runs FlagIcon again with the same arguments.
        scopeUpdateScope = it.endRestart();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.block = new FlagIconRecomposer(code, modifier2, size2, $changed, $default, (byte) 1);
        }
    }

    /**
     * Paints one flag into drawScope. sx and sy turn viewport units into draw units: a 48 by 32
     * area gives sx = sy = 2, so the NL band at y 5.33 with height 5.34 fills from y 10.66 with
     * height 10.68. GB is checked first because its paint list is null; for any other code, a null
     * list fails at paint.getClass().
     */
    private static Unit flagIconDrawBands(String code, List<Band> paint, DrawArea drawScope) {
        drawScope.getClass();
        // the draw size packs width and height as float bits into one long
        float sx = Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) / VW;
        float sy = Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) / VH;
        if (Intrinsics.areEqual(code, "GB")) {
            drawUnionJack(drawScope, sx, sy);
        } else {
            paint.getClass();
            for (Band band : paint) {
                long color = ColorFactory.color(band.getColor());
                // topLeft and bandSize are packed the same way as the draw size, with the x or
                // width bits in the high 32 bits and the y or height bits in the low 32.
                long topLeft = (long) Float.floatToRawIntBits(band.getX() * sx) << 32 | Float.floatToRawIntBits(band.getY() * sy) & 0xffffffffL;
                long bandSize = (long) Float.floatToRawIntBits(band.getW() * sx) << 32 | Float.floatToRawIntBits(band.getH() * sy) & 0xffffffffL;
                DrawArea.fillRect(drawScope, color, topLeft, bandSize, 120);
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Both restart helpers call FlagIcon again with bit 0 of $changed set, which FlagIcon passes
     * to shouldExecute as its first argument.
     */
    private static Unit flagIconRecompose(String code, Layout modifier, FlagSize size, int $changed, int $default, Snapshot composer, int arg6) {
        FlagIcon(code, modifier, size, composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
        return Unit.INSTANCE;
    }

    private static Unit flagIconRecompose2(String code, Layout modifier, FlagSize size, int $changed, int $default, Snapshot composer, int arg6) {
        FlagIcon(code, modifier, size, composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
        return Unit.INSTANCE;
    }

    /**
     * These four public methods only forward to private helpers. renderFlagPlate runs FlagPlate
     * again, showFlagIcon and restartFlagIcon run FlagIcon again, and drawFlagBands paints the
     * bands.
     */
    public static Unit renderFlagPlate(boolean incognito, Layout modifier, FlagSize size, int $changed, int $default, Snapshot composer, int arg6) {
        return flagPlateRecompose(incognito, modifier, size, $changed, $default, composer, arg6);
    }

    public static Unit showFlagIcon(String code, Layout modifier, FlagSize size, int $changed, int $default, Snapshot composer, int arg6) {
        return flagIconRecompose2(code, modifier, size, $changed, $default, composer, arg6);
    }

    public static Unit drawFlagBands(String code, List paint, DrawArea drawScope) {
        return flagIconDrawBands(code, paint, drawScope);
    }

    public static Unit restartFlagIcon(String code, Layout modifier, FlagSize size, int $changed, int $default, Snapshot composer, int arg6) {
        return flagIconRecompose(code, modifier, size, $changed, $default, composer, arg6);
    }

    /**
     * Draws GB from lines rather than bands. A blue fill covers the whole area, then come both
     * diagonals and then the upright cross. Each is a wide white line with a narrower red line
     * over it, so white shows on either side of the red.
     */
    private static final void drawUnionJack(DrawArea drawScope, float sx, float sy) {
        long red = 4291301422L;
        long white = 4294967295L;
        long blue = 4278264169L;
        DrawArea.fillRect(drawScope, ColorFactory.color(blue), 0L, (Float.floatToRawIntBits(sy * VH) & 0xFFFFFFFFL) | ((long) Float.floatToRawIntBits(VW * sx) << 32), 122);
        // diagonal crosses: wide white first, then the thin red on top
        for (ValuePair pair : (List<ValuePair>) ListFactory.listOf(new ValuePair[]{new ValuePair(Float.valueOf(3.0f), Long.valueOf(white)), new ValuePair(Float.valueOf(1.2f), Long.valueOf(red))})) {
            float widthPx = ((Number) pair.first).floatValue();
            long color = ((Number) pair.second).longValue();
            // Line widths scale by sx only: with sx = 2 the white diagonal is 6 wide and the red
            // one 2.4.
            drawScope.drawLine(ColorFactory.color(color), drawUnionJackPoint(sx, sy, 0.0f, 0.0f), drawUnionJackPoint(sx, sy, VW, VH), drawUnionJackWidth(sx, widthPx), 0);
            float widthPx2 = ((Number) pair.first).floatValue();
            long color2 = ((Number) pair.second).longValue();
            drawScope.drawLine(ColorFactory.color(color2), drawUnionJackPoint(sx, sy, VW, 0.0f), drawUnionJackPoint(sx, sy, 0.0f, VH), drawUnionJackWidth(sx, widthPx2), 0);
        }
        // upright cross: wide white first, then the red on top
        for (ValuePair pair2 : (List<ValuePair>) ListFactory.listOf(new ValuePair[]{new ValuePair(Float.valueOf(5.0f), Long.valueOf(4294967295L)), new ValuePair(Float.valueOf(3.0f), Long.valueOf(4291301422L))})) {
            float widthPx3 = ((Number) pair2.first).floatValue();
            long color3 = ((Number) pair2.second).longValue();
            // The upright cross runs along the viewport's centre lines, x = 12 and y = 8. It is
            // drawn after the diagonals so it covers the point where they cross.
            drawScope.drawLine(ColorFactory.color(color3), drawUnionJackPoint(sx, sy, VW / 2.0f, 0.0f), drawUnionJackPoint(sx, sy, VW / 2.0f, VH), drawUnionJackWidth(sx, widthPx3), 0);
            float widthPx4 = ((Number) pair2.first).floatValue();
            long color4 = ((Number) pair2.second).longValue();
            drawScope.drawLine(ColorFactory.color(color4), drawUnionJackPoint(sx, sy, 0.0f, VH / 2.0f), drawUnionJackPoint(sx, sy, VW, VH / 2.0f), drawUnionJackWidth(sx, widthPx4), 0);
        }
    }

    /**
     * Packs a viewport point into draw coordinates, with x bits high and y bits low; for example,
     * (24, 16) with sx = sy = 2 becomes the point (48, 32).
     */
    private static final long drawUnionJackPoint(float scaleX, float scaleY, float xVu, float yVu) {
        return ((long) Float.floatToRawIntBits(xVu * scaleX) << 32) | (Float.floatToRawIntBits(yVu * scaleY) & 0xffffffffL);
    }

    private static final float drawUnionJackWidth(float scaleX, float widthVu) {
        return widthVu * scaleX;
    }

    private static final Unit flagPlateRecompose(boolean incognito, Layout modifier, FlagSize size, int $changed, int $default, Snapshot composer, int arg5) {
        FlagPlate(incognito, modifier, size, composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
        return Unit.INSTANCE;
    }

    /**
     * Shows a plate with an icon instead of a flag, in the same rounded box as FlagIcon but on the
     * inset background. demo picks the incognito icon, otherwise the bolt icon. Change tracking,
     * defaults and skipping work as in FlagIcon, except that demo is compared as a boolean.
     */
    public static final void FlagPlate(boolean demo, Layout modifier, FlagSize size, Snapshot s, final int $changed, final int $default) {
        Layout modifier2;
        FlagSize size2;
        final NodeOwner it = (NodeOwner) s;
        it.startGroup(-1035935525);
        int $dirty = $changed;
        if (($changed & 6) == 0) {
            $dirty |= it.changedBoolean(demo) ? 4 : 2;
        }
        int i = $default & 2;
        if (i != 0) {
            $dirty |= 48;
            modifier2 = modifier;
        } else if (($changed & 48) == 0) {
            modifier2 = modifier;
            $dirty |= it.changed(modifier2) ? 32 : 16;
        } else {
            modifier2 = modifier;
        }
        int i2 = $default & 4;
        if (i2 != 0) {
            $dirty |= 384;
        } else if (($changed & 384) == 0) {
            $dirty |= it.changedInt(size == null ? -1 : size.ordinal()) ? 256 : 128;
        }
        if (it.shouldExecute($dirty & 1, ($dirty & 147) != 146)) {
            final Layout layout = LayoutCompanion.INSTANCE;
            if (i != 0) {
                modifier2 = layout;
            }
            FlagSize effSize = i2 != 0 ? FlagSize.MD : size;
            Layout clipped = Clipping.clip(ListAdapter.height(ListAdapter.width(modifier2, effSize.getWidth_D9Ej5fM()), effSize.getHeight_D9Ej5fM()), RoundShapes.rounded(effSize.getRadius_D9Ej5fM()));
            Layout background = Search.background(clipped, UnifyColors.INSTANCE.getBgInset_0d7_KjU(), ListFactory.RECTANGLE_SHAPE);
            MeasureRule measurePolicy = BoxPolicies.boxPolicy(LayoutKeys.CENTER, false);
            size2 = effSize;
            int hashCode = Long.hashCode(it.compoundKeyHash);
            LocalValues currentCompositionLocalMap = it.getLocalValues();
            Layout layoutR = ListAdapter.materialize(it, background);
            UiNode.COMPANION.getClass();
            it.startNode();
            if (it.inserting) {
                it.createNode();
            } else {
                it.useNode();
            }
            Updater.set(it, LayoutKeys.SET_MEASURE_POLICY, measurePolicy);
            Updater.set(it, LayoutKeys.SET_LOCAL_MAP, currentCompositionLocalMap);
            Updater.set(it, LayoutKeys.SET_COMPOSITE_HASH, Integer.valueOf(hashCode));
            Updater.applyNode(it);
            Updater.set(it, LayoutKeys.SET_MODIFIER, layoutR);
            ImageVector imageVectorIncognitoSolid = demo ? UnifyIcons.INSTANCE.getIncognitoSolid() : UnifyIcons.INSTANCE.getBoltSolid();
            // The icon is sized by the glyph value, 12 for MD. It starts from a fresh
            // LayoutCompanion.INSTANCE, so the plate's own size and clip do not apply to it.
            Layout modifierW = ListAdapter.size(layout, size2.getGlyph_D9Ej5fM());
            Icons.icon(imageVectorIncognitoSolid, null, modifierW, UnifyColors.INSTANCE.getLight_0d7_KjU(), it, 48);
            it.end(true);
        } else {
            it.skipToGroupEnd();
            size2 = size;
        }
        RestartScope scopeUpdateScope = it.endRestart();
        if (scopeUpdateScope != null) {
            // Unlike FlagIcon there is a single exit, so one restart block covers both the
            // executed path and the skipped path.
            scopeUpdateScope.block = new FlagPlateRecomposer(demo, modifier2, size2, $changed, $default);
        }
    }
}

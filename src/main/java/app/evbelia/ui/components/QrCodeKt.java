/*
 * Renders a string as a grid of filled cells inside a box, in two variants: an address code that
 * may leave a central square empty and overlay an icon, and a subscription code that overlays the
 * app logo whenever a grid exists. Each composable remembers the grid returned by encodeAddress or
 * encode. The grid is recomputed only when the string's slot in the dirty mask reads as changed.
 * Each composable also remembers the Function1 handed to ti0.c, keyed on that grid. The draw
 * functions give every cell the same whole-number size and centre the grid on the canvas. A null
 * grid leaves the box with no canvas and no overlay.
 */
package app.evbelia.ui.components;

import app.evbelia.ui.icons.UnifyIcons;
import app.evbelia.util.Log;

import androidx.compose.ui.graphics.vector.ImageVector;

import java.util.Collections;
import java.util.Map;

import kotlin.Unit;
import unnamed.bu0;
import unnamed.cv0;
import unnamed.e20;
import unnamed.f;
import unnamed.fn;
import unnamed.fv0;
import unnamed.g00;
import unnamed.g51;
import unnamed.gd0;
import unnamed.gl;
import unnamed.gq1;
import unnamed.gu;
import unnamed.hm1;
import unnamed.iu0;
import unnamed.j71;
import unnamed.jk;
import unnamed.ka0;
import unnamed.kf;
import unnamed.kh;
import unnamed.l31;
import unnamed.ln;
import unnamed.mn;
import unnamed.n10;
import unnamed.ny1;
import kotlin.jvm.functions.Function1;
import unnamed.oe1;
import unnamed.pa1;
import unnamed.r70;
import unnamed.si0;
import unnamed.t30;
import unnamed.tf;
import unnamed.ti0;
import unnamed.w20;
import unnamed.w40;
import unnamed.x10;
import unnamed.x2;
import unnamed.x20;
import unnamed.ym0;
import unnamed.ze;
import unnamed.ze0;
import unnamed.zq;

/**
 * QR codes drawn module by module on a canvas.
 *
 *  - [AddressQr]       — QR for an address, with an optional icon in the center
 *  - [SubscriptionQr]  — QR for a subscription link, with the app logo in the center
 */
public final class QrCodeKt {
    /**
     * Emits the address box. The dirty mask holds two bits per parameter: address at 0x6, modifier
     * at 0x30 and icon at 0x180. Bits 2 and 4 of intValue2 mark the modifier and the icon as
     * omitted.
     */
    public static final void AddressQr(String address, fv0 modifier, Integer intValue, mn snapshot, int changed, int intValue2) {
        address.getClass();
        ka0 startRestartGroup = (ka0) snapshot;
        startRestartGroup.a0(-1151511856);
        int dirty;
        // A slot the caller already filled in changed is taken as it is. Otherwise f(...) is
        // asked, and the slot records 4, 32 or 256 when f reports true, and 2, 16 or 128 when it
        // does not.
        if ((changed & 6) == 0) {
            dirty = (startRestartGroup.f(address) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // An omitted parameter gets both bits of its slot (0x30 or 0x180), and its default is
        // substituted inside the body rather than here.
        int modifierDefault = intValue2 & 2;
        fv0 layout2;
        if (modifierDefault != 0) {
            dirty |= 0x30;
            layout2 = modifier;
        } else if ((changed & 0x30) == 0) {
            layout2 = modifier;
            dirty |= startRestartGroup.f(modifier) ? 32 : 16;
        } else {
            layout2 = modifier;
        }
        int iconDefault = intValue2 & 4;
        Integer num;
        if (iconDefault != 0) {
            dirty |= 0x180;
            num = intValue;
        } else if ((changed & 0x180) == 0) {
            num = intValue;
            dirty |= startRestartGroup.f(intValue) ? 256 : 128;
        } else {
            num = intValue;
        }
        // (dirty & 0x93) equals 146 (2 + 16 + 128) only when bit 0 is clear and each slot reads as
        // unchanged or defaulted. A defaulted 0x30 or 0x180 leaves the same masked bit as the
        // unchanged value. On a skip, U() runs instead of the body.
        if (startRestartGroup.R(dirty & 1, (dirty & 0x93) != 146)) {
            cv0 baseModifier = cv0.a;
            if (modifierDefault != 0) {
                layout2 = baseModifier;
            }
            // An omitted icon becomes null, so the hole size is 0 and the badge branch is not
            // taken.
            num = iconDefault != 0 ? null : num;
            // The grid is rebuilt only when the address slot reads 4 or the remembered slot still
            // holds ln.a. Otherwise the earlier result is reused, including a null one.
            int addressChanged = (dirty & 0xe) == 4 ? 1 : 0;
            Object remembered = startRestartGroup.O();
            j71 emptySlot = ln.a;
            if (addressChanged != 0 || remembered == emptySlot) {
                remembered = encodeAddress(address);
                startRestartGroup.j0(remembered);
            }
            kh matrix = (kh) remembered;
            fv0 cardModifier = bu0.j(gu.i(ny1.A(layout2, 1.0F)), oe1.a(16.0F));
            long backgroundColor = jk.c;
            gd0 backgroundShape = kf.l;
            fv0 paddedModifier = ny1.N(si0.e(cardModifier, backgroundColor, backgroundShape), 12.0F);
            ze centerAlignment = x2.k;
            iu0 measurePolicy = tf.c(centerAlignment, false);
            int compositeKeyHash = Long.hashCode(startRestartGroup.T);
            g51 localMap = startRestartGroup.l();
            fv0 materialized = ny1.J(startRestartGroup, paddedModifier);
            fn.c_2.getClass();
            // c0() opens the outer box's node, and S picks k() or m0(). The n10.N calls that
            // follow pass the measure policy, local map, key hash and materialized modifier in a
            // fixed order. The p(true) at the end of the body closes this node, so the canvas and
            // badge emitted in between belong to it.
            startRestartGroup.c0();
            if (startRestartGroup.S) {
                startRestartGroup.k();
            } else {
                startRestartGroup.m0();
            }
            gl setMeasurePolicy = x2.E;
            n10.N(startRestartGroup, setMeasurePolicy, measurePolicy);
            gl setLocalMap = x2.D;
            n10.N(startRestartGroup, setLocalMap, localMap);
            Integer keyHash = compositeKeyHash;
            gl setCompositeKeyHash = x2.F;
            n10.N(startRestartGroup, setCompositeKeyHash, keyHash);
            n10.J(startRestartGroup);
            gl setModifier = x2.C;
            n10.N(startRestartGroup, setModifier, materialized);
            // This group is closed by p(false) in either branch below. The icon and no-icon paths
            // open inner groups with their own keys, which keeps the two content shapes apart.
            startRestartGroup.Z(2096047503);
            // A null grid from encodeAddress closes the group at once, leaving the box with no
            // canvas and no badge.
            if (matrix == null) {
                startRestartGroup.p(false);
            } else {
                fv0 canvasModifier = gu.i(ny1.A(baseModifier, 1.0F));
                // The icon is captured together with the grid, so a change in either one
                // (h(matrix), or the icon slot reading 256) forces a new object.
                boolean invalid = startRestartGroup.h(matrix) | (dirty & 0x380) == 256;
                Object onDraw = startRestartGroup.O();
                Integer icon;
                if (!invalid && onDraw != emptySlot) {
                    icon = num;
                } else {
                    onDraw = new f(matrix, icon = num, (byte) 22);
                    startRestartGroup.j0(onDraw);
                }
                ti0.c(canvasModifier, (Function1) onDraw, startRestartGroup, 6);
                // The badge box is opened and filled in the same order as the outer box. p(true)
                // closes its node, and p(false) then ends its group.
                if (icon != null) {
                    startRestartGroup.Z(2097357345);
                    // Badge box in the center that holds the icon
                    fv0 badgeModifier = si0.e(bu0.j(gu.i(ny1.A(baseModifier, 0.19F)), oe1.a(10.0F)), backgroundColor, backgroundShape);
                    iu0 badgePolicy = tf.c(centerAlignment, false);
                    int badgeKeyHash = Long.hashCode(startRestartGroup.T);
                    g51 badgeLocalMap = startRestartGroup.l();
                    fv0 badgeMaterialized = ny1.J(startRestartGroup, badgeModifier);
                    startRestartGroup.c0();
                    if (startRestartGroup.S) {
                        startRestartGroup.k();
                    } else {
                        startRestartGroup.m0();
                    }
                    n10.N(startRestartGroup, setMeasurePolicy, badgePolicy);
                    n10.N(startRestartGroup, setLocalMap, badgeLocalMap);
                    w40.q(badgeKeyHash, startRestartGroup, setCompositeKeyHash, startRestartGroup);
                    n10.N(startRestartGroup, setModifier, badgeMaterialized);
                    // dirty >> 6 & 0xe shifts the icon's 0x180 slot down to the 0x6 position, so
                    // x10.P receives the icon's changed bits as its first slot.
                    l31 painter = x10.P(icon, startRestartGroup, dirty >> 6 & 0xe);
                    fv0 iconModifier = bu0.j(gu.i(ny1.A(baseModifier, 0.82F)), oe1.a);
                    num = icon;
                    e20.b(painter, iconModifier, null, null, 0.0F, startRestartGroup, 56, 120);
                    startRestartGroup.p(true);
                    startRestartGroup.p(false);
                } else {
                    num = icon;
                    startRestartGroup.Z(2098055992);
                    startRestartGroup.p(false);
                }
                startRestartGroup.p(false);
            }
            // Closes the outer box node opened by c0() above.
            startRestartGroup.p(true);
        } else {
            startRestartGroup.U();
        }
        // When t() returns a scope, its d field gets a ym0 built from the values in effect.
        // layout2 and num already hold any substituted defaults.
        pa1 scope = startRestartGroup.t();
        if (scope != null) {
            scope.d = new ym0(address, layout2, num, changed, intValue2, (byte) 1);
        }
    }

    /**
     * Draws the grid. matrix.b is the number of cells per side, and a(x, y) == 1 selects the cells
     * to fill. Example: minDimension 300 and 29 cells give cell = floor(300 / 29) = 10 and qrSize
     * = 290. On a 300 by 320 canvas, left = rint(10 / 2) = 5 and top = rint(30 / 2) = 15.
     */
    private static final Unit AddressQr$lambda$1$0$0(kh matrix, Integer intValue, g00 Canvas) {
        Canvas.getClass();
        int moduleCount = matrix.b;
        float minDimension = hm1.b(Canvas.c());
        float moduleCountF = moduleCount;
        // Flooring makes the cell size a whole number, so cell edges fall on whole values once the
        // rint-rounded margins are added. The unused remainder goes into the margins.
        float cell = (float) Math.floor(minDimension / moduleCountF);
        // When there are more cells per side than minDimension, cell floors to 0 and nothing is
        // drawn.
        if (!(cell < 1.0F)) {
            float qrSize = moduleCountF * cell;
            // c() packs the width as float bits in the high 32 bits and the height in the low 32
            // bits. Each margin is half of the spare room, rounded to the nearest whole value.
            float left = (float) Math.rint((Float.intBitsToFloat((int) (Canvas.c() >> 32)) - qrSize) / 2.0F);
            float top = (float) Math.rint((Float.intBitsToFloat((int) (Canvas.c() & 0xffffffffL)) - qrSize) / 2.0F);
            float hole;
            if (intValue != null) {
                // For qrSize 290 the hole side is 58.90625. That gives holeStart 115.546875 and
                // holeEnd 174.453125, measured in grid coordinates before left and top are added.
                hole = 0.203125F * qrSize;
            } else {
                hole = 0.0F;
            }
            float holeStart = (qrSize - hole) / 2.0F;
            float holeEnd = holeStart + hole;
            for (int y = 0; y < moduleCount; y++) {
                for (int x = 0; x < moduleCount; x++) {
                    if (matrix.a(x, y) == 1) {
                        if (hole > 0.0F) {
                            // Skip modules whose center falls in the hole left for the icon
                            float centerX = (x + 0.5F) * cell;
                            float centerY = (y + 0.5F) * cell;
                            // The test uses the cell centre and is inclusive. With cell 10,
                            // columns 12 to 16 (centres 125 to 165) fall inside, while columns 11
                            // and 17 (centres 115 and 175) do not. A cell is skipped only when
                            // both its column and row centres are inside.
                            if (holeStart <= centerX && centerX <= holeEnd && holeStart <= centerY && centerY <= holeEnd) {
                                continue;
                            }
                        }
                        // Each filled cell is drawn in jk.b at (x * cell + left, y * cell + top)
                        // with size cell by cell. Both values are packed as two floats in one
                        // long, with x or width in the high 32 bits.
                        g00.f0(Canvas, jk.b,
                                (long) Float.floatToRawIntBits(x * cell + left) << 32
                                | Float.floatToRawIntBits(y * cell + top) & 0xffffffffL,
                                (long) Float.floatToRawIntBits(cell) << 32 | Float.floatToRawIntBits(cell) & 0xffffffffL,
                                120);
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Re-enters AddressQr with the same arguments and the lowest bit of changed set through
     * t30.Y(changed | 1). The force argument is not read.
     */
    private static final Unit AddressQr$lambda$2(String address, fv0 modifier, Integer intValue, int changed, int intValue2, mn snapshot, int force) {
        AddressQr(address, modifier, intValue, snapshot, t30.Y(changed | 1), intValue2);
        return Unit.INSTANCE;
    }

    /**
     * Same structure as AddressQr with two slots: content at 0x6 and modifier at 0x30. Bit 2 of
     * intValue marks an omitted modifier.
     */
    public static final void SubscriptionQr(String content, fv0 modifier, mn snapshot, int changed, int intValue) {
        content.getClass();
        ka0 startRestartGroup = (ka0) snapshot;
        startRestartGroup.a0(1460141358);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = changed | (startRestartGroup.f(content) ? 4 : 2);
        } else {
            dirty = changed;
        }
        int modifierDefault = intValue & 2;
        fv0 layout2;
        if (modifierDefault != 0) {
            dirty |= 0x30;
            layout2 = modifier;
        } else if ((changed & 0x30) == 0) {
            layout2 = modifier;
            dirty |= startRestartGroup.f(modifier) ? 32 : 16;
        } else {
            layout2 = modifier;
        }
        // Here the mask is 0x13 and 18 is 2 + 16, so the body is skipped only when bit 0 is clear
        // and both slots read as unchanged or defaulted.
        if (startRestartGroup.R(dirty & 1, (dirty & 0x13) != 18)) {
            cv0 baseModifier = cv0.a;
            if (modifierDefault != 0) {
                layout2 = baseModifier;
            }
            int contentChanged = (dirty & 0xe) == 4 ? 1 : 0;
            Object remembered = startRestartGroup.O();
            j71 emptySlot = ln.a;
            if (contentChanged != 0 || remembered == emptySlot) {
                // Recomputed only when the content slot reads 4 or the remembered slot holds ln.a.
                remembered = encode(content);
                startRestartGroup.j0(remembered);
            }
            kh matrix = (kh) remembered;
            fv0 cardModifier = bu0.j(gu.i(ny1.A(layout2, 1.0F)), oe1.a(16.0F));
            long backgroundColor = jk.c;
            gd0 backgroundShape = kf.l;
            fv0 paddedModifier = ny1.N(si0.e(cardModifier, backgroundColor, backgroundShape), 12.0F);
            ze centerAlignment = x2.k;
            iu0 measurePolicy = tf.c(centerAlignment, false);
            int compositeKeyHash = Long.hashCode(startRestartGroup.T);
            g51 localMap = startRestartGroup.l();
            fv0 materialized = ny1.J(startRestartGroup, paddedModifier);
            fn.c_2.getClass();
            startRestartGroup.c0();
            if (startRestartGroup.S) {
                startRestartGroup.k();
            } else {
                startRestartGroup.m0();
            }
            gl setMeasurePolicy = x2.E;
            n10.N(startRestartGroup, setMeasurePolicy, measurePolicy);
            gl setLocalMap = x2.D;
            n10.N(startRestartGroup, setLocalMap, localMap);
            Integer keyHash = compositeKeyHash;
            gl setCompositeKeyHash = x2.F;
            n10.N(startRestartGroup, setCompositeKeyHash, keyHash);
            n10.J(startRestartGroup);
            gl setModifier = x2.C;
            n10.N(startRestartGroup, setModifier, materialized);
            startRestartGroup.Z(-1213464479);
            if (matrix == null) {
                startRestartGroup.p(false);
            } else {
                fv0 canvasModifier = gu.i(ny1.A(baseModifier, 1.0F));
                boolean matrixChanged = startRestartGroup.h(matrix);
                Object onDraw = startRestartGroup.O();
                // r70 is built from the grid alone, so it is rebuilt only when h(matrix) reports
                // true or the slot holds ln.a.
                if (matrixChanged || onDraw == emptySlot) {
                    onDraw = new r70(matrix, (byte) 16);
                    startRestartGroup.j0(onDraw);
                }
                ti0.c(canvasModifier, (Function1) onDraw, startRestartGroup, 6);
                // Box in the center that holds the app logo
                fv0 logoBoxModifier = si0.e(gu.i(ny1.A(baseModifier, 0.19F)), backgroundColor, backgroundShape);
                iu0 logoPolicy = tf.c(centerAlignment, false);
                int logoKeyHash = Long.hashCode(startRestartGroup.T);
                g51 logoLocalMap = startRestartGroup.l();
                fv0 logoMaterialized = ny1.J(startRestartGroup, logoBoxModifier);
                startRestartGroup.c0();
                if (startRestartGroup.S) {
                    startRestartGroup.k();
                } else {
                    startRestartGroup.m0();
                }
                n10.N(startRestartGroup, setMeasurePolicy, logoPolicy);
                n10.N(startRestartGroup, setLocalMap, logoLocalMap);
                w40.q(logoKeyHash, startRestartGroup, setCompositeKeyHash, startRestartGroup);
                n10.N(startRestartGroup, setModifier, logoMaterialized);
                // The logo is tinted with jk.b, the colour also passed when filling grid cells.
                ImageVector logo = UnifyIcons.INSTANCE.getLogo();
                long tint = jk.b;
                ze0.a(logo, null, gu.i(ny1.A(baseModifier, 0.8F)), tint, startRestartGroup, 3504);
                startRestartGroup.p(true);
                startRestartGroup.p(false);
            }
            startRestartGroup.p(true);
        } else {
            startRestartGroup.U();
        }
        pa1 scope = startRestartGroup.t();
        if (scope != null) {
            scope.d = new zq(content, layout2, changed, intValue, (byte) 2);
        }
    }

    /**
     * Same cell sizing and centring as the address draw, but with no hole test, so every cell with
     * a(x, y) == 1 is painted.
     */
    private static final Unit SubscriptionQr$lambda$1$0$0(kh matrix, g00 Canvas) {
        Canvas.getClass();
        int moduleCount = matrix.b;
        float minDimension = hm1.b(Canvas.c());
        float moduleCountF = moduleCount;
        float cell = (float) Math.floor(minDimension / moduleCountF);
        if (!(cell < 1.0F)) {
            float qrSize = moduleCountF * cell;
            float left = (float) Math.rint((Float.intBitsToFloat((int) (Canvas.c() >> 32)) - qrSize) / 2.0F);
            float top = (float) Math.rint((Float.intBitsToFloat((int) (Canvas.c() & 0xffffffffL)) - qrSize) / 2.0F);
            for (int y = 0; y < moduleCount; y++) {
                for (int x = 0; x < moduleCount; x++) {
                    if (matrix.a(x, y) == 1) {
                        g00.f0(Canvas, jk.b,
                                (long) Float.floatToRawIntBits(x * cell + left) << 32
                                | Float.floatToRawIntBits(y * cell + top) & 0xffffffffL,
                                (long) Float.floatToRawIntBits(cell) << 32 | Float.floatToRawIntBits(cell) & 0xffffffffL,
                                120);
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }

    private static final Unit SubscriptionQr$lambda$2(String content, fv0 modifier, int changed, int intValue, mn snapshot, int force) {
        SubscriptionQr(content, modifier, snapshot, t30.Y(changed | 1), intValue);
        return Unit.INSTANCE;
    }

    /**
     * Public forwarders that pass their arguments unchanged to the private draw and restart
     * functions above.
     */
    public static Unit addressQrDraw(kh matrix, Integer intValue, g00 Canvas) {
        return AddressQr$lambda$1$0$0(matrix, intValue, Canvas);
    }

    public static Unit addressQrRestart(String address, fv0 modifier, Integer intValue, int changed, int intValue2, mn snapshot, int force) {
        return AddressQr$lambda$2(address, modifier, intValue, changed, intValue2, snapshot, force);
    }

    public static Unit subscriptionQrDraw(kh matrix, g00 Canvas) {
        return SubscriptionQr$lambda$1$0$0(matrix, Canvas);
    }

    public static Unit subscriptionQrRestart(String content, fv0 modifier, int changed, int intValue, mn snapshot, int force) {
        return SubscriptionQr$lambda$2(content, modifier, changed, intValue, snapshot, force);
    }

    /**
     * Returns null without calling the encoder when gq1.v0 reports true for the input.
     */
    private static final kh encode(String str) {
        if (gq1.v0(str)) {
            return null;
        }
        try {
            // The hints map holds a single entry that sets w20.CHARACTER_SET to UTF-8. Field e of
            // the result of x20.b is cast to the grid type.
            Map hints = Collections.singletonMap(w20.CHARACTER_SET, "UTF-8");
            hints.getClass();
            return (kh) x20.b(str, hints).e;
        } catch (Exception e) {
            w40.s(e, "encode failed: ", Log.INSTANCE, "UnifyQr");
            return null;
        }
    }

    /**
     * Runs the same steps as encode, and only the log prefix differs, so failures of the two
     * variants can be told apart in the log.
     */
    private static final kh encodeAddress(String str) {
        if (gq1.v0(str)) {
            return null;
        }
        try {
            Map hints = Collections.singletonMap(w20.CHARACTER_SET, "UTF-8");
            hints.getClass();
            return (kh) x20.b(str, hints).e;
        } catch (Exception e) {
            w40.s(e, "address encode failed: ", Log.INSTANCE, "UnifyQr");
            return null;
        }
    }
}

/*
 * Builds a header bar for a Compose screen: a bgBase background, an optional white logo of size
 * 32, and a row with a leading menu or back button, a filler, and either a share button or a
 * placeholder of size 28. UnifyHeader builds the bar and calls headerIconButton for each button.
 * headerIconButton draws a vector icon or, for the menu icon, calls crispBars, which paints three
 * bars snapped to whole pixels. Each of these three composables packs a per-argument check into an
 * int and lets R decide whether to run its body. Each also stores an object in the scope's d
 * field, and private helpers call it again with $changed | 1 passed through t30.Y.
 */
package app.evbelia.ui.components;

import app.evbelia.ui.icons.UnifyIcons;
import app.evbelia.ui.theme.UnifyColors;

import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import unnamed.a50;
import unnamed.c;
import unnamed.cv0;
import kotlin.jvm.functions.Function0;
import unnamed.dr;
import unnamed.em0;
import unnamed.fn;
import unnamed.fv0;
import unnamed.g00;
import unnamed.g51;
import unnamed.gj1;
import unnamed.gl;
import unnamed.ij1;
import unnamed.iu0;
import unnamed.ka0;
import unnamed.kf;
import unnamed.ln;
import unnamed.m5;
import unnamed.mn;
import unnamed.n10;
import unnamed.ny1;
import kotlin.jvm.functions.Function1;
import unnamed.pa1;
import unnamed.pb;
import unnamed.si0;
import unnamed.sz1;
import unnamed.t30;
import unnamed.tf;
import unnamed.ti0;
import unnamed.ve1;
import unnamed.w40;
import unnamed.x2;
import unnamed.xe1;
import unnamed.ye;
import unnamed.yi1;
import unnamed.ze0;

public final class UnifyHeaderKt {

    /**
     * leading chooses the left icon, its size and its label, and either icon calls onBack when
     * clicked. Bits 8, 16 and 32 of $default mark modifier, showShare and showLogo as omitted; the
     * body then replaces them with cv0.a, true and true.
     */
    public static final void UnifyHeader(
            HeaderLeading leading,
            Function0 onBack,
            Function0 onShare,
            fv0 modifier,
            boolean showShare,
            boolean showLogo,
            mn composer,
            int $changed,
            int $default) {
        a50 fullSize = ny1.o;
        // getClass() on leading, onBack and onShare throws NullPointerException for a null
        // argument before any composer call is made.
        leading.getClass();
        onBack.getClass();
        onShare.getClass();
        ka0 $composer = (ka0) composer;
        $composer.a0(-970671044);
        int dirty;
        // $changed holds three bits per argument, starting at bit 1: leading bits 1-3, onBack 4-6,
        // onShare 7-9, modifier 10-12, showShare 13-15 and showLogo 16-18. A slot that is zero is
        // filled here from the composer check: 4 when it returns true, 2 otherwise.
        if (($changed & 6) == 0) {
            dirty = ($composer.d(leading.ordinal()) ? 4 : 2) | $changed;
        } else {
            dirty = $changed;
        }
        if (($changed & 48) == 0) {
            dirty |= $composer.h(onBack) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            dirty |= $composer.h(onShare) ? 256 : 128;
        }
        int modifierDefault = $default & 8;
        // An omitted argument gets both low bits of its slot (3072 = 1024 + 2048). It is never
        // passed to a composer check, and its low bit still satisfies the skip test.
        if (modifierDefault != 0) {
            dirty |= 3072;
        } else if (($changed & 3072) == 0) {
            dirty |= $composer.f(modifier) ? 2048 : 1024;
        }
        int showShareDefault = $default & 16;
        if (showShareDefault != 0) {
            dirty |= 24576;
        } else if (($changed & 24576) == 0) {
            dirty |= $composer.g(showShare) ? 16384 : 8192;
        }
        int showLogoDefault = $default & 32;
        if (showLogoDefault != 0) {
            dirty |= 196608;
        } else if (($changed & 196608) == 0) {
            dirty |= $composer.g(showLogo) ? 131072 : 65536;
        }
        // The mask 74899 keeps bit 0 and the lowest bit of each slot (2 + 16 + 128 + 1024 + 8192 +
        // 65536 = 74898, plus 1). The second argument is false only when all six of those bits are
        // set and bit 0 is clear. When R returns false, the else branch calls U() instead. On a
        // re-run, $changed | 1 sets bit 0 as it enters, so the compare cannot match.
        if ($composer.R(dirty & 1, (dirty & 74899) != 74898)) {
            cv0 modifierCompanion = cv0.a;
            if (modifierDefault != 0) {
                modifier = modifierCompanion;
            }
            if (showShareDefault != 0) {
                showShare = true;
            }
            if (showLogoDefault != 0) {
                showLogo = true;
            }
            fv0 barModifier = ny1.B(ny1.A(modifier, 1.0f), 56.0f);
            UnifyColors colors = UnifyColors.INSTANCE;
            fv0 background = si0.e(barModifier, colors.getBgBase_0d7_KjU(), kf.l);
            iu0 measurePolicy = tf.c(x2.g, false);
            // Each layout section below follows the same sequence: read T as a key, take l(),
            // prepare the modifier with ny1.J, call c0, call k() or m0() depending on S, then
            // apply the setters from x2.
            int compositeKeyHash = Long.hashCode($composer.T);
            g51 localMap = $composer.l();
            fv0 materialized = ny1.J($composer, background);
            fn.c_2.getClass();
            $composer.c0();
            if ($composer.S) {
                $composer.k();
            } else {
                $composer.m0();
            }
            gl setMeasurePolicy = x2.E;
            n10.N($composer, setMeasurePolicy, measurePolicy);
            gl setLocalMap = x2.D;
            n10.N($composer, setLocalMap, localMap);
            Integer compositeKey = compositeKeyHash;
            gl setCompositeKeyHash = x2.F;
            n10.N($composer, setCompositeKeyHash, compositeKey);
            n10.J($composer);
            gl setModifier = x2.C;
            n10.N($composer, setModifier, materialized);
            // Each branch opens Z with its own constant and closes with p(false), so both paths
            // leave the same balance of calls. The logo branch also ends its own c0 section with
            // p(true) first.
            if (showLogo) {
                $composer.Z(-1995487011);
                iu0 logoPolicy = tf.c(x2.k, false);
                int logoKeyHash = Long.hashCode($composer.T);
                g51 logoLocalMap = $composer.l();
                fv0 logoModifier = ny1.J($composer, fullSize);
                $composer.c0();
                if ($composer.S) {
                    $composer.k();
                } else {
                    $composer.m0();
                }
                n10.N($composer, setMeasurePolicy, logoPolicy);
                n10.N($composer, setLocalMap, logoLocalMap);
                w40.q(logoKeyHash, $composer, setCompositeKeyHash, $composer);
                n10.N($composer, setModifier, logoModifier);
                ImageVector logo = UnifyIcons.INSTANCE.getLogo();
                long white = colors.getWhite_0d7_KjU();
                // 432 = 48 + 384 sets both low bits in the second and third argument slots, which
                // hold the null description and the modifier built from the constant 32.
                ze0.a(logo, null, ny1.W(modifierCompanion, 32.0f), white, $composer, 432);
                $composer.p(true);
                $composer.p(false);
            } else {
                $composer.Z(-1995103572);
                $composer.p(false);
            }
            // The row starts from fullSize, not from the caller's modifier, which was only applied
            // to the outer section.
            fv0 rowModifier = ny1.P(fullSize, 14.0f, 0.0f, 2);
            ye centerVertically = x2.q;
            xe1 rowPolicy = ve1.a(kf.c_2, centerVertically, $composer, 48);
            int rowKeyHash = Long.hashCode($composer.T);
            g51 rowLocalMap = $composer.l();
            fv0 rowMaterialized = ny1.J($composer, rowModifier);
            $composer.c0();
            if ($composer.S) {
                $composer.k();
            } else {
                $composer.m0();
            }
            n10.N($composer, setMeasurePolicy, rowPolicy);
            n10.N($composer, setLocalMap, rowLocalMap);
            w40.q(rowKeyHash, $composer, setCompositeKeyHash, $composer);
            n10.N($composer, setModifier, rowMaterialized);
            UnifyIcons icons;
            ImageVector leadingIcon;
            // Only MENU and BACK choose an icon; for any other value c.d() runs and the method
            // returns at once.
            switch (leading) {
                case MENU:
                    icons = UnifyIcons.INSTANCE;
                    leadingIcon = icons.getMenu();
                    break;
                case BACK:
                    icons = UnifyIcons.INSTANCE;
                    leadingIcon = icons.getChevronLeft();
                    break;
                default:
                    c.d();
                    return;
            }
            HeaderLeading menuLeading = HeaderLeading.MENU;
            // MENU uses size 20 and label Settings, and BACK uses size 22 and label Back; both
            // call onBack. (dirty << 6) & 7168 moves onBack's slot from bits 4-6 to bits 10-12,
            // headerIconButton's slot for onClick. Its other slots stay zero, so headerIconButton
            // checks icon, size and label itself.
            headerIconButton(leadingIcon, leading == menuLeading ? 20.0f : 22.0f,
                    leading == menuLeading ? "Settings" : "Back", onBack, $composer, (dirty << 6) & 7168);
            tf.a(new em0(1.0f, true), $composer, 0);
            if (showShare) {
                $composer.Z(416753093);
                // icons is the reference set in the switch. (dirty << 3) & 7168 moves onShare's
                // slot from bits 7-9 to bits 10-12. 432 = 48 + 384 fills the size and label slots,
                // because 20 and Referral are constants, so headerIconButton does not check them.
                headerIconButton(icons.getShare(), 20.0f, "Referral", onShare, $composer, ((dirty << 3) & 7168) | 432);
                $composer.p(false);
            } else {
                $composer.Z(416991204);
                // Without share, tf.a receives a modifier built with 28 in the trailing position
                // instead of a button.
                tf.a(ny1.W(modifierCompanion, 28.0f), $composer, 6);
                $composer.p(false);
            }
            // These two p(true) calls end the row and outer sections begun with c0 above.
            $composer.p(true);
            $composer.p(true);
        } else {
            $composer.U();
        }
        // t() can return null, and only a non-null scope gets a dr. The dr holds the arguments,
        // the original $changed and $default; modifier, showShare and showLogo are already
        // replaced by their defaults if the body ran.
        pa1 scope = $composer.t();
        if (scope != null) {
            scope.d = new dr(leading, onBack, onShare, modifier, showShare, showLogo, $changed, $default);
        }
    }

    /**
     * Calls UnifyHeader again with the stored arguments and $changed | 1 passed through t30.Y.
     */
    private static final Unit UnifyHeader$lambda$1(HeaderLeading leading, Function0 onBack, Function0 onShare, fv0 modifier,
            boolean showShare, boolean showLogo, int $changed, int $default, mn composer, int $changed1) {
        UnifyHeader(leading, onBack, onShare, modifier, showShare, showLogo, composer, t30.Y($changed | 1), $default);
        return Unit.INSTANCE;
    }

    /**
     * The lambda stored at the end of headerIconButton calls this with the next composer.
     */
    public static Unit headerIconButtonRecompose(ImageVector icon, float size, String contentDescription, Function0 onClick, int $changed, mn composer, int $changed1) {
        return headerIconButton$lambda$7$lambda$6(icon, size, contentDescription, onClick, $changed, composer, $changed1);
    }

    /**
     * Slots: icon bits 1-3, size 4-6, contentDescription 7-9, onClick 10-12. The skip mask 1171 =
     * 1 + 2 + 16 + 128 + 1024 applies UnifyHeader's rule to four arguments.
     */
    private static final void headerIconButton(final ImageVector icon, final float size, final String contentDescription, final Function0 onClick, mn composer, final int $changed) {
        int dirty = $changed;
        ka0 $composer = (ka0) composer;
        $composer.a0(19238009);
        if (($changed & 6) == 0) {
            dirty = ($composer.f(icon) ? 4 : 2) | $changed;
        }
        if (($changed & 48) == 0) {
            dirty |= $composer.c(size) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            dirty |= $composer.f(contentDescription) ? 256 : 128;
        }
        if (($changed & 3072) == 0) {
            dirty |= $composer.h(onClick) ? 2048 : 1024;
        }
        if ($composer.R(dirty & 1, (dirty & 1171) != 1170)) {
            cv0 modifierCompanion = cv0.a;
            // The touch target uses a fixed 36, independent of the size argument.
            fv0 touchTarget = ny1.W(modifierCompanion, 36.0f);
            // Shifting right by one slot moves onClick from bits 10-12 to 7-9, its third position
            // in instantClickable, and size from 4-6 to 1-3, its first position in crispBars. The
            // 6 fills instantClickable's first slot, which holds touchTarget.
            int shiftedDirty = dirty >> 3;
            fv0 clickable = PrimitivesKt.instantClickable(touchTarget, false, onClick, $composer, (shiftedDirty & 896) | 6, 1);
            // The pb block is rebuilt when the description slot reads exactly 256 or when O()
            // yields ln.a. The share call passes 384, which never equals 256, so for it only ln.a
            // leads to a build.
            boolean descriptionChanged = (dirty & 896) == 256;
            Object semanticsBlock = $composer.O();
            if (descriptionChanged || semanticsBlock == ln.a) {
                semanticsBlock = new pb(contentDescription, (byte) 21);
                $composer.j0(semanticsBlock);
            }
            fv0 semantics = yi1.a(clickable, (Function1) semanticsBlock);
            iu0 measurePolicy = tf.c(x2.k, false);
            int compositeKeyHash = Long.hashCode($composer.T);
            g51 localMap = $composer.l();
            fv0 materialized = ny1.J($composer, semantics);
            fn.c_2.getClass();
            $composer.c0();
            if ($composer.S) {
                $composer.k();
            } else {
                $composer.m0();
            }
            n10.N($composer, x2.E, measurePolicy);
            n10.N($composer, x2.D, localMap);
            Integer compositeKey = compositeKeyHash;
            n10.N($composer, x2.F, compositeKey);
            n10.J($composer);
            n10.N($composer, x2.C, materialized);
            // icon is compared by reference with getMenu(). For that object, crispBars draws the
            // glyph in the light colour. Any other vector goes to ze0.a with (dirty & 14) | 48:
            // icon's own slot plus both bits for the null description.
            if (icon == UnifyIcons.INSTANCE.getMenu()) {
                $composer.Z(-42797694);
                crispBars(size, UnifyColors.INSTANCE.getLight_0d7_KjU(), $composer, shiftedDirty & 14);
                $composer.p(false);
            } else {
                $composer.Z(-42631596);
                long light = UnifyColors.INSTANCE.getLight_0d7_KjU();
                ze0.a(icon, null, ny1.W(modifierCompanion, size), light, $composer, (dirty & 14) | 48);
                $composer.p(false);
            }
            $composer.p(true);
        } else {
            $composer.U();
        }
        pa1 scope = $composer.t();
        if (scope != null) {
            // The lambda keeps the original $changed; its second parameter is cast to Integer and
            // passed on as $changed1.
            scope.d = (nextComposer, force) -> headerIconButtonRecompose(icon, size, contentDescription, onClick, $changed, (mn) nextComposer, (Integer) force);
        }
    }

    /**
     * Attaches contentDescription to the semantics receiver through gj1.b; a null receiver throws
     * at getClass().
     */
    private static final Unit lambda$lambda$2$lambda$1(String $contentDescription, ij1 $this$semantics) {
        $this$semantics.getClass();
        gj1.b($contentDescription, $this$semantics);
        return Unit.INSTANCE;
    }

    private static final Unit headerIconButton$lambda$7$lambda$6(ImageVector $icon, float $size, String $contentDescription, Function0 $onClick, int $changed, mn composer, int $changed1) {
        headerIconButton($icon, $size, $contentDescription, $onClick, composer, t30.Y($changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Slots: size bits 1-3, tint bits 4-6; the skip mask is 19 = 1 + 2 + 16.
     */
    private static final void crispBars(final float size, final long tint, mn composer, final int $changed) {
        ka0 $composer = (ka0) composer;
        $composer.a0(-764565842);
        int dirty;
        if (($changed & 6) == 0) {
            dirty = ($composer.c(size) ? 4 : 2) | $changed;
        } else {
            dirty = $changed;
        }
        if (($changed & 48) == 0) {
            dirty |= $composer.e(tint) ? 32 : 16;
        }
        if ($composer.R(dirty & 1, (dirty & 19) != 18)) {
            fv0 canvasSize = ny1.W(cv0.a, size);
            // The draw lambda is rebuilt only when tint's slot reads 32 or O() yields ln.a. A
            // change of size alone keeps it, and the drawing code reads its dimensions from the
            // canvas.
            boolean tintChanged = (dirty & 112) == 32;
            Object drawBars = $composer.O();
            if (tintChanged || drawBars == ln.a) {
                drawBars = new m5(tint, (byte) 4);
                $composer.j0(drawBars);
            }
            ti0.c(canvasSize, (Function1) drawBars, $composer, 0);
        } else {
            $composer.U();
        }
        pa1 scope = $composer.t();
        if (scope != null) {
            scope.d = new sz1(size, $changed, tint);
        }
    }

    private static final Unit crispBars$lambda$10$lambda$9(long tint, g00 $this$Canvas) {
        $this$Canvas.getClass();
        // Canvas size packs width in the high 32 bits and height in the low 32 bits
        float w = Float.intBitsToFloat((int) ($this$Canvas.c() >> 32));
        // unit is one eighth of the width, rounded with rint (ties go to even), and at least 1.
        // For a 20 by 20 canvas: 20 / 8 = 2.5 rounds to 2, barW = 12, barX = rint(8 / 2) = 4,
        // pairSpacing = 4.
        float unit = Math.max(1f, (float) Math.rint(w / 8f));
        float barW = 6 * unit;
        float barX = (float) Math.rint((w - barW) / 2f);
        float pairSpacing = 2 * unit;
        // 5 * unit is the block height: three bars of one unit and two gaps of one unit. For
        // height 20 and unit 2, startY = rint(10 / 2) = 5, so the bars start at y 5, 9 and 13.
        float startY = (float) Math.rint((Float.intBitsToFloat((int) ($this$Canvas.c() & 0xffffffffL)) - 5 * unit) / 2f);
        // Three bars, centred and snapped to whole pixels
        for (int bar = 0; bar < 3; bar++) {
            // Offset and size are packed like the canvas size, with x or width in the high 32 bits
            // and y or height in the low. The 0xffffffffL mask stops a negative int bit pattern
            // from sign-extending into the high half.
            g00.f0($this$Canvas, tint,
                    (long) Float.floatToRawIntBits(barX) << 32 | Float.floatToRawIntBits(bar * pairSpacing + startY) & 0xffffffffL,
                    (long) Float.floatToRawIntBits(barW) << 32 | Float.floatToRawIntBits(unit) & 0xffffffffL, 120);
        }
        return Unit.INSTANCE;
    }

    /**
     * Calls crispBars again with the same size and tint and $changed | 1 passed through t30.Y.
     */
    private static final Unit crispBars$lambda$11(float $size, long $tint, int $changed, mn composer, int $changed1) {
        crispBars($size, $tint, composer, t30.Y($changed | 1));
        return Unit.INSTANCE;
    }

    public static Unit crispBarsRecompose(float size, long tint, int $changed, mn composer, int $changed1) {
        return crispBars$lambda$11(size, tint, $changed, composer, $changed1);
    }

    /**
     * Forwards to the semantics body that sets contentDescription.
     */
    public static Unit headerIconButtonSemantics(String contentDescription, ij1 semantics) {
        return lambda$lambda$2$lambda$1(contentDescription, semantics);
    }

    /**
     * Forwards to the bar-drawing body.
     */
    public static Unit crispBarsDraw(long tint, g00 canvas) {
        return crispBars$lambda$10$lambda$9(tint, canvas);
    }

    /**
     * Forwards to UnifyHeader$lambda$1.
     */
    public static Unit unifyHeaderRecompose(HeaderLeading leading, Function0 onBack, Function0 onShare, fv0 modifier, boolean showShare,
            boolean showLogo, int $changed, int $default, mn composer, int $changed1) {
        return UnifyHeader$lambda$1(leading, onBack, onShare, modifier, showShare, showLogo, $changed, $default, composer, $changed1);
    }
}

/*
 * Draws a spinner: a still circle outline plus a second stroke drawn under a rotation taken from
 * an animated angle. UnifySpinner_9IZ8Weo remembers an ng0 and an lg0 running from 0 to 360 with
 * kc1.Restart repetition, each created once. It registers two effect objects built from them and
 * remembers a draw object keyed on the angle and the colour. The draw function scales everything
 * from the canvas size and reads the angle on each call. The restart lambda calls spinnerRestart,
 * which re-enters the composable with the lowest changed bit set.
 */
package app.evbelia.ui.components;

import app.evbelia.ui.theme.UnifyColors;

import kotlin.Unit;
import unnamed.cv0;
import kotlin.jvm.functions.Function0;
import unnamed.f;
import unnamed.fv0;
import unnamed.g00;
import unnamed.gu;
import unnamed.hm1;
import unnamed.ir;
import unnamed.j71;
import unnamed.ka0;
import unnamed.kc1;
import unnamed.kg0;
import unnamed.lg0;
import unnamed.ln;
import unnamed.lp1;
import unnamed.ly1;
import unnamed.mb;
import unnamed.mn;
import unnamed.ng0;
import unnamed.ny1;
import kotlin.jvm.functions.Function1;
import unnamed.oq1;
import unnamed.pa1;
import unnamed.q5;
import unnamed.t30;
import unnamed.ti0;
import unnamed.v00;
import unnamed.z4;

public final class SpinnerKt {
    /**
     * Slots: modifier at 0x6, size at 0x30 and color at 0x180. Bits 1, 2 and 4 of intValue mark
     * modifier, size and color as omitted. An omitted color skips the e(color) call and reads 128
     * until the default block clears its slot.
     */
    public static final void UnifySpinner_9IZ8Weo(fv0 modifier, float size, long color, mn snapshot, int changed, int intValue) {
        int dirty = changed;
        ka0 startRestartGroup = (ka0) snapshot;
        startRestartGroup.a0(1118195703);
        int modifierDefault = intValue & 1;
        fv0 currentModifier;
        if (modifierDefault != 0) {
            dirty = changed | 6;
            currentModifier = modifier;
        } else if ((changed & 6) == 0) {
            currentModifier = modifier;
            dirty = (startRestartGroup.f(modifier) ? 4 : 2) | changed;
        } else {
            currentModifier = modifier;
        }
        int sizeDefault = intValue & 2;
        if (sizeDefault != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= startRestartGroup.c(size) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= (intValue & 4) == 0 && startRestartGroup.e(color) ? 256 : 128;
        }
        if (startRestartGroup.R(dirty & 1, (dirty & 0x93) != 146)) {
            // Between W() and q(), the defaults are settled. When bit 0 of changed is set and A()
            // is false, U() runs and the passed values stay. Otherwise an omitted modifier, size
            // or color becomes cv0.a, 20 or white. Both paths clear an omitted color's slot with
            // ~0x380.
            startRestartGroup.W();
            if ((changed & 1) != 0 && !startRestartGroup.A()) {
                startRestartGroup.U();
                if ((intValue & 4) != 0) {
                    dirty &= ~0x380;
                }
            } else {
                if (modifierDefault != 0) {
                    currentModifier = cv0.a;
                }
                if (sizeDefault != 0) {
                    size = 20.0F;
                }
                if ((intValue & 4) != 0) {
                    color = UnifyColors.INSTANCE.getWhite_0d7_KjU();
                    dirty &= ~0x380;
                }
            }
            startRestartGroup.q();
            // The ng0 is created only when the slot holds ln.a, so the same instance survives
            // later runs. Its a(startRestartGroup, 0) call happens on every run of the body.
            Object transitionSlot = startRestartGroup.O();
            j71 emptySlot = ln.a;
            if (transitionSlot == emptySlot) {
                transitionSlot = new ng0();
                startRestartGroup.j0(transitionSlot);
            }
            ng0 infiniteTransition = (ng0) transitionSlot;
            infiniteTransition.a(startRestartGroup, 0);
            // One full turn per second, restarting each time
            ly1 tween = gu.Y(1000, v00.c, 2);
            kg0 repeatSpec = new kg0(tween, kc1.Restart);
            Float initialValue = 0.0F;
            Float targetValue = 360.0F;
            Object angleSlot = startRestartGroup.O();
            if (angleSlot == emptySlot) {
                angleSlot = new lg0(infiniteTransition, initialValue, targetValue, repeatSpec);
                startRestartGroup.j0(angleSlot);
            }
            lg0 angle = (lg0) angleSlot;
            // The q5 captures the same 0 and 360 values, the lg0 and the repeat spec. It is
            // rebuilt when h(repeatSpec) reports true or the slot is empty.
            boolean specChanged = startRestartGroup.h(repeatSpec);
            Object updateEffect = startRestartGroup.O();
            if (specChanged || updateEffect == emptySlot) {
                q5 update = new q5(initialValue, angle, targetValue, repeatSpec, (byte) 1);
                startRestartGroup.j0(update);
                updateEffect = update;
            }
            ti0.n((Function0) updateEffect, startRestartGroup);
            // This effect object, built from the transition and the angle, is keyed on the
            // transition and passed to ti0.f along with the angle.
            boolean transitionChanged = startRestartGroup.h(infiniteTransition);
            Object disposeEffect = startRestartGroup.O();
            if (transitionChanged || disposeEffect == emptySlot) {
                disposeEffect = new f(infiniteTransition, angle, (byte) 15);
                startRestartGroup.j0(disposeEffect);
            }
            ti0.f(angle, (Function1) disposeEffect, startRestartGroup);
            fv0 sizedModifier = ny1.W(currentModifier, size);
            boolean angleChanged = startRestartGroup.f(angle);
            // A colour slot of 256 counts as changed directly. A slot of 0 (a cleared default) or
            // 0x380 makes (slot ^ 0x180) exceed 256, so the code falls back to e(color). A slot of
            // 128 never triggers a rebuild on colour; only a change in angle can.
            boolean invalid = ((dirty & 0x380 ^ 0x180) > 256 && startRestartGroup.e(color) || (dirty & 0x180) == 256) | angleChanged;
            Object onDraw = startRestartGroup.O();
            if (invalid || onDraw == emptySlot) {
                onDraw = new ir(angle, color, (byte) 1);
                startRestartGroup.j0(onDraw);
            }
            ti0.c(sizedModifier, (Function1) onDraw, startRestartGroup, 0);
        } else {
            startRestartGroup.U();
        }
        // The restart lambda captures the values after defaults are applied, together with the
        // original changed and intValue.
        long finalColor = color;
        pa1 scope = startRestartGroup.t();
        if (scope != null) {
            fv0 finalModifier = currentModifier;
            float finalSize = size;
            scope.d = (composer, force) -> spinnerRestart(finalModifier, finalSize, finalColor, changed, intValue, (mn) composer, (Integer) force);
        }
    }

    private static final float UnifySpinner_9IZ8Weo$lambda$0(lp1 angle) {
        return ((Number) angle.getValue()).floatValue();
    }

    /**
     * Everything is scaled by unit = minDimension / 24, giving a radius of 9 units and a stroke of
     * 1.5 units. For a 48 by 48 canvas, unit is 2, radius 18 and stroke 3. The centre is (24, 24),
     * and the arc box starts at (6, 6) with size 36 by 36, matching the circle.
     */
    private static final Unit UnifySpinner_9IZ8Weo$lambda$1$0(lp1 angle, long color, g00 $this$Canvas) {
        $this$Canvas.getClass();
        // Sizes are scaled from a 24-unit design grid
        float unit = hm1.b($this$Canvas.c()) / 24.0F;
        float radius = unit * 9.0F;
        float strokeWidth = unit * 1.5F;
        float centerX = Float.intBitsToFloat((int) ($this$Canvas.c() >> 32)) / 2.0F;
        float centerY = Float.intBitsToFloat((int) ($this$Canvas.c() & 0xffffffffL)) / 2.0F;
        long centerXBits = Float.floatToRawIntBits(centerX);
        // The centre is packed with x in the high 32 bits and y in the low 32 bits, then unpacked
        // to find the arc box's top-left corner.
        long center = Float.floatToRawIntBits(centerY) & 0xffffffffL | centerXBits << 32;
        float arcLeft = Float.intBitsToFloat((int) (center >> 32)) - radius;
        float arcTop = Float.intBitsToFloat((int) (center & 0xffffffffL)) - radius;
        long topLeft = (long) Float.floatToRawIntBits(arcLeft) << 32 | Float.floatToRawIntBits(arcTop) & 0xffffffffL;
        float diameter = 2.0F * radius;
        long arcSize = (long) Float.floatToRawIntBits(diameter) << 32 | Float.floatToRawIntBits(diameter) & 0xffffffffL;
        // The circle is drawn before the try block, so the rotation applied inside does not affect
        // it.
        g00.O($this$Canvas, UnifyColors.INSTANCE.getBorderCard_0d7_KjU(), radius, center, new oq1(0, 0, strokeWidth, 0.0F, 30), 104);
        float rotation = UnifySpinner_9IZ8Weo$lambda$0(angle);
        mb drawContext = $this$Canvas.C();
        long previousSize = drawContext.n();
        // The finally block pairs j() with g() around the m(rotation, center) call. It also writes
        // back the size saved in previousSize, so both steps run even if drawing the arc throws.
        drawContext.f().j();
        try {
            ((z4) drawContext.g).m(rotation, center);
            $this$Canvas.T(color, topLeft, arcSize, new oq1(1, 0, strokeWidth, 0.0F, 26));
        } finally {
            drawContext.f().g();
            drawContext.w(previousSize);
        }
        return Unit.INSTANCE;
    }

    /**
     * Re-enters the composable with the lowest bit of changed set through t30.Y. The force
     * argument is not read.
     */
    private static final Unit UnifySpinner_9IZ8Weo$lambda$2(fv0 modifier, float size, long color, int changed, int intValue, mn snapshot, int force) {
        UnifySpinner_9IZ8Weo(modifier, size, color, snapshot, t30.Y(changed | 1), intValue);
        return Unit.INSTANCE;
    }

    /**
     * Public forwarders to the private draw and restart functions; spinnerRestart is the one the
     * restart lambda above calls.
     */
    public static Unit spinnerDraw(lp1 angle, long color, g00 $this$Canvas) {
        return UnifySpinner_9IZ8Weo$lambda$1$0(angle, color, $this$Canvas);
    }

    public static Unit spinnerRestart(fv0 modifier, float size, long color, int changed, int intValue, mn snapshot, int force) {
        return UnifySpinner_9IZ8Weo$lambda$2(modifier, size, color, changed, intValue, snapshot, force);
    }
}

/*
 * Composes a full page: a bgBase background given a no-op click, a padded column holding a card
 * with the title in upper case above the caller's content, and a separate section where actions is
 * composed. The dismiss callback is kept in currentDismiss and wired two ways. A registration
 * effect sets a handler on the shared PageBack object, and gu.a receives a remembered callback.
 * The helpers backHandlerDismiss and pageBackDismiss read the value through readPageCallback at
 * the moment they run. The disposer from registerBackHandler clears PageBack's handler only when
 * it still holds the handler this page set.
 */
package app.evbelia.ui.components;

import app.evbelia.ui.theme.UnifyColors;

import java.util.Locale;

import kotlin.Unit;
import unnamed.a50;
import unnamed.bc;
import unnamed.bu0;
import unnamed.c;
import unnamed.cv0;
import kotlin.jvm.functions.Function0;
import unnamed.dz1;
import unnamed.fn;
import unnamed.fv0;
import unnamed.g51;
import unnamed.gd0;
import unnamed.gl;
import unnamed.gu;
import unnamed.i52;
import unnamed.iu0;
import unnamed.iv1;
import unnamed.j71;
import unnamed.ka0;
import unnamed.kf;
import unnamed.l10;
import unnamed.ln;
import unnamed.lp1;
import unnamed.lx0;
import unnamed.mn;
import unnamed.n10;
import unnamed.ny1;
import kotlin.jvm.functions.Function1;
import unnamed.oe1;
import unnamed.pa1;
import unnamed.s90;
import unnamed.si0;
import unnamed.t30;
import unnamed.tf;
import unnamed.ti0;
import unnamed.ti1;
import unnamed.tx;
import unnamed.u80;
import unnamed.ux;
import unnamed.vk;
import unnamed.vo0;
import unnamed.w40;
import unnamed.wk;
import unnamed.x2;
import unnamed.x8;
import unnamed.xe;
import unnamed.z8;
import unnamed.zb;
import unnamed.ze;

public final class UnifyPageKt {

    /**
     * Slots: title bits 1-3, onDismiss 4-6, actions 7-9, content 10-12. Bit 4 of $default marks
     * actions as omitted, which sets its slot to 384 and swaps in the ComposableSingletons lambda.
     * The mask 1171 against 1170 is the header's skip rule over four arguments.
     */
    public static final void UnifyPage(String title, Function0 onDismiss, s90 actions, s90 content, mn composer, int $changed, int $default) {
        // getClass() throws for a null title, onDismiss or content; actions is not checked here.
        title.getClass();
        onDismiss.getClass();
        content.getClass();
        ka0 $composer = (ka0) composer;
        $composer.a0(1713852905);
        int dirty;
        if (($changed & 6) == 0) {
            dirty = ($composer.f(title) ? 4 : 2) | $changed;
        } else {
            dirty = $changed;
        }
        if (($changed & 48) == 0) {
            dirty |= $composer.h(onDismiss) ? 32 : 16;
        }
        int actionsDefault = $default & 4;
        if (actionsDefault != 0) {
            dirty |= 384;
        } else if (($changed & 384) == 0) {
            dirty |= $composer.h(actions) ? 256 : 128;
        }
        if (($changed & 3072) == 0) {
            dirty |= $composer.h(content) ? 2048 : 1024;
        }
        if ($composer.R(dirty & 1, (dirty & 1171) != 1170)) {
            actions = actionsDefault != 0 ? ComposableSingletons$UnifyPageKt.INSTANCE.getLambda$253417539$app() : actions;
            // The effect and the back callback hold currentDismiss rather than onDismiss, so they
            // are rebuilt only when f() reports currentDismiss itself as changed, or when O()
            // yields ln.a.
            lx0 currentDismiss = l10.G(onDismiss, $composer);
            boolean dismissChanged = $composer.f(currentDismiss);
            Object backEffect = $composer.O();
            j71 empty = ln.a;
            if (dismissChanged || backEffect == empty) {
                backEffect = new x8(currentDismiss, (byte) 20);
                $composer.j0(backEffect);
            }
            Function1 registerEffect = (Function1) backEffect;
            // Keyed on the constant Unit.INSTANCE, the effect registers with PageBack once while this call
            // stays composed. Its disposer clears the handler only if it is still this page's.
            ti0.f(Unit.INSTANCE, registerEffect, $composer);
            boolean dismissChanged2 = $composer.f(currentDismiss);
            Object backCallback = $composer.O();
            if (dismissChanged2 || backCallback == empty) {
                backCallback = new z8(currentDismiss, (byte) 28);
                $composer.j0(backCallback);
            }
            gu.a(false, (Function0) backCallback, $composer, 0, 1);
            a50 fullSize = ny1.o;
            UnifyColors colors = UnifyColors.INSTANCE;
            long bgBase = colors.getBgBase_0d7_KjU();
            gd0 rectangle = kf.l;
            fv0 page = si0.e(fullSize, bgBase, rectangle);
            // The no-op click has no key, so it is built only when O() yields ln.a. 384 fills
            // instantClickable's third slot, where this click sits, with both bits.
            Object noopClick = $composer.O();
            if (noopClick == empty) {
                noopClick = new dz1((byte) 2);
                $composer.j0(noopClick);
            }
            fv0 clickablePage = PrimitivesKt.instantClickable(page, false, (Function0) noopClick, $composer, 384, 1);
            ze topStart = x2.g;
            iu0 measurePolicy = tf.c(topStart, false);
            int compositeKeyHash = Long.hashCode($composer.T);
            g51 localMap = $composer.l();
            fv0 materialized = ny1.J($composer, clickablePage);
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
            x2 boxScope = x2.z;
            fv0 columnModifier = ny1.Q(si0.A(i52.S(fullSize, i52.G($composer))), 16.0f, PrimitivesKt.getPageTopGap(), 16.0f, 24.0f);
            zb top = kf.e;
            xe start = x2.s;
            wk columnPolicy = vk.a(top, start, $composer, 0);
            int columnKeyHash = Long.hashCode($composer.T);
            g51 columnLocalMap = $composer.l();
            fv0 columnMaterialized = ny1.J($composer, columnModifier);
            $composer.c0();
            if ($composer.S) {
                $composer.k();
            } else {
                $composer.m0();
            }
            n10.N($composer, setMeasurePolicy, columnPolicy);
            n10.N($composer, setLocalMap, columnLocalMap);
            w40.q(columnKeyHash, $composer, setCompositeKeyHash, $composer);
            n10.N($composer, setModifier, columnMaterialized);
            cv0 modifier = cv0.a;
            fv0 cardModifier = ny1.N(ControlsKt.cssBorder_Hht5A8o(si0.e(bu0.j(ny1.A(modifier, 1.0f), oe1.a(16.0f)),
                    colors.getBgInset_0d7_KjU(), rectangle), colors.getBgSurface_0d7_KjU(), 16.0f), 24.0f);
            wk cardPolicy = vk.a(new bc(12.0f, new c((byte) 3)), start, $composer, 6);
            int cardKeyHash = Long.hashCode($composer.T);
            g51 cardLocalMap = $composer.l();
            fv0 cardMaterialized = ny1.J($composer, cardModifier);
            $composer.c0();
            if ($composer.S) {
                $composer.k();
            } else {
                $composer.m0();
            }
            n10.N($composer, setMeasurePolicy, cardPolicy);
            n10.N($composer, setLocalMap, cardLocalMap);
            w40.q(cardKeyHash, $composer, setCompositeKeyHash, $composer);
            n10.N($composer, setModifier, cardMaterialized);
            String upperCase = title.toUpperCase(Locale.ROOT);
            upperCase.getClass();
            iv1.b(upperCase, null, colors.getWhite_0d7_KjU(), l10.p(14), u80.i, l10.o(1.12), null, null, 0L, 2, false, 1, 0,
                    null, $composer, 102260736, 24960, 241322);
            // (dirty >> 9) & 14 moves content's slot from bits 10-12 to 1-3 for the invoke call.
            content.invoke($composer, (dirty >> 9) & 14);
            // These two p(true) calls end the card and column sections, so the actions section
            // that follows is begun inside the outer section, not inside the card.
            $composer.p(true);
            $composer.p(true);
            fv0 actionsModifier = ny1.f0(ny1.D(ny1.R(boxScope.h(modifier, x2.n), 0.0f, 0.0f, 0.0f, 16.0f, 7), 48.0f, 0.0f, 2), 0.0f, 416.0f, 1);
            iu0 actionsPolicy = tf.c(topStart, false);
            int actionsKeyHash = Long.hashCode($composer.T);
            g51 actionsLocalMap = $composer.l();
            fv0 actionsMaterialized = ny1.J($composer, actionsModifier);
            $composer.c0();
            if ($composer.S) {
                $composer.k();
            } else {
                $composer.m0();
            }
            n10.N($composer, setMeasurePolicy, actionsPolicy);
            n10.N($composer, setLocalMap, actionsLocalMap);
            w40.q(actionsKeyHash, $composer, setCompositeKeyHash, $composer);
            n10.N($composer, setModifier, actionsMaterialized);
            // (dirty >> 6) & 14 moves actions' slot from bits 7-9 to 1-3. When actions was
            // omitted, the slot holds 384, and 384 >> 6 = 6 is passed.
            actions.invoke($composer, (dirty >> 6) & 14);
            $composer.p(true);
            $composer.p(true);
        } else {
            $composer.U();
        }
        pa1 scope = $composer.t();
        if (scope != null) {
            // vo0 keeps the original $changed and $default; actions is already the default lambda
            // if the body ran with bit 4 of $default set.
            scope.d = new vo0(title, onDismiss, actions, content, $changed, $default, (byte) 3);
        }
    }

    /**
     * getValue is called on each invocation, not once when the handler is registered.
     */
    private static final Function0 readPageCallback(lp1 cur$delegate) {
        return (Function0) cur$delegate.getValue();
    }

    /**
     * Makes a ti1 over the holder, sets it as PageBack's handler, and returns a disposer holding
     * that same ti1 for the later reference compare.
     */
    private static final tx registerBackHandler(lp1 cur$delegate, ux it) {
        it.getClass();
        ti1 handler = new ti1(cur$delegate, (byte) 1);
        PageBack.INSTANCE.setHandler(handler);
        return new UnifyPageKt$UnifyPage$lambda$1$0$$inlined$onDispose$1(handler);
    }

    private static final Unit registerBackHandler$lambda$3$lambda$2(lp1 $cur$delegate) {
        readPageCallback($cur$delegate).invoke();
        return Unit.INSTANCE;
    }

    private static final Unit onDismiss$lambda$0(lp1 $cur$delegate) {
        readPageCallback($cur$delegate).invoke();
        return Unit.INSTANCE;
    }

    private static final Unit noopPageBody() {
        return Unit.INSTANCE;
    }

    /**
     * Calls UnifyPage again with the stored arguments and $changed | 1 passed through t30.Y.
     */
    private static final Unit renderUnifyPageImpl(String $title, Function0 $onDismiss, s90 $actions, s90 $content, int $changed, int $default, mn composer, int $changed1) {
        UnifyPage($title, $onDismiss, $actions, $content, composer, t30.Y($changed | 1), $default);
        return Unit.INSTANCE;
    }

    public static Unit backHandlerDismiss(lx0 currentDismiss) {
        return onDismiss$lambda$0(currentDismiss);
    }

    /**
     * Forwards to registerBackHandler; lx0 is passed where lp1 is expected.
     */
    public static tx registerBackHandlerEffect(lx0 currentDismiss, ux effectScope) {
        return registerBackHandler(currentDismiss, effectScope);
    }

    public static Unit pageBackDismiss(lp1 currentDismiss) {
        return registerBackHandler$lambda$3$lambda$2(currentDismiss);
    }

    public static Unit unifyPageRecompose(String title, Function0 onDismiss, s90 actions, s90 content, int $changed, int $default, mn composer, int $changed1) {
        return renderUnifyPageImpl(title, onDismiss, actions, content, $changed, $default, composer, $changed1);
    }

    /**
     * Forwards to noopPageBody, which returns Unit without side effects.
     */
    public static Unit noopClick() {
        return noopPageBody();
    }
}

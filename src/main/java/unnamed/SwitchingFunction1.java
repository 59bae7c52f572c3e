/*
 * Packs many one-argument callbacks into a single Function1: the type byte fixed at construction
 * picks a branch of invoke, and no other state is kept, so one instance always runs the same
 * branch. Each branch casts p to the class it expects, so a mismatched argument throws
 * ClassCastException. Most branches forward to AppViewModel helpers or n10.z and return their
 * result; the rest return a constant, Unit or p itself.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.content.Context;
import app.evbelia.data.SettingsStore;
import app.evbelia.ui.AppViewModel;
import app.evbelia.ui.screens.LoginState;

public final class SwitchingFunction1 implements Function1 {
    public final byte type;

    public SwitchingFunction1(byte type) {
        this.type = type;
    }

    @Override
    public final Object invoke(Object p) {
        byte type = this.type;
        Unit unit = Unit.INSTANCE;
        switch (type) {
            case 0: {
                s71 state = (s71) p;
                // Cases 0 and 1 use p only in a cast and always answer true; a null p passes the
                // cast.
                return true;
            }
            case 1: {
                h70 tag = (h70) p;
                return Boolean.TRUE;
            }
            case 2:
                return n10.z((bj1) p);
            case 3:
                // Returns p itself, cast to b71.
                return (b71) p;
            case 4: {
                g51 viewContext = (g51) p;
                // The kf.D lookup with y4.a runs first and its result is dropped; the Resources
                // come from the Context found under y4.b.
                ProducerFactory contextKey = y4.a;
                viewContext.getClass();
                kf.D(viewContext, contextKey);
                return ((Context) kf.D(viewContext, y4.b)).getResources();
            }
            case 5:
                return n10.z((bj1) p);
            case 6: {
                ij1 encoder = (ij1) p;
                dk0[] fields = gj1.a;
                // Cases 6 and 8 differ only in the fj1 field handed to the encoder along with
                // Unit.
                encoder.a(fj1.x, unit);
                return unit;
            }
            case 7: {
                ((Long) p).getClass();
                return unit;
            }
            case 8: {
                ij1 encoder = (ij1) p;
                dk0[] fields = gj1.a;
                encoder.a(fj1.w, unit);
                return unit;
            }
            case 9: {
                ((Long) p).getClass();
                return unit;
            }
            case 10: {
                x51 side = (x51) p;
                return unit;
            }
            case 11:
                // True unless p is a u31.
                return !((ra) p instanceof u31);
            case 12:
                // Cases 12 to 28 hand p unchanged to AppViewModel helpers and return their result.
                return AppViewModel.normalizeCandidate((String) p);
            case 13:
                return AppViewModel.mapText((String) p);
            case 14:
                return AppViewModel.startGoogle2((LoginState) p);
            case 15:
                return AppViewModel.clearLoginError2((LoginState) p);
            case 16:
                return AppViewModel.applyFlowToSplit2((SettingsStore.Settings) p);
            case 17:
                return AppViewModel.advanceAuthCallback((LoginState) p);
            case 18:
                return AppViewModel.finishAuthCallback((LoginState) p);
            case 19:
                return AppViewModel.planKeyOf((String) p);
            case 20:
                return AppViewModel.finishEmailSubmit((LoginState) p);
            case 21:
                return AppViewModel.onAuthCallback2((LoginState) p);
            case 22:
                return AppViewModel.telegramLoginUrl2((LoginState) p);
            case 23:
                return AppViewModel.exchangeTelegram2((LoginState) p);
            case 24:
                return AppViewModel.selectTor2((SettingsStore.Settings) p);
            case 25:
                return AppViewModel.backToEmail2((LoginState) p);
            case 26:
                return AppViewModel.selectAuto2((SettingsStore.Settings) p);
            case 27:
                return AppViewModel.submitCode2((LoginState) p);
            case 28:
                return AppViewModel.resendCode2((LoginState) p);
            // Default branch for any other type: value is null-checked and given to bu0.x, and
            // Unit is returned.
            default: {
                ae value = (ae) p;
                value.getClass();
                bu0.x(value);
                return unit;
            }
        }
    }
}

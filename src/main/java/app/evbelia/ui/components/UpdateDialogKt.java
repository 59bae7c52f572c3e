/*
 * Renders the update-available dialog. UpdateDialog uses its parameters' change bits to decide
 * whether to rebuild, derives the download and install state from the phase, and passes
 * UnifyDialog a title, the version, a dismiss callback and a content lambda. The content cleans
 * the update's release notes, translates known lines through RELEASE_NOTE_KEYS and the "updates"
 * translator, and lists them, with a fallback sentence when none remain. Depending on state it
 * then adds a disconnect note, a percentage label with a progress bar, and an update button driven
 * by the idle phase. The public wrappers near the end forward unchanged to the private lambdas;
 * the restart callback set in UpdateDialog calls updateDialogRestart.
 */
package app.evbelia.ui.components;

import app.evbelia.data.AvailableUpdate;
import app.evbelia.ui.AppViewModel;
import app.evbelia.ui.i18n.TranslatorKt;
import app.evbelia.ui.theme.UnifyColors;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import kotlin.Unit;
import unnamed.bc;
import unnamed.bk;
import unnamed.bu0;
import unnamed.c;
import kotlin.collections.CollectionsKt;
import unnamed.cv0;
import kotlin.jvm.functions.Function0;
import unnamed.em0;
import unnamed.fv0;
import unnamed.g51;
import unnamed.gd0;
import unnamed.gj1;
import unnamed.gl;
import unnamed.gq1;
import unnamed.ij1;
import unnamed.iu0;
import unnamed.iv1;
import unnamed.ka0;
import unnamed.kf;
import unnamed.l10;
import unnamed.ln;
import unnamed.mn;
import unnamed.n10;
import unnamed.no1;
import unnamed.ny1;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import unnamed.oe1;
import unnamed.pa1;
import unnamed.s90;
import unnamed.si0;
import unnamed.t30;
import unnamed.tf;
import unnamed.ti0;
import kotlin.collections.MapsKt;
import unnamed.ub;
import unnamed.ve1;
import unnamed.vk;
import unnamed.wk;
import unnamed.x2;
import unnamed.xe1;
import unnamed.y20;
import unnamed.yi1;

/**
 * Holds RELEASE_NOTE_KEYS, an exact-match table from cleaned English note lines to translation
 * keys. Several lines share one key, for example note_protocol and note_dns.
 */
public final class UpdateDialogKt {
    // Maps English release-note lines to their translation keys
    private static final Map<String, String> RELEASE_NOTE_KEYS = MapsKt.mapOf(new Pair[]{new Pair("YouTube stays in the VPN with Google split on", "note_v112_youtube"), new Pair("Clearer update errors, no Later button", "note_v112_updater"), new Pair("Installer no longer launches system tools (Defender-safe)", "note_v111_installer"), new Pair("Steam image host added to Gaming", "note_v111_steam"), new Pair("Production clean-up", "note_v111_cleanup"), new Pair("First production release", "note_v1"), new Pair("Post-quantum XHTTP, TCP fallback", "note_v1_pq"), new Pair("Live connections in Stats", "note_v1_connections"), new Pair("Simpler server picker", "note_v1_configure"), new Pair("Faster seamless switching", "note_v1_switch"), new Pair("Seamless server and mode switching", "note_seamless"), new Pair("Faster, more reliable connects", "note_connect"), new Pair("Tor over VPN and Multi-Hop", "note_privacy"), new Pair("Post-quantum transport ready", "note_pq"), new Pair("Auto-connects to your fastest server", "note_fastest"), new Pair("Full Tunnel DNS fixed", "note_dns"), new Pair("Slimmer protocol list", "note_protocol"), new Pair("Refreshed interface", "note_ui"), new Pair("Subscription link + QR", "note_qr"), new Pair("Per-app protocol selection applies to every client", "note_protocol"), new Pair("Full Tunnel resolves DNS in-tunnel (fixes Google/YouTube)", "note_dns"), new Pair("Real brand logos in the Split Tunneling app and domain lists", "note_logos"), new Pair("Automatic updates — UNIFY now keeps itself up to date", "note_auto"), new Pair("Faster, silent reconnects after a network drop", "note_reconnect"), new Pair("Kill switch and full-tunnel hardening", "note_killswitch")});

    /**
     * $changed packs a status per parameter in successive bit slots: update in bits 0-2, phase
     * 0x30, connected 0x180, onUpdateNow 0xc00, onDismiss 0x6000, icon 0x30000. $default bit 0x20
     * means the caller omitted icon.
     */
    public static final void UpdateDialog(AvailableUpdate update, AppViewModel.UpdatePhase phase, boolean connected, Function0 onUpdateNow,
            Function0 onDismiss, s90 icon, mn composer, int $changed, int $default) {
        // Starts from the caller's bits and fills in only the slots the caller left at zero, so
        // statuses the caller already knows are not recomputed.
        int $dirty = $changed;
        ka0 composerImpl = (ka0) composer;
        composerImpl.a0(63042655);
        if (($changed & 6) == 0) {
            // Bit 8 of the caller's bits selects which of two composer comparisons checks update.
            // A true result writes 4 (changed) into the slot, otherwise 2 (unchanged).
            $dirty = ((($changed & 8) == 0 ? composerImpl.f(update) : composerImpl.h(update)) ? 4 : 2) | $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= (($changed & 0x40) == 0 ? composerImpl.f(phase) : composerImpl.h(phase)) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            $dirty |= composerImpl.g(connected) ? 256 : 128;
        }
        if (($changed & 0xc00) == 0) {
            $dirty |= composerImpl.h(onUpdateNow) ? 2048 : 1024;
        }
        if (($changed & 0x6000) == 0) {
            $dirty |= composerImpl.h(onDismiss) ? 16384 : 8192;
        }
        boolean iconDefaulted = ($default & 0x20) != 0;
        // An omitted icon gets a fixed slot value of 0x30000 instead of being compared, because
        // the default lambda is substituted below.
        if (iconDefaulted) {
            $dirty |= 0x30000;
        } else if ((0x30000 & $changed) == 0) {
            $dirty |= composerImpl.h(icon) ? 131072 : 65536;
        }
        // The mask 0x12493 keeps bit 0 plus the low "unchanged" bit of each slot. If every
        // parameter reports unchanged (2, 16, 128, 1024, 8192, 65536) and bit 0 is clear, the
        // masked value is exactly 74898 and the second argument is false.
        if (composerImpl.R($dirty & 1, (0x12493 & $dirty) != 74898)) {
            if (iconDefaulted) {
                // The default icon is a shared singleton lambda, so an omitted icon does not
                // allocate a new lambda on each pass.
                icon = ComposableSingletons$UpdateDialogKt.INSTANCE.getLambda$_1441241275$app();
            }
            // Translation lookups in this dialog use the "updates" scope. The same function object
            // is passed into the content and its cached semantics block.
            Function1 rememberT = TranslatorKt.rememberT("updates", composerImpl, 6);
            AppViewModel.UpdatePhase.Downloading downloading;
            // downloading stays null for every phase other than Downloading, so the content later
            // treats a non-null value as "show progress".
            if (phase instanceof AppViewModel.UpdatePhase.Downloading) {
                downloading = (AppViewModel.UpdatePhase.Downloading) phase;
            } else {
                downloading = null;
            }
            boolean installing = phase.equals(AppViewModel.UpdatePhase.Installing.INSTANCE);
            // The dialog cannot be dismissed while an update is downloading or installing
            boolean busy = downloading != null || installing;
            // The flag word moves onDismiss's bits (0xe000 >> 9) into the 0x70 slot and icon's
            // bits (0x70000 >> 6) into the 0x1c00 slot. These match UnifyDialog's second and
            // fourth arguments, and the constant 0x180000 is added for the content argument.
            UnifyDialogKt.UnifyDialog((String) rememberT.invoke("update_available"), onDismiss, !busy, (kotlin.jvm.functions.Function2) ka0.lambda(icon), false, update.getVersion(),
                    kf.E(237671769, new no1(connected, rememberT, downloading, phase, onUpdateNow, update), composerImpl), composerImpl.real,
                    $dirty >> 9 & 0x70 | 0x180000 | $dirty >> 6 & 0x1c00, 16);
        } else {
            // Reached when nothing changed. No dialog content is built on this pass.
            composerImpl.U();
        }
        // A restart callback is attached only when the composer returns a scope.
        pa1 scope = composerImpl.t();
        if (scope != null) {
            // icon may have been reassigned to the default above, and a Java lambda can capture
            // only effectively final locals, so the resolved value is copied first.
            s90 finalIcon = icon;
            scope.d = (restartComposer, restartChanged) -> updateDialogRestart(update, phase, connected, onUpdateNow, onDismiss, finalIcon, $changed, $default, (mn) restartComposer, (Integer) restartChanged);
        }
    }

    /**
     * Builds the dialog body as one column: the note list or a fallback line, an optional
     * disconnect note, optional download progress, then the update button.
     */
    private static final Unit UpdateDialog$lambda$0(boolean unlockedByAd, Function1 rememberT, AppViewModel.UpdatePhase.Downloading downloading,
            AppViewModel.UpdatePhase updatePhase, Function0 onUpdateNow, AvailableUpdate availableUpdate, mn composer, int $changed) {
        // These four keys are reused for the column, every note row and the progress box.
        gl setModifier = x2.C;
        gl setCompositeKeyHash = x2.F;
        gl setLocalMap = x2.D;
        gl setMeasurePolicy = x2.E;
        // The value 2 in the low two bits means "unchanged". Any other value forces the body to be
        // emitted.
        boolean shouldCompose = ($changed & 3) != 2;
        ka0 composerImpl = (ka0) composer;
        if (composerImpl.R($changed & 1, shouldCompose)) {
            wk columnPolicy = vk.a(new bc(6.0F, new c((byte) 3)), x2.s, composerImpl, 6);
            int compositeKeyHash = Long.hashCode(composerImpl.T);
            g51 localMap = composerImpl.l();
            cv0 baseModifier = cv0.a;
            fv0 materialized = ny1.J(composerImpl, baseModifier);
            // The same setup sequence is repeated for each note row and for the progress box. Each
            // one is paired with a p(true) call after its children, and that pairing must stay
            // balanced.
            composerImpl.c0();
            if (composerImpl.S) {
                composerImpl.k();
            } else {
                composerImpl.m0();
            }
            n10.N(composerImpl, setMeasurePolicy, columnPolicy);
            n10.N(composerImpl, setLocalMap, localMap);
            n10.N(composerImpl, setCompositeKeyHash, compositeKeyHash);
            n10.J(composerImpl);
            n10.N(composerImpl, setModifier, materialized);
            // Strip leading bullet characters and surrounding whitespace from each note line
            Iterable lines = gq1.x0(availableUpdate.getNotes());
            ArrayList<String> cleaned = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(lines, 10));
            // Removes leading whitespace, one hyphen, en dash or bullet, and the spaces after it.
            // For example, "  • Faster, more reliable connects" becomes "Faster, more reliable
            // connects", which then matches a key in RELEASE_NOTE_KEYS.
            Pattern pattern = Pattern.compile("^\\s*[-–•]\\s*");
            for (String line : (Iterable<String>) lines) {
                String replaceAll = pattern.matcher(line).replaceAll("");
                cleaned.add(gq1.M0(replaceAll).toString());
            }
            // Lines that are empty after cleaning, such as blank lines or a bare "-", are dropped
            // so that no empty rows are drawn.
            ArrayList<String> nonEmpty = new ArrayList<>();
            int size = cleaned.size();
            int index = 0;
            while (index < size) {
                String line = cleaned.get(index);
                index++;
                if (line.length() > 0) {
                    nonEmpty.add(line);
                }
            }
            List notes = bk.m0(nonEmpty, 8);
            // When no note lines remain, one translated "new_version_available" sentence is shown
            // instead.
            if (notes.isEmpty()) {
                composerImpl.Z(1138500146);
                iv1.b((String) rememberT.invoke("new_version_available"), null, UnifyColors.INSTANCE.getLight_0d7_KjU(),
                        l10.p(12), null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 24576, 0, 262122);
                composerImpl.p(false);
            } else {
                // Both branches open and close a group with different keys, so either path leaves
                // the composer nesting consistent.
                composerImpl.Z(1138604895);
                composerImpl.p(false);
            }
            composerImpl.Z(1006561392);
            // Emits one row per note: a dash marker, a spacer and the note text.
            for (String note : (List<String>) notes) {
                xe1 rowPolicy = ve1.a(kf.c_2, x2.p, composerImpl, 0);
                int rowKeyHash = Long.hashCode(composerImpl.T);
                g51 rowLocalMap = composerImpl.l();
                fv0 rowMaterialized = ny1.J(composerImpl, baseModifier);
                composerImpl.c0();
                if (composerImpl.S) {
                    composerImpl.k();
                } else {
                    composerImpl.m0();
                }
                n10.N(composerImpl, setMeasurePolicy, rowPolicy);
                n10.N(composerImpl, setLocalMap, rowLocalMap);
                n10.N(composerImpl, setCompositeKeyHash, rowKeyHash);
                n10.J(composerImpl);
                n10.N(composerImpl, setModifier, rowMaterialized);
                UnifyColors colors = UnifyColors.INSTANCE;
                iv1.b("–", null, colors.getLight_0d7_KjU(), l10.p(12), null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, composerImpl, 24582, 0, 262122);
                y20.b(composerImpl, ny1.e0(baseModifier, 8.0F));
                // Lookup uses the cleaned line exactly. For example, "Full Tunnel DNS fixed"
                // yields "note_dns" and its translation, while any unlisted or reworded line has
                // no key.
                String str = RELEASE_NOTE_KEYS.get(note);
                String str2;
                // If there is no key, or the translator returns null for it, the cleaned English
                // line is shown as is.
                if (str == null || (str2 = (String) rememberT.invoke(str)) == null) {
                    str2 = note;
                }
                long noteColor = colors.getLight_0d7_KjU();
                long noteFontSize = l10.p(12);
                iv1.b(str2, new em0(1.0F, true), noteColor, noteFontSize, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composerImpl, 24576, 0, 262120);
                composerImpl.p(true);
            }
            composerImpl.p(false);
            composerImpl.p(true);
            // Receives the connected value passed to UpdateDialog. It adds the translated
            // "disconnect_note" under a 12-unit spacer.
            if (unlockedByAd) {
                composerImpl.Z(-1920248925);
                y20.b(composerImpl, ny1.B(baseModifier, 12.0F));
                String disconnectText = (String) rememberT.invoke("disconnect_note");
                long disconnectColor = UnifyColors.INSTANCE.getLight_0d7_KjU();
                long disconnectFontSize = l10.p(12);
                // The semantics block is cached in the composer slot and rebuilt only when
                // rememberT differs or the slot still holds the ln.a marker.
                boolean invalid = composerImpl.f(rememberT);
                Object semanticsBlock = composerImpl.O();
                if (invalid || semanticsBlock == ln.a) {
                    semanticsBlock = new ub(rememberT, (byte) 5);
                    composerImpl.j0(semanticsBlock);
                }
                iv1.b(disconnectText, yi1.a(baseModifier, (Function1) semanticsBlock), disconnectColor, disconnectFontSize, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, composerImpl, 24576, 0, 262120);
                composerImpl.p(false);
            } else {
                composerImpl.Z(-1919966391);
                composerImpl.p(false);
            }
            // Shown only in the Downloading phase.
            if (downloading != null) {
                composerImpl.Z(-1919909568);
                y20.b(composerImpl, ny1.B(baseModifier, 12.0F));
                Object downloadingLabel = rememberT.invoke("downloading");
                int percent = downloading.getPercent();
                // The text joins the translated label, a space and the percent. For example, 45
                // gives "<label> 45%".
                String progressText = downloadingLabel + " " + percent + "%";
                UnifyColors colors = UnifyColors.INSTANCE;
                iv1.b(progressText, null, colors.getWhite_0d7_KjU(), l10.p(12), null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, composerImpl, 24576, 0, 262122);
                y20.b(composerImpl, ny1.B(baseModifier, 6.0F));
                // The track is built with 1.0F and a height of 4, on a surface-coloured
                // background.
                fv0 track = bu0.j(ny1.B(ny1.A(baseModifier, 1.0F), 4.0F), oe1.a(2.0F));
                long trackColor = colors.getBgSurface_0d7_KjU();
                gd0 backgroundShape = kf.l;
                fv0 trackBackground = si0.e(track, trackColor, backgroundShape);
                iu0 boxPolicy = tf.c(x2.g, false);
                int boxKeyHash = Long.hashCode(composerImpl.T);
                g51 boxLocalMap = composerImpl.l();
                fv0 boxMaterialized = ny1.J(composerImpl, trackBackground);
                composerImpl.c0();
                if (composerImpl.S) {
                    composerImpl.k();
                } else {
                    composerImpl.m0();
                }
                n10.N(composerImpl, setMeasurePolicy, boxPolicy);
                n10.N(composerImpl, setLocalMap, boxLocalMap);
                n10.N(composerImpl, setCompositeKeyHash, boxKeyHash);
                n10.J(composerImpl);
                n10.N(composerImpl, setModifier, boxMaterialized);
                // Filled part of the progress bar
                tf.a(si0.e(ny1.B(ny1.A(baseModifier, downloading.getPercent() / 100.0F), 4.0F), colors.getBlue_0d7_KjU(),
                        backgroundShape), composerImpl, 0);
                composerImpl.p(true);
                composerImpl.p(false);
            } else {
                composerImpl.Z(-1919193623);
                composerImpl.p(false);
            }
            y20.b(composerImpl, ny1.B(baseModifier, 16.0F));
            String updateNowText = (String) rememberT.invoke("update_now");
            // Compares the phase with the Idle singleton.
            boolean isIdle = ti0.u(updatePhase, AppViewModel.UpdatePhase.Idle.INSTANCE);
            // The button receives the idle result as its fourth argument and its negation as its
            // sixth, so those two flags always disagree while downloading or installing.
            SettingsRowsKt.PrimaryActionButton(updateNowText, onUpdateNow, null, isIdle, null, !isIdle, composerImpl.real, 0, 20);
        } else {
            composerImpl.U();
        }
        return Unit.INSTANCE;
    }

    /**
     * Attaches the translated "disconnect_note" to the given semantics receiver through gj1.b.
     */
    private static final Unit UpdateDialog$lambda$0$1$0(Function1 rememberT, ij1 semantics) {
        gj1.b((String) rememberT.invoke("disconnect_note"), semantics);
        return Unit.INSTANCE;
    }

    /**
     * Re-enters UpdateDialog with the captured arguments and a fresh composer, keeping the
     * original $default.
     */
    private static final Unit UpdateDialog$lambda$1(AvailableUpdate availableUpdate, AppViewModel.UpdatePhase updatePhase, boolean connected,
            Function0 onUpdateNow, Function0 onDismiss, s90 icon, int $changed, int $default, mn composer, int restartChanged) {
        // Bit 0 is set on $changed before t30.Y adjusts it, so the restarted call starts with that
        // bit forced on.
        UpdateDialog(availableUpdate, updatePhase, connected, onUpdateNow, onDismiss, icon, composer, t30.Y($changed | 1), $default);
        return Unit.INSTANCE;
    }

    /**
     * Public entry for the dialog body. It forwards every argument unchanged to
     * UpdateDialog$lambda$0.
     */
    public static Unit updateDialogContent(boolean unlockedByAd, Function1 rememberT, AppViewModel.UpdatePhase.Downloading downloading,
            AppViewModel.UpdatePhase updatePhase, Function0 onUpdateNow, AvailableUpdate availableUpdate, mn composer, int $changed) {
        return UpdateDialog$lambda$0(unlockedByAd, rememberT, downloading, updatePhase, onUpdateNow, availableUpdate, composer, $changed);
    }

    /**
     * Public target of the restart callback stored on the scope in UpdateDialog.
     */
    public static Unit updateDialogRestart(AvailableUpdate availableUpdate, AppViewModel.UpdatePhase updatePhase, boolean connected,
            Function0 onUpdateNow, Function0 onDismiss, s90 icon, int $changed, int $default, mn composer, int restartChanged) {
        return UpdateDialog$lambda$1(availableUpdate, updatePhase, connected, onUpdateNow, onDismiss, icon, $changed, $default, composer,
                restartChanged);
    }

    /**
     * Public entry for the disconnect-note semantics lambda.
     */
    public static Unit disconnectNoteSemantics(Function1 rememberT, ij1 semantics) {
        return UpdateDialog$lambda$0$1$0(rememberT, semantics);
    }

    /**
     * Returns the shared table itself, not a copy made here.
     */
    public static final Map<String, String> getRELEASE_NOTE_KEYS() {
        return RELEASE_NOTE_KEYS;
    }
}

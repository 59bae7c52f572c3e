/*
 * Builds the two split-routing list screens. SplitAppsScreen shows installed apps sorted by their
 * shown name and filtered by a search query. SplitDomainsScreen shows service entries, custom
 * domains and domain groups in one filtered card, with an optional second card for deleted
 * services. Both screens keep their passing UI state (search text, the item whose rules modal is
 * open, the item awaiting removal) in slots. Each slot is created only while it still reads ln.a,
 * and ConfirmRemoveModal, DomainGroupModal or SourceRulesModal is added when its slot is set. Rows
 * are built from SplitRow, RowActions, RowIconButton and DeletedServiceRow, and DomainGroupModal
 * validates its drafts with hasEntrySeparator, the two normalisers, coveredNames and
 * checkSeedAddresses before it calls onSubmit.
 */
package app.evbelia.ui.screens;

import app.evbelia.data.InstalledApp;
import app.evbelia.data.IpRules;
import app.evbelia.data.RuleField;
import app.evbelia.data.RuleSource;
import app.evbelia.data.SettingsStore;
import app.evbelia.data.SourceRulesKt;
import app.evbelia.data.SplitCatalog;
import app.evbelia.ui.components.AppIconKt;
import app.evbelia.ui.components.ControlsKt;
import app.evbelia.ui.components.NoticeKind;
import app.evbelia.ui.components.NotificationKt;
import app.evbelia.ui.components.PrimitivesKt;
import app.evbelia.ui.components.SettingsRowsKt;
import app.evbelia.ui.components.UnifyDialogKt;
import app.evbelia.ui.i18n.TranslatorKt;
import app.evbelia.ui.icons.UnifyIcons;
import app.evbelia.ui.theme.UnifyColors;

import java.net.IDN;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import unnamed.ComposeLambdaAdapter;
import unnamed.ZeroArgTask;
import kotlin.Unit;
import unnamed.a50;
import unnamed.bc;
import unnamed.bk;
import unnamed.bu0;
import unnamed.c;
import kotlin.collections.CollectionsKt;
import unnamed.cv0;
import kotlin.jvm.functions.Function0;
import unnamed.dt;
import androidx.compose.ui.graphics.vector.ImageVector;
import unnamed.ek1;
import unnamed.el1;
import unnamed.em0;
import unnamed.fg1;
import unnamed.fn;
import unnamed.fv0;
import unnamed.g51;
import unnamed.gl;
import unnamed.gq1;
import unnamed.gu;
import unnamed.he1;
import kotlin.Triple;
import unnamed.i52;
import unnamed.id1;
import unnamed.im0;
import unnamed.iu0;
import unnamed.iv1;
import unnamed.j31;
import unnamed.j71;
import unnamed.j8;
import unnamed.je;
import unnamed.ka0;
import unnamed.kf;
import unnamed.kk1;
import unnamed.l10;
import unnamed.ln;
import unnamed.ln0;
import unnamed.lo;
import unnamed.lp1;
import unnamed.lx0;
import unnamed.mb1;
import unnamed.mn;
import unnamed.mo1;
import unnamed.n10;
import unnamed.nm;
import unnamed.no1;
import unnamed.nq1;
import unnamed.ny1;
import kotlin.Pair;
import unnamed.o5;
import kotlin.jvm.functions.Function1;
import unnamed.oe1;
import unnamed.ot;
import unnamed.ot0;
import unnamed.pa1;
import unnamed.po1;
import unnamed.pr0;
import unnamed.pw0;
import unnamed.qo1;
import unnamed.ro1;
import unnamed.s10;
import unnamed.s7;
import unnamed.s90;
import unnamed.si0;
import unnamed.t30;
import kotlin.jvm.functions.Function3;
import unnamed.tf;
import unnamed.ti0;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function4;
import unnamed.un0;
import unnamed.uo1;
import unnamed.ve1;
import unnamed.vk;
import unnamed.vo1;
import unnamed.w40;
import unnamed.wk;
import unnamed.x2;
import unnamed.x8;
import unnamed.xe;
import unnamed.xe1;
import unnamed.xg1;
import unnamed.xk;
import unnamed.xx;
import unnamed.y20;
import unnamed.ye;
import unnamed.z8;
import unnamed.ze0;
import unnamed.zj1;

/**
 * Holds only static members: three spacing constants, the composable functions for both screens,
 * and public forwarders whose bodies are the private lambda methods further down, so other classes
 * can reach them.
 */
public final class SplitListScreensKt {
    /**
     * Vertical gap between one labelled field block and the next in DomainGroupModal's form; also
     * readable through getFormBlockGap.
     */
    private static final float FormBlockGap;
    /**
     * Gap between a FieldLabel and the text field directly under it in DomainGroupModal.
     */
    private static final float FormLabelGap;
    /**
     * Gap above the create button in DomainGroupModal; its value is set in the static block from
     * the rules modal rather than from a literal.
     */
    private static final float FormActionGap;

    static {
        FormBlockGap = 12.0F;
        FormLabelGap = 12.0F;
        // Read from SourceRulesModalKt when this class initialises, so the create button here sits
        // at the same distance from the last field as the value the rules modal reports for its
        // save gap.
        FormActionGap = SourceRulesModalKt.getRulesSaveGap();
    }

    /**
     * Forwards to SplitAppsScreen$lambda$10$1$0$0, which hands onRemove the app's package name
     * string rather than the InstalledApp object.
     */
    public static Unit removeAppPackage(Function1 onRemove, InstalledApp app) {
        return SplitAppsScreen$lambda$10$1$0$0(onRemove, app);
    }

    /**
     * Forwards to SplitDomainsScreen$lambda$0$0, which only checks that id is non-null and changes
     * nothing else.
     */
    public static Unit noOpRestore(String id) {
        return SplitDomainsScreen$lambda$0$0(id);
    }

    /**
     * Forwards to the lambda that calls onDeleteService with the entry's id; it is the action
     * stored for a service removal and runs only after the user confirms.
     */
    public static Unit removeServiceById(Function1 onDeleteService, SplitCatalog.Entry entry) {
        return SplitDomainsScreen$lambda$21$0$0$0$2$8$1$0$0(onDeleteService, entry);
    }

    /**
     * Shows a confirmation dialog for removing the item called name. The title comes from the
     * 'remove_title' key of the 'split' translations, and the body, ConfirmRemoveModal$lambda$0,
     * shows the warning and a destructive button. Three dirty fields: name at 0x6, onRemove at
     * 0x30 and onDismiss at 0x180.
     */
    private static final void ConfirmRemoveModal(String name, Function0 onRemove, Function0 onDismiss, mn composer, int changed) {
        ka0 impl = (ka0) composer;
        impl.a0(308248838);
        int dirty;
        // Each parameter owns two bits of dirty. A field left at 0 in changed is filled from a
        // comparison of the argument: the higher value (4, 32, 256) when impl.f or impl.h returns
        // true, the lower one (2, 16, 128) otherwise. A field the caller already set is copied
        // unchanged.
        if ((changed & 6) == 0) {
            dirty = (impl.f(name) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= impl.h(onRemove) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= impl.h(onDismiss) ? 256 : 128;
        }
        // 0x93 keeps the low bit and the high bit of each field. The test fails only for 146,
        // which is 2 + 16 + 128: low bit clear and every field at its false value. Example:
        // changed = 0 with all three checks false gives dirty 146, so impl.R gets false and the
        // else branch calls impl.U() instead of building the dialog.
        if (impl.R(dirty & 1, (dirty & 0x93) != 146)) {
            Function1 t = TranslatorKt.rememberT("split", impl, 6);
            // dirty >> 3 & 0x70 moves onDismiss's field from 0x180 down to 0x70, the field of
            // UnifyDialog's second argument, which is onDismiss there as well. The body is wrapped
            // by kf.E under a fixed key and holds t, name and both callbacks.
            UnifyDialogKt.UnifyDialog((String) t.invoke("remove_title"), onDismiss, false, null, false, null,
                    kf.E(1527290496, new je(t, name, onRemove, onDismiss, (byte) 4), impl), impl.real,
                    dirty >> 3 & 0x70 | 0x180000, 60);
        } else {
            impl.U();
        }
        // When impl.t() returns a non-null scope, its d field receives a j8 built from the
        // original arguments and the caller's changed, not dirty, so a re-run starts from the same
        // inputs. ConfirmRemoveModal$lambda$1 shows the matching re-entry into this method.
        pa1 restartScope = impl.t();
        if (restartScope != null) {
            restartScope.d = new j8(name, onRemove, onDismiss, changed, (byte) 10);
        }
    }

    /**
     * Dialog body: the translated 'remove_warning' text, handed to nq1.h0 with the '{name}' token
     * and name, then a gap of the rules modal's size, then a destructive button. (changed & 3) !=
     * 2 lets the body render unless the low bit is clear and the field reads 2.
     */
    private static final Unit ConfirmRemoveModal$lambda$0(Function1 t, String name, Function0 onRemove, Function0 onDismiss, mn composer,
            int changed) {
        boolean shouldRender = (changed & 3) != 2;
        int forceFlag = changed & 1;
        ka0 impl = (ka0) composer;
        if (impl.R(forceFlag, shouldRender)) {
            iv1.b(nq1.h0((String) t.invoke("remove_warning"), "{name}", name), null,
                    UnifyColors.INSTANCE.getLight_0d7_KjU(), l10.p(12), null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    impl, 24576, 0, 262122);
            y20.b(impl, ny1.B(cv0.a, SourceRulesModalKt.getRulesModalGap()));
            String removeLabel = (String) t.invoke("remove");
            // The click handler is rebuilt when either callback's impl.f check returns true or the
            // slot still holds ln.a; otherwise the el1 stored on an earlier pass is reused, so the
            // same pair of callbacks keeps the same handler object.
            boolean callbacksChanged = impl.f(onRemove) | impl.f(onDismiss);
            Object clickSlot = impl.O();
            if (callbacksChanged || clickSlot == ln.a) {
                clickSlot = new el1(onRemove, onDismiss, (byte) 5);
                impl.j0(clickSlot);
            }
            SettingsRowsKt.DestructiveButton(removeLabel, (Function0) clickSlot, null, impl.real, 0, 4);
        } else {
            impl.U();
        }
        return Unit.INSTANCE;
    }

    /**
     * Runs onRemove before onDismiss; if onRemove throws, onDismiss is not reached and the
     * dialog's owner state is left as it was.
     */
    private static final Unit ConfirmRemoveModal$lambda$0$0$0(Function0 onRemove, Function0 onDismiss) {
        onRemove.invoke();
        onDismiss.invoke();
        return Unit.INSTANCE;
    }

    /**
     * Re-entry for the restart scope: calls ConfirmRemoveModal with the stored arguments and
     * t30.Y(changed | 1); the flags argument is ignored. Bit 0 of changed is the value the modal's
     * impl.R(dirty & 1, ...) call receives.
     */
    private static final Unit ConfirmRemoveModal$lambda$1(String name, Function0 onRemove, Function0 onDismiss, int changed,
            mn composer, int flags) {
        ConfirmRemoveModal(name, onRemove, onDismiss, composer, t30.Y(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Forwards to the lambda that calls onToggleCustom with the domain and !enabled, so an active
     * domain is switched off and an inactive one switched on.
     */
    public static Unit toggleCustomDomain(s90 onToggleCustom, String domain, boolean enabled) {
        return SplitDomainsScreen$lambda$21$0$0$0$2$3$0(onToggleCustom, domain, enabled);
    }

    /**
     * Row for a service that was deleted: an icon and name inside a dimmed inner row, then an undo
     * button described by restoreLabel. Five dirty fields, built as in ConfirmRemoveModal: name
     * 0x6, domain 0x30, restoreLabel 0x180, enabled 0xc00, onRestore 0x6000.
     */
    private static final void DeletedServiceRow(String name, String domain, String restoreLabel, boolean enabled,
            Function0 onRestore, mn composer, int changed) {
        ka0 impl = (ka0) composer;
        impl.a0(315701821);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (impl.f(name) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= impl.f(domain) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= impl.f(restoreLabel) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= impl.g(enabled) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= impl.h(onRestore) ? 16384 : 8192;
        }
        // 0x2493 picks the low bit and the high bit of each of the five fields; 9362 = 2 + 16 +
        // 128 + 1024 + 8192 is the all-false pattern, the only value for which the row is not
        // rebuilt.
        if (impl.R(dirty & 1, (dirty & 0x2493) != 9362)) {
            // Same ny1 chain and values as SplitRow's rowModifier, so deleted rows keep the size
            // and spacing of the live rows. The difference is that SplitRow adds instantClickable
            // and this row does not.
            fv0 rowModifier = ny1.P(ny1.v(ny1.A(cv0.a, 1.0F), 0.0F, 44.0F, 1), 0.0F, 4.0F, 1);
            ye centerStart = x2.q;
            xe1 rowPolicy = ve1.a(new bc(12.0F, new c((byte) 3)), centerStart, impl, 54);
            // The block from here to the write through x2.C repeats for every layout node in this
            // file. The hash and locals are read before impl.c0(), and impl.S decides between
            // impl.k() and impl.m0(). Then policy, locals, hash and modifier are written in that
            // order, and each such block is paired with a later impl.p(true).
            int hashCode = Long.hashCode(impl.T);
            g51 locals = impl.l();
            fv0 rowMaterialized = ny1.J(impl, rowModifier);
            fn.c_2.getClass();
            impl.c0();
            if (impl.S) {
                impl.k();
            } else {
                impl.m0();
            }
            gl setPolicy = x2.E;
            n10.N(impl, setPolicy, rowPolicy);
            gl setLocals = x2.D;
            n10.N(impl, setLocals, locals);
            Integer integer = hashCode;
            gl setHash = x2.F;
            n10.N(impl, setHash, integer);
            n10.J(impl);
            gl setModifier = x2.C;
            n10.N(impl, setModifier, rowMaterialized);
            // Dimmed inner row for the deleted service's icon and name.
            fv0 innerModifier = ti0.s(new em0(1.0F, true), 0.4F);
            // The inner row reuses the outer row's 12-unit spacing and x2.q alignment; only its
            // modifier, built from em0(1.0F, true) and 0.4F, differs.
            xe1 innerPolicy = ve1.a(new bc(12.0F, new c((byte) 3)), centerStart, impl, 54);
            int innerHash = Long.hashCode(impl.T);
            g51 innerLocals = impl.l();
            fv0 innerMaterialized = ny1.J(impl, innerModifier);
            impl.c0();
            if (impl.S) {
                impl.k();
            } else {
                impl.m0();
            }
            n10.N(impl, setPolicy, innerPolicy);
            n10.N(impl, setLocals, innerLocals);
            // w40.q receives the hash together with the x2.F setter, covering the hash write that
            // the outer row makes directly with n10.N.
            w40.q(innerHash, impl, setHash, impl);
            n10.N(impl, setModifier, innerMaterialized);
            // dirty << 3 & 0x70 moves name's field from 0x6 to 0x70, AppIcon's second argument,
            // and dirty << 9 & 0xe000 moves domain's field from 0x70 to 0xe000, its fifth
            // argument; the 6 fills the field of the empty first argument. An empty first argument
            // with a domain fifth is the shape used for group, custom domain and service icons,
            // while app icons pass a package name first.
            AppIconKt.AppIcon_jIwJxvA("", name, null, 0.0F, domain, false, impl.real,
                    dirty << 3 & 0x70 | 6 | dirty << 9 & 0xe000, 44);
            // Name in white at size 14 with the same trailing arguments SplitRow uses for its
            // title; dirty & 0xe forwards name's field unchanged because it is the first argument
            // on both sides.
            iv1.b(name, null, UnifyColors.INSTANCE.getWhite_0d7_KjU(), l10.p(14), null, 0L, null, null, 0L, 2, false,
                    1, 0, null, impl, dirty & 0xe | 0x6000, 24960, 241642);
            // Closes the inner row opened at the second impl.c0(), so the undo button is a sibling
            // of the dimmed row and outside the modifier built with 0.4F.
            impl.p(true);
            // dirty >> 3 & 0x1ff0 moves restoreLabel from 0x380 to 0x70, enabled from 0x1c00 to
            // 0x380 and onRestore from 0xe000 to 0x1c00, the second, third and fourth fields of
            // RowIconButton; the icon's field is left at 0.
            RowIconButton(UnifyIcons.INSTANCE.getUndo(), restoreLabel, enabled, onRestore, impl, dirty >> 3 & 0x1ff0);
            // Closes the outer row; with the call above it balances the two impl.c0() calls of
            // this row.
            impl.p(true);
        } else {
            impl.U();
        }
        pa1 restartScope = impl.t();
        if (restartScope != null) {
            // The s10 keeps the original five arguments and changed for the restart scope;
            // DeletedServiceRow$lambda$1 is the re-entry form.
            restartScope.d = new s10(name, domain, restoreLabel, enabled, onRestore, changed);
        }
    }

    private static final Unit DeletedServiceRow$lambda$1(String name, String domain, String restoreLabel,
            boolean enabled, Function0 onRestore, int changed, mn composer, int flags) {
        DeletedServiceRow(name, domain, restoreLabel, enabled, onRestore, composer, t30.Y(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Dialog that creates a domain group from one domain or CIDR, optional IP addresses, optional
     * CIDR ranges and an optional name. Five slots hold the name, domain, IP and CIDR drafts and
     * the error text, and normalised and isCidr are derived from the domain draft on each pass.
     * The form body is DomainGroupModal$lambda$18 and the error toast is
     * DomainGroupModal$lambda$17. The create button and the CIDR field's handler both go through
     * DomainGroupModal$submit, which either calls onSubmit and then onDismiss or sets the error
     * and keeps the dialog open.
     */
    public static final void DomainGroupModal(Set<String> takenDomains, s90 onSubmit, Function0 onDismiss, mn composer,
            int changed) {
        // getClass() on a null argument throws at once, before any slot is read.
        takenDomains.getClass();
        onSubmit.getClass();
        onDismiss.getClass();
        ka0 impl = (ka0) composer;
        impl.a0(-541595264);
        int dirty;
        if ((changed & 6) == 0) {
            // takenDomains's field uses impl.f when bit 0x8 of changed is clear and impl.h when it
            // is set; the two callbacks always use impl.h.
            dirty = (((changed & 8) == 0 ? impl.f(takenDomains) : impl.h(takenDomains)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= impl.h(onSubmit) ? 32 : 16;
        }
        int dirtyAll = (changed & 0x180) == 0 ? dirty | (impl.h(onDismiss) ? 256 : 128) : dirty;
        // matched is never reassigned; it only supplies the true branch of isCidr.
        boolean matched = true;
        if (impl.R(dirtyAll & 1, (dirtyAll & 0x93) != 146)) {
            Function1 t = TranslatorKt.rememberT("split", impl, 6);
            // Each draft slot is filled with l10.y("") only while it still reads ln.a, so text
            // already typed is kept on later passes of the dialog; the error slot starts from
            // l10.y(null) instead.
            Object nameSlot = impl.O();
            j71 empty = ln.a;
            if (nameSlot == empty) {
                nameSlot = l10.y("");
                impl.j0(nameSlot);
            }
            lx0 nameState = (lx0) nameSlot;
            Object domainSlot = impl.O();
            if (domainSlot == empty) {
                domainSlot = l10.y("");
                impl.j0(domainSlot);
            }
            lx0 domainState = (lx0) domainSlot;
            Object ipSlot = impl.O();
            if (ipSlot == empty) {
                ipSlot = l10.y("");
                impl.j0(ipSlot);
            }
            lx0 ipState = (lx0) ipSlot;
            Object cidrSlot = impl.O();
            if (cidrSlot == empty) {
                cidrSlot = l10.y("");
                impl.j0(cidrSlot);
            }
            lx0 cidrState = (lx0) cidrSlot;
            Object errorSlot = impl.O();
            if (errorSlot == empty) {
                errorSlot = l10.y(null);
                impl.j0(errorSlot);
            }
            lx0 errorState = (lx0) errorSlot;
            // normalised is recomputed only when the impl.f check on the domain draft returns true
            // or the slot is still empty, so typing in the name, IP or CIDR fields reuses the
            // stored value.
            boolean domainChanged = impl.f(DomainGroupModal$lambda$4(domainState));
            Object normalisedSlot = impl.O();
            if (domainChanged || normalisedSlot == empty) {
                // The IP normaliser is tried first and the domain normaliser only when it returns
                // null. A null from both leaves normalised null, which DomainGroupModal$submit
                // reports with 'invalid_domain'. parseDomainList uses the same two-step order.
                normalisedSlot = IpRules.INSTANCE.normalise(DomainGroupModal$lambda$4(domainState));
                if (normalisedSlot == null) {
                    normalisedSlot = NormaliseDomain.normaliseDomain(DomainGroupModal$lambda$4(domainState));
                }
                impl.j0(normalisedSlot);
            }
            String normalised = (String) normalisedSlot;
            // isCidr is true only when normalised is non-null and IpRules.isCidr accepts it; a
            // null or non-CIDR value gives false. It decides whether DomainGroupModal$submit runs
            // the coverage check.
            boolean isCidr = normalised == null || !IpRules.INSTANCE.isCidr(normalised) ? false : matched;
            // The dialog is titled by the 'domain' key. dirtyAll >> 3 & 0x70 moves onDismiss's
            // field from 0x180 to 0x70, UnifyDialog's onDismiss field. The vo1 given as content
            // carries every value the form and the submit path need.
            UnifyDialogKt.UnifyDialog((String) t.invoke("domain"), onDismiss, false,
                    kf.E(338479299, new o5(errorState, (byte) 3), impl), false, null,
                    kf.E(-1076933690, new vo1(normalised, t, isCidr, takenDomains, onSubmit, onDismiss, nameState,
                            domainState, ipState, cidrState, errorState), impl),
                    impl.real, dirtyAll >> 3 & 0x70 | 0x180c00, 52);
        } else {
            impl.U();
        }
        // The j8 keeps the original takenDomains, callbacks and changed; the draft slots are not
        // part of it, so a re-run reads them back from their slots.
        pa1 restartScope = impl.t();
        if (restartScope != null) {
            restartScope.d = new j8(takenDomains, onSubmit, onDismiss, changed, (byte) 11);
        }
    }

    /**
     * Suggested group name for an entry: a CIDR is passed through gq1.B0 with "/32" and then with
     * "/128", and anything else goes to domainBrand. The result is the name field's placeholder
     * and also the name used when the field is left blank.
     */
    private static final String DomainGroupModal$defaultName(String entry) {
        if (IpRules.INSTANCE.isCidr(entry)) {
            return gq1.B0(gq1.B0(entry, "/32"), "/128");
        }
        return domainBrand(entry);
    }

    /**
     * Reads the name draft, with DomainGroupModal$lambda$2 as its setter. The readers and setters
     * below pair up the same way for domain (4 and 5), IP (7 and 8), CIDR (10 and 11) and error
     * (13 and 14).
     */
    private static final String DomainGroupModal$lambda$1(lx0 state) {
        return (String) state.getValue();
    }

    private static final String DomainGroupModal$lambda$10(lx0 state) {
        return (String) state.getValue();
    }

    private static final void DomainGroupModal$lambda$11(lx0 state, String value) {
        state.setValue(value);
    }

    private static final String DomainGroupModal$lambda$13(lx0 state) {
        return (String) state.getValue();
    }

    private static final void DomainGroupModal$lambda$14(lx0 state, String value) {
        state.setValue(value);
    }

    /**
     * Error toast content: the message read from errorState, shown with NoticeKind.ERROR. Its
     * dismiss handler is a z8 over errorState built once while the slot is empty, and
     * clearGroupError exposes the lambda that writes null into that state.
     */
    private static final Unit DomainGroupModal$lambda$17(lx0 errorState, mn composer, int changed) {
        boolean shouldRender = (changed & 3) != 2;
        int forceFlag = changed & 1;
        ka0 impl = (ka0) composer;
        if (impl.R(forceFlag, shouldRender)) {
            String message = DomainGroupModal$lambda$13(errorState);
            NoticeKind kind = NoticeKind.ERROR;
            Object dismissSlot = impl.O();
            if (dismissSlot == ln.a) {
                dismissSlot = new z8(errorState, (byte) 25);
                impl.j0(dismissSlot);
            }
            NotificationKt.UnifyToast(message, kind, (Function0) dismissSlot, null, 0L, impl.real, 432, 24);
        } else {
            impl.U();
        }
        return Unit.INSTANCE;
    }

    /**
     * Writing null leaves the state empty until the next failed submit writes a new message.
     */
    private static final Unit DomainGroupModal$lambda$17$0$0(lx0 errorState) {
        DomainGroupModal$lambda$14(errorState, null);
        return Unit.INSTANCE;
    }

    /**
     * Form body in a column. For each of name, domain, IP addresses and CIDR ranges there is a
     * FieldLabel, then FormLabelGap, then a text field, with FormBlockGap between blocks, then
     * FormActionGap and the create button. The text-change handlers are x8 objects over the
     * matching state, built once while their slots are empty, because the state handles never
     * change.
     */
    private static final Unit DomainGroupModal$lambda$18(Function1 t, String normalised, boolean isCidr, Set taken,
            s90 onSubmit, Function0 onDismiss, lx0 nameState, lx0 domainState, lx0 ipState, lx0 cidrState, lx0 errorState,
            mn composer, int changed) {
        boolean shouldRender = (changed & 3) != 2;
        int forceFlag = changed & 1;
        ka0 impl = (ka0) composer;
        if (impl.R(forceFlag, shouldRender)) {
            wk columnPolicy = vk.a(kf.e, x2.s, impl, 0);
            int hashCode = Long.hashCode(impl.T);
            g51 locals = impl.l();
            cv0 root = cv0.a;
            fv0 columnMaterialized = ny1.J(impl, root);
            fn.c_2.getClass();
            impl.c0();
            if (impl.S) {
                impl.k();
            } else {
                impl.m0();
            }
            n10.N(impl, x2.E, columnPolicy);
            n10.N(impl, x2.D, locals);
            Integer integer = hashCode;
            n10.N(impl, x2.F, integer);
            n10.J(impl);
            n10.N(impl, x2.C, columnMaterialized);
            FieldLabel((String) t.invoke("group_name"), impl, 0);
            float labelGap = FormLabelGap;
            y20.b(impl, ny1.B(root, labelGap));
            String nameDraft = DomainGroupModal$lambda$1(nameState);
            Object nameSlot = impl.O();
            j71 empty = ln.a;
            if (nameSlot == empty) {
                nameSlot = new x8(nameState, (byte) 11);
                impl.j0(nameSlot);
            }
            Function1 onNameChange = (Function1) nameSlot;
            String placeholder;
            // The placeholder follows the domain draft. Once the domain normalises, it shows the
            // default name the submit path would use. While normalised is null, or the default
            // name is null, it shows the translated 'group_name_placeholder'.
            if (normalised == null || (placeholder = DomainGroupModal$defaultName(normalised)) == null) {
                placeholder = (String) t.invoke("group_name_placeholder");
            }
            ControlsKt.UnifyTextField_KSz0b98(nameDraft, onNameChange, placeholder, null, false, 0, 6, null, null,
                    null, null, 0, ControlsKt.getFieldInnerPad(), impl.real, 1572912, 0, 4024);
            float blockGap = FormBlockGap;
            y20.b(impl, ny1.B(root, blockGap));
            FieldLabel((String) t.invoke("domain"), impl, 0);
            y20.b(impl, ny1.B(root, labelGap));
            String domainDraft = DomainGroupModal$lambda$4(domainState);
            Object domainSlot = impl.O();
            if (domainSlot == empty) {
                domainSlot = new x8(domainState, (byte) 12);
                impl.j0(domainSlot);
            }
            // The domain field's placeholder is the fixed text "example.com" rather than a
            // translated key.
            ControlsKt.UnifyTextField_KSz0b98(domainDraft, (Function1) domainSlot, "example.com", null, false, 5, 6, null,
                    null, null, null, 0, ControlsKt.getFieldInnerPad(), impl.real, 1769904, 0, 3992);
            y20.b(impl, ny1.B(root, blockGap));
            FieldLabel((String) t.invoke("ip_addresses"), impl, 0);
            y20.b(impl, ny1.B(root, labelGap));
            String ipDraft = DomainGroupModal$lambda$7(ipState);
            Object ipSlot = impl.O();
            if (ipSlot == empty) {
                ipSlot = new x8(ipState, (byte) 13);
                impl.j0(ipSlot);
            }
            ControlsKt.UnifyTextField_KSz0b98(ipDraft, (Function1) ipSlot, (String) t.invoke("add_ip_address"), null, false,
                    5, 6, null, null, null, null, 0, ControlsKt.getFieldInnerPad(), impl.real, 1769520, 0, 3992);
            y20.b(impl, ny1.B(root, blockGap));
            FieldLabel((String) t.invoke("cidr_ranges"), impl, 0);
            y20.b(impl, ny1.B(root, labelGap));
            String cidrDraft = DomainGroupModal$lambda$10(cidrState);
            Object cidrSlot = impl.O();
            if (cidrSlot == empty) {
                cidrSlot = new x8(cidrState, (byte) 14);
                impl.j0(cidrSlot);
            }
            Function1 onCidrChange = (Function1) cidrSlot;
            String cidrPlaceholder = (String) t.invoke("add_cidr");
            // The submit handler depends on six inputs; a true result from any of these checks, or
            // an empty slot, rebuilds the ro1. The five state handles are passed to it but not
            // compared, because their slots are filled only once.
            boolean submitChanged = impl.f(normalised) | impl.f(t) | impl.g(isCidr) | impl.h(taken)
                    | impl.f(onSubmit) | impl.f(onDismiss);
            Object imeSubmitSlot = impl.O();
            if (submitChanged || imeSubmitSlot == empty) {
                // Byte 0 marks the instance handed to the CIDR field; the create button below gets
                // an otherwise identical ro1 with byte 1, kept in its own slot.
                ro1 submit = new ro1(normalised, t, isCidr, taken, onSubmit, onDismiss, domainState, errorState,
                        ipState, cidrState, nameState, (byte) 0);
                impl.j0(submit);
                imeSubmitSlot = submit;
            }
            // Only the CIDR field, the last in the form, passes a handler as its eighth argument;
            // the name, domain and IP fields pass null there.
            ControlsKt.UnifyTextField_KSz0b98(cidrDraft, onCidrChange, cidrPlaceholder, null, false, 5, 7,
                    (Function0) imeSubmitSlot, null, null, null, 0, ControlsKt.getFieldInnerPad(), impl.real, 1769520, 0, 3864);
            // FormActionGap takes the place of FormBlockGap before the button.
            y20.b(impl, ny1.B(root, FormActionGap));
            String createLabel = (String) t.invoke("create");
            boolean createChanged = impl.f(normalised) | impl.f(t) | impl.g(isCidr) | impl.h(taken)
                    | impl.f(onSubmit) | impl.f(onDismiss);
            Object createSlot = impl.O();
            if (createChanged || createSlot == empty) {
                ro1 submit = new ro1(normalised, t, isCidr, taken, onSubmit, onDismiss, domainState, errorState,
                        ipState, cidrState, nameState, (byte) 1);
                impl.j0(submit);
                createSlot = submit;
            }
            SettingsRowsKt.PrimaryActionButton(createLabel, (Function0) createSlot, null, false, null, false, impl.real, 0, 60);
            // Closes the form column opened by impl.c0() at the top of this body.
            impl.p(true);
        } else {
            impl.U();
        }
        return Unit.INSTANCE;
    }

    /**
     * Text-change handler for the name field: rejects a null value, then writes it into nameState.
     * The three handlers below do the same for the domain, IP and CIDR drafts.
     */
    private static final Unit DomainGroupModal$lambda$18$0$0$0(lx0 nameState, String value) {
        value.getClass();
        DomainGroupModal$lambda$2(nameState, value);
        return Unit.INSTANCE;
    }

    private static final Unit DomainGroupModal$lambda$18$0$2$0(lx0 domainState, String value) {
        value.getClass();
        DomainGroupModal$lambda$5(domainState, value);
        return Unit.INSTANCE;
    }

    private static final Unit DomainGroupModal$lambda$18$0$3$0(lx0 ipState, String value) {
        value.getClass();
        DomainGroupModal$lambda$8(ipState, value);
        return Unit.INSTANCE;
    }

    private static final Unit DomainGroupModal$lambda$18$0$4$0(lx0 cidrState, String value) {
        value.getClass();
        DomainGroupModal$lambda$11(cidrState, value);
        return Unit.INSTANCE;
    }

    /**
     * This method and the one below are identical entry points into DomainGroupModal$submit,
     * reached through submitFromCidrField and submitFromCreateButton, so both ways of submitting
     * apply the same checks in the same order.
     */
    private static final Unit DomainGroupModal$lambda$18$0$5$0(String normalised, Function1 t, boolean isCidr, Set taken,
            s90 onSubmit, Function0 onDismiss, lx0 domainState, lx0 errorState, lx0 ipState, lx0 cidrState,
            lx0 nameState) {
        DomainGroupModal$submit(normalised, t, isCidr, taken, onSubmit, onDismiss, domainState, errorState, ipState,
                cidrState, nameState);
        return Unit.INSTANCE;
    }

    private static final Unit DomainGroupModal$lambda$18$0$6$0(String normalised, Function1 t, boolean isCidr, Set taken,
            s90 onSubmit, Function0 onDismiss, lx0 domainState, lx0 errorState, lx0 ipState, lx0 cidrState,
            lx0 nameState) {
        DomainGroupModal$submit(normalised, t, isCidr, taken, onSubmit, onDismiss, domainState, errorState, ipState,
                cidrState, nameState);
        return Unit.INSTANCE;
    }

    /**
     * Re-entry for the dialog's restart scope with t30.Y(changed | 1); flags is not used.
     */
    private static final Unit DomainGroupModal$lambda$19(Set takenDomains, s90 onSubmit, Function0 onDismiss, int changed,
            mn composer, int flags) {
        DomainGroupModal(takenDomains, onSubmit, onDismiss, composer, t30.Y(changed | 1));
        return Unit.INSTANCE;
    }

    private static final void DomainGroupModal$lambda$2(lx0 state, String value) {
        state.setValue(value);
    }

    private static final String DomainGroupModal$lambda$4(lx0 state) {
        return (String) state.getValue();
    }

    private static final void DomainGroupModal$lambda$5(lx0 state, String value) {
        state.setValue(value);
    }

    private static final String DomainGroupModal$lambda$7(lx0 state) {
        return (String) state.getValue();
    }

    private static final void DomainGroupModal$lambda$8(lx0 state, String value) {
        state.setValue(value);
    }

    /**
     * Validates the drafts and creates the group. The checks run in order, and the first failure
     * writes its message to errorState and returns with the dialog still open. The order is: a
     * separator in the domain draft ('one_domain'), a null normalised value ('invalid_domain'), a
     * non-CIDR domain already covered by a taken name ('covered_elsewhere'), then the IP and CIDR
     * drafts. onSubmit and onDismiss run only after every check passes.
     */
    private static final void DomainGroupModal$submit(String normalised, Function1 t, boolean isCidr, Set<String> taken,
            s90 onSubmit, Function0 onDismiss, lx0 domainState, lx0 errorState, lx0 ipState, lx0 cidrState,
            lx0 nameState) {
        // The raw domain draft is tested before normalised, so a draft such as "a.com, b.com" gets
        // the 'one_domain' message even if it also fails to normalise.
        if (hasEntrySeparator(DomainGroupModal$lambda$4(domainState))) {
            DomainGroupModal$lambda$14(errorState, (String) t.invoke("one_domain"));
            return;
        }
        if (normalised == null) {
            DomainGroupModal$lambda$14(errorState, (String) t.invoke("invalid_domain"));
            return;
        }
        // CIDR entries skip the coverage test. For a domain, coveredNames receives the list kf.w
        // builds from normalised together with the taken set, and any result means a taken name
        // covers it under SourceRulesKt.coversSuffix. The message gets normalised for its '{list}'
        // token.
        if (!isCidr && !coveredNames(kf.w(normalised), taken).isEmpty()) {
            DomainGroupModal$lambda$14(errorState,
                    nq1.h0((String) t.invoke("covered_elsewhere"), "{list}", normalised));
            return;
        }
        // The IP and CIDR drafts are checked together, and the first invalid field ends the check,
        // so an invalid IP draft is reported even when the CIDR draft is also invalid.
        SeedAddresses addresses = checkSeedAddresses(DomainGroupModal$lambda$7(ipState),
                DomainGroupModal$lambda$10(cidrState), t);
        if (addresses instanceof SeedAddresses.Invalid) {
            DomainGroupModal$lambda$14(errorState, ((SeedAddresses.Invalid) addresses).getMessage());
            return;
        }
        if (addresses instanceof SeedAddresses.Ok) {
            // The name draft is passed through gq1.M0; when nothing remains, the default name for
            // normalised is used, so a blank name field still yields a group name.
            String name = gq1.M0(DomainGroupModal$lambda$1(nameState)).toString();
            // The rule list starts with normalised, followed by the seed rules, and bk.t0 then
            // bk.r0 run over the combined list before it reaches onSubmit.
            onSubmit.invoke(name.length() == 0 ? DomainGroupModal$defaultName(normalised) : name,
                    bk.r0(bk.t0(bk.i0(kf.w(normalised), ((SeedAddresses.Ok) addresses).getRules()))));
            // onDismiss runs only after onSubmit returns; every failure path above returns before
            // either is called.
            onDismiss.invoke();
            return;
        }
        // Reached only when addresses is neither SeedAddresses.Invalid nor SeedAddresses.Ok.
        c.d();
    }

    /**
     * Forwards to the lambda that calls onToggleService with the entry's id; no new value is
     * passed, so the receiver decides what the toggle means.
     */
    public static Unit toggleService(Function1 onToggleService, SplitCatalog.Entry entry) {
        return SplitDomainsScreen$lambda$21$0$0$0$2$6$0(onToggleService, entry);
    }

    /**
     * Public forwarder for RowActions' restart re-entry.
     */
    public static Unit restartRowActions(boolean enabled, String editLabel, String removeLabel, Function0 onEdit,
            Function0 onRemove, int changed, mn composer, int flags) {
        return RowActions$lambda$1(enabled, editLabel, removeLabel, onEdit, onRemove, changed, composer, flags);
    }

    /**
     * Label above a form field: size 12 in the light colour, with l10.p(18) as the ninth argument.
     * It has a single dirty field, set from impl.f(label).
     */
    private static final void FieldLabel(String label, mn composer, int changed) {
        ka0 impl = (ka0) composer;
        impl.a0(1994022301);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = changed | (impl.f(label) ? 4 : 2);
        } else {
            dirty = changed;
        }
        // (dirty & 3) != 2 is false only when the low bit is clear and label's field reads 2.
        if (impl.R(dirty & 1, (dirty & 3) != 2)) {
            iv1.b(label, null, UnifyColors.INSTANCE.getLight_0d7_KjU(), l10.p(12), null, 0L, null, null, l10.p(18), 0,
                    false, 0, 0, null, impl, dirty & 0xe | 0x6000, 48, 260074);
        } else {
            impl.U();
        }
        pa1 restartScope = impl.t();
        if (restartScope != null) {
            // The mb1 keeps label and the original changed for the restart scope;
            // FieldLabel$lambda$0 is the re-entry form.
            restartScope.d = new mb1(label, changed, (byte) 1);
        }
    }

    private static final Unit FieldLabel$lambda$0(String label, int changed, mn composer, int flags) {
        FieldLabel(label, composer, t30.Y(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Public forwarder for DomainGroupModal's restart re-entry.
     */
    public static Unit restartDomainGroupModal(Set takenDomains, s90 onSubmit, Function0 onDismiss, int changed,
            mn composer, int flags) {
        return DomainGroupModal$lambda$19(takenDomains, onSubmit, onDismiss, changed, composer, flags);
    }

    /**
     * Forwards to the lambda that stores group into groupEditorState; SplitDomainsScreen opens the
     * group rules editor whenever that state is non-null.
     */
    public static Unit editGroup(SettingsStore.DomainGroup group, lx0 groupEditorState) {
        return SplitDomainsScreen$lambda$21$0$0$0$2$2$0$0(group, groupEditorState);
    }

    /**
     * Forwards to the lambda that saves a group from the dialog: onSaveGroup receives null as id,
     * the name, the domain list and Boolean.TRUE, so such groups always start enabled.
     */
    public static Unit submitNewGroup(Function4 onSaveGroup, String name, List domains) {
        return SplitDomainsScreen$lambda$21$1$0(onSaveGroup, name, domains);
    }

    /**
     * Public name for ConfirmRemoveModal's button action, which runs onRemove and then onDismiss.
     */
    public static Unit removeAndDismiss(Function0 onRemove, Function0 onDismiss) {
        return ConfirmRemoveModal$lambda$0$0$0(onRemove, onDismiss);
    }

    /**
     * Public forwarder for the icon drawn at the start of each service row.
     */
    public static Unit serviceRowIcon(SplitCatalog.Entry entry, mn composer, int changed) {
        return SplitDomainsScreen$lambda$21$0$0$0$2$7(entry, composer, changed);
    }

    /**
     * Public forwarder for the edit and remove buttons at the end of each group row.
     */
    public static Unit groupRowActions(boolean enabled, Function1 t, SettingsStore.DomainGroup group, Function1 onRemoveGroup,
            lx0 groupEditorState, lx0 removeTargetState, mn composer, int changed) {
        return SplitDomainsScreen$lambda$21$0$0$0$2$2(enabled, t, group, onRemoveGroup, groupEditorState,
                removeTargetState, composer, changed);
    }

    /**
     * Public forwarder that builds the app list's lazy content. SplitAppsScreen passes visibleApps
     * as apps, so the content only ever sees the sorted, filtered list.
     */
    public static Unit lambda$made$0(boolean loading, List apps, Function1 t, lx0 searchState, Set installedPackages,
            Map appNames, boolean enabled, Function1 onToggle, lx0 rulesAppState, lx0 confirmAppState, un0 lazyList) {
        return SplitAppsScreen$lambda$10$0$0(loading, apps, t, searchState, installedPackages, appNames, enabled,
                onToggle, rulesAppState, confirmAppState, lazyList);
    }

    /**
     * Forwards to the lambda that writes false into groupModalState, which removes
     * DomainGroupModal from the domains screen.
     */
    public static Unit closeDomainGroupModal(lx0 groupModalState) {
        return SplitDomainsScreen$lambda$21$2$0(groupModalState);
    }

    /**
     * Forwards to the lambda that writes the typed text into the domains screen's search state,
     * from which the query is derived.
     */
    public static Unit setDomainSearch(lx0 searchState, String value) {
        return SplitDomainsScreen$lambda$21$0$0$0$0$0(searchState, value);
    }

    /**
     * Public forwarder for the domains card body; SplitDomainsScreen passes the filtered services,
     * custom domains and groups, not the full lists.
     */
    public static Unit lambda$made$1(Function1 t, boolean enabled, List services, List customDomains, List groups,
            lx0 searchState, lx0 groupModalState, s90 onToggleGroup, Set disabledCustom, s90 onToggleCustom,
            Map serviceSources, Set enabledServices, Function1 onToggleService, Function1 onRemoveGroup, lx0 groupEditorState,
            lx0 removeTargetState, Function4 onSaveGroup, Function1 onRemoveCustom, Function1 onDeleteService, lx0 serviceEditorState,
            xk column, mn composer, int changed) {
        return SplitDomainsScreen$lambda$21$0$0$0(t, enabled, services, customDomains, groups, searchState,
                groupModalState, onToggleGroup, disabledCustom, onToggleCustom, serviceSources, enabledServices,
                onToggleService, onRemoveGroup, groupEditorState, removeTargetState, onSaveGroup, onRemoveCustom,
                onDeleteService, serviceEditorState, column, composer, changed);
    }

    /**
     * Forwards to the lambda that queues a custom domain for removal; the domain string itself is
     * the name the confirm dialog shows.
     */
    public static Unit confirmRemoveCustomDomain(Function1 onRemoveCustom, String domain, lx0 removeTargetState) {
        return SplitDomainsScreen$lambda$21$0$0$0$2$5$1$0(domain, onRemoveCustom, removeTargetState);
    }

    /**
     * Public forwarder for the submit action attached to the CIDR field.
     */
    public static Unit submitFromCidrField(String normalised, Function1 t, boolean isCidr, Set taken, s90 onSubmit,
            Function0 onDismiss, lx0 domainState, lx0 errorState, lx0 ipState, lx0 cidrState, lx0 nameState) {
        return DomainGroupModal$lambda$18$0$5$0(normalised, t, isCidr, taken, onSubmit, onDismiss, domainState,
                errorState, ipState, cidrState, nameState);
    }

    /**
     * Pair of row buttons, pencil then trash, in a row spaced 6 apart, and both receive the same
     * enabled flag. Five dirty fields: enabled 0x6, editLabel 0x30, removeLabel 0x180, onEdit
     * 0xc00, onRemove 0x6000.
     */
    static final void RowActions(boolean enabled, String editLabel, String removeLabel, Function0 onEdit, Function0 onRemove,
            mn composer, int changed) {
        ka0 impl = (ka0) composer;
        impl.a0(-120935019);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (impl.g(enabled) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= impl.f(editLabel) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= impl.f(removeLabel) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= impl.h(onEdit) ? 2048 : 1024;
        }
        int dirtyAll = (changed & 0x6000) == 0 ? dirty | (impl.h(onRemove) ? 16384 : 8192) : dirty;
        // Same five-field test as DeletedServiceRow: under mask 0x2493, 9362 is the all-false
        // pattern that skips the body.
        if (impl.R(dirtyAll & 1, (dirtyAll & 0x2493) != 9362)) {
            xe1 rowPolicy = ve1.a(new bc(6.0F, new c((byte) 3)), x2.p, impl, 6);
            int hashCode = Long.hashCode(impl.T);
            g51 locals = impl.l();
            fv0 rowMaterialized = ny1.J(impl, cv0.a);
            fn.c_2.getClass();
            impl.c0();
            if (impl.S) {
                impl.k();
            } else {
                impl.m0();
            }
            n10.N(impl, x2.E, rowPolicy);
            n10.N(impl, x2.D, locals);
            Integer integer = hashCode;
            n10.N(impl, x2.F, integer);
            n10.J(impl);
            n10.N(impl, x2.C, rowMaterialized);
            UnifyIcons icons = UnifyIcons.INSTANCE;
            ImageVector pencil = icons.getPencil();
            // enabled's field sits at 0x6 here but at 0x180 in RowIconButton; shifting left by 6
            // and masking with 0x380 moves it there, and the result is shared by both buttons.
            int enabledBits = dirtyAll << 6 & 0x380;
            // For the pencil, editLabel's field at 0x70 and onEdit's at 0x1c00 already sit where
            // RowIconButton keeps its description and click fields, so they pass through
            // unshifted.
            RowIconButton(pencil, editLabel, enabled, onEdit, impl, dirtyAll & 0x1c00 | (dirtyAll & 0x70 | enabledBits));
            ImageVector trash = icons.getTrash();
            // Shifting right by 3 moves removeLabel from 0x380 to 0x70 and onRemove from 0xe000 to
            // 0x1c00 for the trash button.
            int shifted = dirtyAll >> 3;
            RowIconButton(trash, removeLabel, enabled, onRemove, impl, shifted & 0x70 | enabledBits | shifted & 0x1c00);
            impl.p(true);
        } else {
            impl.U();
        }
        pa1 restartScope = impl.t();
        if (restartScope != null) {
            // The s10 keeps the original arguments and changed for the restart scope;
            // RowActions$lambda$1 is the re-entry form.
            restartScope.d = new s10(enabled, editLabel, removeLabel, onEdit, onRemove, changed);
        }
    }

    private static final Unit RowActions$lambda$1(boolean enabled, String editLabel, String removeLabel, Function0 onEdit,
            Function0 onRemove, int changed, mn composer, int flags) {
        RowActions(enabled, editLabel, removeLabel, onEdit, onRemove, composer, t30.Y(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Small clickable icon for row actions: a 24 box holding a 16 icon. An interaction source kept
     * in a slot is given both to kf.k for clicks and to t30.q, whose boolean state switches the
     * tint between white and light. Four dirty fields: icon 0x6, contentDescription 0x30, enabled
     * 0x180, onClick 0xc00.
     */
    public static final void RowIconButton(ImageVector icon, String contentDescription, boolean enabled, Function0 onClick,
            mn composer, int changed) {
        icon.getClass();
        contentDescription.getClass();
        onClick.getClass();
        ka0 impl = (ka0) composer;
        impl.a0(-1911158236);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (impl.f(icon) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= impl.f(contentDescription) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= impl.g(enabled) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= impl.h(onClick) ? 2048 : 1024;
        }
        // 0x493 keeps the low bit and the high bit of the four fields; 1170 = 2 + 16 + 128 + 1024
        // is the all-false pattern that skips the rebuild.
        if (impl.R(dirty & 1, (dirty & 0x493) != 1170)) {
            // The pw0 is created once while the slot reads ln.a and reused afterwards, so kf.k and
            // t30.q always share the same source object.
            Object sourceSlot = impl.O();
            if (sourceSlot == ln.a) {
                sourceSlot = new pw0();
                impl.j0(sourceSlot);
            }
            pw0 interactionSource = (pw0) sourceSlot;
            lx0 highlighted = t30.q(interactionSource, impl);
            cv0 root = cv0.a;
            // enabled goes to kf.k next to onClick, so whether the box responds follows the row's
            // enabled flag.
            fv0 clickable = kf.k(ny1.W(root, 24.0F), interactionSource, enabled, new he1(0), onClick, 8);
            iu0 boxPolicy = tf.c(x2.k, false);
            int hashCode = Long.hashCode(impl.T);
            g51 locals = impl.l();
            fv0 boxMaterialized = ny1.J(impl, clickable);
            fn.c_2.getClass();
            impl.c0();
            if (impl.S) {
                impl.k();
            } else {
                impl.m0();
            }
            n10.N(impl, x2.E, boxPolicy);
            n10.N(impl, x2.D, locals);
            Integer integer = hashCode;
            n10.N(impl, x2.F, integer);
            n10.J(impl);
            n10.N(impl, x2.C, boxMaterialized);
            // White while the t30.q state holds true, the light colour otherwise.
            long tint = RowIconButton$lambda$1(highlighted) ? UnifyColors.INSTANCE.getWhite_0d7_KjU()
                    : UnifyColors.INSTANCE.getLight_0d7_KjU();
            // dirty & 0xe and dirty & 0x70 forward the icon and description fields unchanged,
            // since they are the first two arguments on both sides; 0x180 fills the modifier's
            // field.
            ze0.a(icon, contentDescription, ny1.W(root, 16.0F), tint, impl, dirty & 0xe | 0x180 | dirty & 0x70);
            impl.p(true);
        } else {
            impl.U();
        }
        pa1 restartScope = impl.t();
        if (restartScope != null) {
            // The pr0 keeps the original arguments and changed for the restart scope;
            // RowIconButton$lambda$3 is the re-entry form.
            restartScope.d = new pr0(icon, contentDescription, enabled, onClick, changed);
        }
    }

    private static final boolean RowIconButton$lambda$1(lp1 state) {
        return (Boolean) state.getValue();
    }

    private static final Unit RowIconButton$lambda$3(ImageVector icon, String contentDescription, boolean enabled, Function0 onClick,
            int changed, mn composer, int flags) {
        RowIconButton(icon, contentDescription, enabled, onClick, composer, t30.Y(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Forwards to the lambda that calls onRestore with the deleted entry's id.
     */
    public static Unit restoreService(Function1 onRestore, SplitCatalog.Entry entry) {
        return SplitDomainsScreen$lambda$21$0$0$1$0$0$0(onRestore, entry);
    }

    /**
     * Screen listing installed apps for split routing. Three slots hold the search text, the app
     * whose rules modal is open and the app awaiting removal confirmation. The visible list is
     * sorted by shown name, filtered by the query and cached until apps, appNames or the query
     * change, then handed to the lazy list content along with onToggle and the rules and confirm
     * states. When the confirm or rules slot holds an app, ConfirmRemoveModal or SourceRulesModal
     * follows the list. Ten dirty fields cover the parameters, and bit 0x200 of defaults means
     * layoutMod was not supplied.
     */
    public static final void SplitAppsScreen(boolean enabled, List<InstalledApp> apps, Set<String> installedPackages,
            SettingsStore.Settings current, Map<String, String> appNames, boolean loading, Function1 onToggle,
            Function1 onRemove, SourceRulesActions sourceRules, fv0 layoutMod, mn composer, int changed, int defaults) {
        int dirty = changed;
        apps.getClass();
        installedPackages.getClass();
        current.getClass();
        appNames.getClass();
        onToggle.getClass();
        onRemove.getClass();
        sourceRules.getClass();
        ka0 impl = (ka0) composer;
        impl.a0(-257354335);
        if ((changed & 6) == 0) {
            dirty = (impl.g(enabled) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            // For the four object parameters (apps, installedPackages, current, appNames) the bit
            // just above each field picks impl.h over impl.f, as for takenDomains in
            // DomainGroupModal.
            dirty |= ((changed & 0x40) == 0 ? impl.f(apps) : impl.h(apps)) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= ((changed & 0x200) == 0 ? impl.f(installedPackages) : impl.h(installedPackages)) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= ((changed & 0x1000) == 0 ? impl.f(current) : impl.h(current)) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= ((changed & 0x8000) == 0 ? impl.f(appNames) : impl.h(appNames)) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= impl.g(loading) ? 131072 : 65536;
        }
        if ((changed & 0x180000) == 0) {
            dirty |= impl.h(onToggle) ? 1048576 : 524288;
        }
        if ((changed & 0xc00000) == 0) {
            dirty |= impl.h(onRemove) ? 8388608 : 4194304;
        }
        if ((changed & 0x6000000) == 0) {
            dirty |= ((changed & 0x8000000) == 0 ? impl.f(sourceRules) : impl.h(sourceRules)) ? 67108864 : 33554432;
        }
        // A defaulted layoutMod has its field forced to 0x30000000, both bits set, so it never
        // counts as changed; the value itself becomes cv0.a once the body runs.
        int defaultModifier = defaults & 0x200;
        fv0 modifier;
        if (defaultModifier != 0) {
            dirty |= 0x30000000;
            modifier = layoutMod;
        } else {
            modifier = layoutMod;
            if ((changed & 0x30000000) == 0) {
                dirty |= impl.f(layoutMod) ? 536870912 : 268435456;
            }
        }
        // 0x12492493 holds the low bit plus the high bit of all ten fields; 306783378 is the sum
        // of the ten false values (2, 16, 128, and so on up to 268435456), the only value that
        // skips the body.
        if (impl.R(dirty & 1, (dirty & 0x12492493) != 306783378)) {
            if (defaultModifier != 0) {
                modifier = cv0.a;
            }
            Function1 t = TranslatorKt.rememberT("split", impl, 6);
            Object searchSlot = impl.O();
            j71 empty = ln.a;
            if (searchSlot == empty) {
                searchSlot = l10.y("");
                impl.j0(searchSlot);
            }
            lx0 searchState = (lx0) searchSlot;
            Object rulesSlot = impl.O();
            if (rulesSlot == empty) {
                rulesSlot = l10.y(null);
                impl.j0(rulesSlot);
            }
            lx0 rulesAppState = (lx0) rulesSlot;
            Object confirmSlot = impl.O();
            if (confirmSlot == empty) {
                confirmSlot = l10.y(null);
                impl.j0(confirmSlot);
            }
            lx0 confirmAppState = (lx0) confirmSlot;
            // The query is the search text after gq1.M0, lowercased with Locale.ROOT, so upper and
            // lower case typed text match alike; an empty query keeps every app.
            String query = gq1.M0(SplitAppsScreen$lambda$1(searchState)).toString().toLowerCase(Locale.ROOT);
            query.getClass();
            // 32 is the true value of apps' field; when the caller set bit 0x40, impl.f decides
            // instead. appNames is tested the same way with 16384 and 0x8000.
            boolean appsChanged = (dirty & 0x70) == 32 || (dirty & 0x40) != 0 && impl.f(apps);
            int namesBits = 0xe000 & dirty;
            boolean listChanged = appsChanged | (namesBits == 16384 || (dirty & 0x8000) != 0 && impl.f(appNames))
                    | impl.f(query);
            Object visibleSlot = impl.O();
            // Sorting and filtering run only when apps, appNames or the query change, or while the
            // slot is empty; otherwise the stored list is reused.
            if (listChanged || visibleSlot == empty) {
                Comparator caseInsensitive = String.CASE_INSENSITIVE_ORDER;
                caseInsensitive.getClass();
                // Sort by the shown name (live name if known, else the label), then filter by the query.
                List sorted = bk.l0(apps, new Comparator() {
                    @Override
                    public final int compare(Object first, Object second) {
                        Comparator comparator = caseInsensitive;
                        InstalledApp firstApp = (InstalledApp) first;
                        String firstName = (String) appNames.get(firstApp.getPackageName());
                        String firstShown = firstName == null ? firstApp.getLabel() : firstName;
                        InstalledApp secondApp = (InstalledApp) second;
                        String secondName = (String) appNames.get(secondApp.getPackageName());
                        return comparator.compare(firstShown, secondName == null ? secondApp.getLabel() : secondName);
                    }
                });
                visibleSlot = sorted;
                // With a non-empty query an app is kept when gq1.m0 matches its lowercased shown
                // name, else its lowercased label, else its lowercased package name. The label is
                // still tested when appNames overrides it, so searching for the original label
                // finds the app.
                if (query.length() != 0) {
                    ArrayList matching = new ArrayList<>();
                    Iterator iterator = sorted.iterator();
                    while (iterator.hasNext()) {
                        Object next;
                        Object element = next = iterator.next();
                        InstalledApp app = (InstalledApp) next;
                        String shownName = appNames.get(app.getPackageName());
                        if (shownName == null) {
                            shownName = app.getLabel();
                        }
                        Locale locale = Locale.ROOT;
                        String lowerName = shownName.toLowerCase(locale);
                        lowerName.getClass();
                        if (!gq1.m0(lowerName, query, false)) {
                            String lowerLabel = app.getLabel().toLowerCase(locale);
                            lowerLabel.getClass();
                            if (!gq1.m0(lowerLabel, query, false)) {
                                String lowerPackage = app.getPackageName().toLowerCase(locale);
                                lowerPackage.getClass();
                                if (!gq1.m0(lowerPackage, query, false)) {
                                    continue;
                                }
                            }
                        }
                        matching.add(element);
                    }
                    visibleSlot = matching;
                }
                // The slot gets either the full sorted list or the filtered ArrayList; both keep
                // the sorted order.
                impl.j0(visibleSlot);
            }
            List visibleApps = (List) visibleSlot;
            a50 fillMax = ny1.o;
            fv0 boxModifier = modifier.c(fillMax);
            iu0 boxPolicy = tf.c(x2.g, false);
            int hashCode = Long.hashCode(impl.T);
            g51 locals = impl.l();
            fv0 boxMaterialized = ny1.J(impl, boxModifier);
            fn.c_2.getClass();
            impl.c0();
            if (impl.S) {
                impl.k();
            } else {
                impl.m0();
            }
            n10.N(impl, x2.E, boxPolicy);
            n10.N(impl, x2.D, locals);
            Integer integer = hashCode;
            n10.N(impl, x2.F, integer);
            n10.J(impl);
            n10.N(impl, x2.C, boxMaterialized);
            // The card modifier uses 16 on both sides, the page top gap above and 24 below, and
            // ti0.s with 1.0F when enabled or 0.5F when not; oe1.a(16.0F) and the 16 given to
            // cssBorder use the same radius value.
            fv0 cardModifier = bu0.j(ti0.s(ny1.R(ny1.P(fillMax, 16.0F, 0.0F, 2), 0.0F, PrimitivesKt.getPageTopGap(),
                    0.0F, 24.0F, 5), enabled ? 1.0F : 0.5F), oe1.a(16.0F));
            UnifyColors colors = UnifyColors.INSTANCE;
            fv0 listModifier = ControlsKt.cssBorder_Hht5A8o(si0.e(cardModifier, colors.getBgInset_0d7_KjU(), kf.l),
                    colors.getBgSurface_0d7_KjU(), 16.0F);
            // 24 on every side inside the card, with spacing 0 between items.
            j31 padding = new j31(24.0F, 24.0F, 24.0F, 24.0F);
            bc spacing = new bc(0.0F, new c((byte) 3));
            // The lazy content is rebuilt when t, loading (131072 in 0x70000), visibleApps,
            // installedPackages, appNames, enabled (4 in 0xe) or onToggle (1048576 in 0x380000)
            // change. onRemove and sourceRules are not captured by the content, and the three
            // state handles never change, so they are not compared.
            boolean contentChanged = impl.f(t) | (dirty & 0x70000) == 131072 | impl.h(visibleApps)
                    | ((dirty & 0x380) == 256 || (dirty & 0x200) != 0 && impl.h(installedPackages))
                    | (namesBits == 16384 || (dirty & 0x8000) != 0 && impl.h(appNames)) | (dirty & 0xe) == 4
                    | (0x380000 & dirty) == 1048576;
            Object contentSlot = impl.O();
            if (contentChanged || contentSlot == empty) {
                lx0 rulesRef = rulesAppState;
                lx0 searchRef = searchState;
                lx0 confirmRef = confirmAppState;
                // Captures visibleApps rather than apps, so the content's empty branch covers both
                // an empty app list and a query that matches nothing.
                Function1 content = lazyList -> lambda$made$0(loading, visibleApps, t, searchRef, installedPackages,
                        appNames, enabled, onToggle, rulesRef, confirmRef, (un0) lazyList);
                rulesAppState = rulesRef;
                impl.j0(content);
                contentSlot = content;
            }
            l10.b(24960, 490, null, spacing, null, impl, null, (Function1) contentSlot, null, listModifier, padding, false);
            // Removal confirmation, shown while confirmAppState holds an app. The two branch keys
            // differ by one, and each branch ends with impl.p(false), so the calls balance
            // whichever branch runs.
            InstalledApp confirmApp = SplitAppsScreen$lambda$7(confirmAppState);
            if (confirmApp == null) {
                impl.Z(-1909817532);
                impl.p(false);
            } else {
                impl.Z(-1909817531);
                // The shown name uses the same rule as sorting: the appNames entry first, the
                // label otherwise.
                String confirmName = appNames.get(confirmApp.getPackageName());
                if (confirmName == null) {
                    confirmName = confirmApp.getLabel();
                }
                // The remove action is rebuilt when onRemove's field reads 8388608 or the app
                // object changes; the el1 with byte 7 holds onRemove and the app. The dismiss z8
                // over confirmAppState is built only once.
                boolean removeChanged = (dirty & 0x1c00000) == 8388608 | impl.h(confirmApp);
                Object removeSlot = impl.O();
                if (removeChanged || removeSlot == empty) {
                    removeSlot = new el1(onRemove, confirmApp, (byte) 7);
                    impl.j0(removeSlot);
                }
                Function0 removeAction = (Function0) removeSlot;
                Object dismissSlot = impl.O();
                if (dismissSlot == empty) {
                    dismissSlot = new z8(confirmAppState, (byte) 26);
                    impl.j0(dismissSlot);
                }
                // 384 fills both bits of the 0x180 field, so ConfirmRemoveModal skips its own
                // impl.h test for onDismiss; name and onRemove are still compared there.
                ConfirmRemoveModal(confirmName, removeAction, (Function0) dismissSlot, impl, 384);
                impl.p(false);
            }
            // Rules modal for one app: the source is RuleSource.App keyed by package name, the
            // title is the shown name, and the package name is also the fourth argument. The icon
            // lambda holds rulesApp, and the seventh argument is a z8 over rulesAppState built
            // once.
            InstalledApp rulesApp = SplitAppsScreen$lambda$4(rulesAppState);
            if (rulesApp == null) {
                impl.Z(-1909575484);
                impl.p(false);
            } else {
                impl.Z(-1909575483);
                RuleSource.App appSource = new RuleSource.App(rulesApp.getPackageName());
                String rulesName = appNames.get(rulesApp.getPackageName());
                if (rulesName == null) {
                    rulesName = rulesApp.getLabel();
                }
                String packageName = rulesApp.getPackageName();
                kotlin.jvm.functions.Function2 appIcon = kf.E(-88508780, new ComposeLambdaAdapter(rulesApp, (byte) 24), impl);
                Object closeSlot = impl.O();
                if (closeSlot == empty) {
                    closeSlot = new z8(rulesAppState, (byte) 27);
                    impl.j0(closeSlot);
                }
                Function0 closeRules = (Function0) closeSlot;
                // shifted = dirty >> 9 moves current's field from 0x1c00 to 0xe, the first
                // argument, and sourceRules' field from 0xe000000 to 0x70000, the sixth; the
                // $stable constants fill the fields of the source and actions arguments.
                int stableBits = 0x186000 | SettingsStore.Settings.$stable;
                int shifted = dirty >> 9;
                SourceRulesModalKt.SourceRulesModal(current, appSource, rulesName, packageName, appIcon, sourceRules,
                        closeRules, impl.real, stableBits | shifted & 0xe | RuleSource.App.$stable << 3
                        | SourceRulesActions.$stable << 15 | shifted & 0x70000);
                impl.p(false);
            }
            // Closes the outer box that holds the list and both modals.
            impl.p(true);
        } else {
            impl.U();
        }
        pa1 restartScope = impl.t();
        if (restartScope != null) {
            // The restart lambda captures the resolved modifier but also passes defaults, so on
            // re-entry a defaulted modifier is again replaced by cv0.a.
            fv0 finalModifier = modifier;
            restartScope.d = (nested, flags) -> lambda$made$3(enabled, apps, installedPackages, current, appNames,
                    loading, onToggle, onRemove, sourceRules, finalModifier, changed, defaults, (mn) nested,
                    (Integer) flags);
        }
    }

    private static final String SplitAppsScreen$lambda$1(lx0 state) {
        return (String) state.getValue();
    }

    /**
     * Builds the lazy list: a "head" item with the heading and search field, then exactly one of a
     * "loading" item, an "empty" item or one item per app. loading is tested first, so an empty
     * list during loading still shows the loading item.
     */
    private static final Unit SplitAppsScreen$lambda$10$0$0(boolean loading, List apps, Function1 t, lx0 searchState,
            Set installedPackages, Map appNames, boolean enabled, Function1 onToggle, lx0 rulesAppState,
            lx0 confirmAppState, un0 lazyList) {
        lazyList.getClass();
        zj1 header = new zj1(t, searchState, (byte) 1);
        // The header item is keyed "head" and wraps the zj1, which holds t and searchState, in an
        // nm under a fixed key.
        un0.a(lazyList, "head", new nm(1774819196, true, header), 2);
        if (loading) {
            un0.a(lazyList, "loading", ComposableSingletons$SplitListScreensKt.INSTANCE.getLambda$770034775$app(), 2);
        } else if (apps.isEmpty()) {
            lo emptyContent = new lo(t, (byte) 1);
            un0.a(lazyList, "empty", new nm(-959714176, true, emptyContent), 2);
        } else {
            // The fg1 used as keyOf and the items$default wrappers are built over apps and its
            // size; appKey, a separate forwarder, returns an app's package name.
            fg1 keyOf = new fg1((byte) 23);
            SplitListScreensKt$SplitAppsScreen$lambda$10$0$0$$inlined$items$default$1 contentTypeOf = SplitListScreensKt$SplitAppsScreen$lambda$10$0$0$$inlined$items$default$1.INSTANCE;
            int size = apps.size();
            SplitListScreensKt$SplitAppsScreen$lambda$10$0$0$$inlined$items$default$2 keys = new SplitListScreensKt$SplitAppsScreen$lambda$10$0$0$$inlined$items$default$2(keyOf,
                    apps);
            SplitListScreensKt$SplitAppsScreen$lambda$10$0$0$$inlined$items$default$3 contentTypes = new SplitListScreensKt$SplitAppsScreen$lambda$10$0$0$$inlined$items$default$3(contentTypeOf,
                    apps);
            SplitListScreensKt$SplitAppsScreen$lambda$10$0$0$$inlined$items$default$4 itemContent = new SplitListScreensKt$SplitAppsScreen$lambda$10$0$0$$inlined$items$default$4(apps,
                    installedPackages, appNames, enabled, onToggle, t, rulesAppState, confirmAppState);
            nm item = new nm(802480018, true, itemContent);
            ((ln0) lazyList).b(size, keys, contentTypes, item);
        }
        return Unit.INSTANCE;
    }

    /**
     * Header item: the 'apps' section heading, a 16 gap, the search field with translated
     * placeholder and clear label, then another 16 gap. (changed & 0x11) != 16 also looks at the
     * bit at 0x10, the item scope's field, next to the low bit.
     */
    private static final Unit SplitAppsScreen$lambda$10$0$0$0(Function1 t, lx0 searchState, im0 itemScope, mn composer,
            int changed) {
        itemScope.getClass();
        boolean shouldRender = (changed & 0x11) != 16;
        int forceFlag = changed & 1;
        ka0 impl = (ka0) composer;
        if (impl.R(forceFlag, shouldRender)) {
            wk columnPolicy = vk.a(kf.e, x2.s, impl, 0);
            int hashCode = Long.hashCode(impl.T);
            g51 locals = impl.l();
            cv0 root = cv0.a;
            fv0 columnMaterialized = ny1.J(impl, root);
            fn.c_2.getClass();
            impl.c0();
            if (impl.S) {
                impl.k();
            } else {
                impl.m0();
            }
            n10.N(impl, x2.E, columnPolicy);
            n10.N(impl, x2.D, locals);
            Integer integer = hashCode;
            n10.N(impl, x2.F, integer);
            n10.J(impl);
            n10.N(impl, x2.C, columnMaterialized);
            SettingsRowsKt.SectionHeading((String) t.invoke("apps"), null, null, null, false, impl.real, 0, 30);
            y20.b(impl, ny1.B(root, 16.0F));
            String search = SplitAppsScreen$lambda$1(searchState);
            // The search field's handler is built once over searchState and writes each new value
            // into the state the query is derived from.
            Object searchSlot = impl.O();
            if (searchSlot == ln.a) {
                searchSlot = new x8(searchState, (byte) 15);
                impl.j0(searchSlot);
            }
            ControlsKt.SearchField(search, (Function1) searchSlot, (String) t.invoke("search_apps"),
                    (String) t.invoke("clear_search"), null, impl.real, 48, 16);
            y20.b(impl, ny1.B(root, 16.0F));
            impl.p(true);
        } else {
            impl.U();
        }
        return Unit.INSTANCE;
    }

    private static final Unit SplitAppsScreen$lambda$10$0$0$0$0$0$0(lx0 searchState, String value) {
        value.getClass();
        SplitAppsScreen$lambda$2(searchState, value);
        return Unit.INSTANCE;
    }

    /**
     * Message item with the 'no_apps_match' text in the light colour at size 12, with ny1.P given
     * 8.0F.
     */
    private static final Unit SplitAppsScreen$lambda$10$0$0$1(Function1 t, im0 itemScope, mn composer, int changed) {
        itemScope.getClass();
        boolean shouldRender = (changed & 0x11) != 16;
        int forceFlag = changed & 1;
        ka0 impl = (ka0) composer;
        if (impl.R(forceFlag, shouldRender)) {
            String message = (String) t.invoke("no_apps_match");
            long light = UnifyColors.INSTANCE.getLight_0d7_KjU();
            long fontSize = l10.p(12);
            iv1.b(message, ny1.P(ny1.A(cv0.a, 1.0F), 0.0F, 8.0F, 1), light, fontSize, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, impl, 24624, 0, 262120);
        } else {
            impl.U();
        }
        return Unit.INSTANCE;
    }

    /**
     * Key function for an app item: rejects a null app, then returns its package name.
     */
    private static final Object SplitAppsScreen$lambda$10$0$0$2(InstalledApp app) {
        app.getClass();
        return app.getPackageName();
    }

    /**
     * onRemove receives the package name string, not the InstalledApp.
     */
    private static final Unit SplitAppsScreen$lambda$10$1$0$0(Function1 onRemove, InstalledApp app) {
        onRemove.invoke(app.getPackageName());
        return Unit.INSTANCE;
    }

    /**
     * Writes null into confirmAppState, which removes ConfirmRemoveModal from the apps screen.
     */
    private static final Unit SplitAppsScreen$lambda$10$1$1$0(lx0 confirmAppState) {
        SplitAppsScreen$lambda$8(confirmAppState, null);
        return Unit.INSTANCE;
    }

    /**
     * Icon for the app rules modal: package name and label with 24.0F as the fourth argument; 3072
     * fills that argument's 0xc00 field.
     */
    private static final Unit SplitAppsScreen$lambda$10$2$0(InstalledApp app, mn composer, int changed) {
        boolean shouldRender = (changed & 3) != 2;
        int forceFlag = changed & 1;
        ka0 impl = (ka0) composer;
        if (impl.R(forceFlag, shouldRender)) {
            AppIconKt.AppIcon_jIwJxvA(app.getPackageName(), app.getLabel(), null, 24.0F, null, false, impl.real, 3072, 52);
        } else {
            impl.U();
        }
        return Unit.INSTANCE;
    }

    /**
     * Writes null into rulesAppState, which removes the app's SourceRulesModal.
     */
    private static final Unit SplitAppsScreen$lambda$10$2$1$0(lx0 rulesAppState) {
        SplitAppsScreen$lambda$5(rulesAppState, null);
        return Unit.INSTANCE;
    }

    /**
     * Re-entry for SplitAppsScreen's restart scope with t30.Y(changed | 1) and the original
     * defaults.
     */
    private static final Unit SplitAppsScreen$lambda$11(boolean enabled, List apps, Set installedPackages,
            SettingsStore.Settings current, Map appNames, boolean loading, Function1 onToggle, Function1 onRemove,
            SourceRulesActions sourceRules, fv0 layoutMod, int changed, int defaults, mn composer, int flags) {
        SplitAppsScreen(enabled, apps, installedPackages, current, appNames, loading, onToggle, onRemove, sourceRules,
                layoutMod, composer, t30.Y(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    private static final void SplitAppsScreen$lambda$2(lx0 state, String value) {
        state.setValue(value);
    }

    private static final InstalledApp SplitAppsScreen$lambda$4(lx0 state) {
        return (InstalledApp) state.getValue();
    }

    /**
     * Not private, so code outside this method can open the rules modal by storing an app; storing
     * null closes it.
     */
    static final void SplitAppsScreen$lambda$5(lx0 state, InstalledApp app) {
        state.setValue(app);
    }

    private static final InstalledApp SplitAppsScreen$lambda$7(lx0 state) {
        return (InstalledApp) state.getValue();
    }

    /**
     * Not private, so code outside this method can ask for removal confirmation by storing an app;
     * null hides the dialog.
     */
    static final void SplitAppsScreen$lambda$8(lx0 state, InstalledApp app) {
        state.setValue(app);
    }

    /**
     * Screen listing domain routing choices: service entries, custom domains and domain groups,
     * all filtered by one query inside a scrolling column, plus a card for deleted services. Slots
     * hold the search text, whether the new-group dialog is open, the group or service whose rules
     * editor is open, and a pending removal as a Pair of display name and action. From the
     * unfiltered lists it also derives takenDomains, the domains already routed by active entries,
     * for DomainGroupModal, and serviceSources, one RuleSource.Service per service id. The
     * parameters are split over two dirty words, and defaults bits 0x10000, 0x20000 and 0x40000
     * mark layoutMod, deletedServices and onRestoreService as not supplied.
     */
    public static final void SplitDomainsScreen(boolean enabled, List<SplitCatalog.Entry> services,
            Set<String> enabledServices, List<String> customDomains, Set<String> disabledCustom,
            List<SettingsStore.DomainGroup> groups, Function1 onToggleService, Function1 onAddCustom, Function1 onRemoveCustom,
            s90 onToggleCustom, Function4 onSaveGroup, Function1 onRemoveGroup, s90 onToggleGroup,
            SettingsStore.Settings current, SourceRulesActions sourceRules, Function1 onDeleteService, fv0 layoutMod,
            List<SplitCatalog.Entry> deletedServices, Function1 onRestoreService, mn composer, int changed, int changed1,
            int defaults) {
        List<SplitCatalog.Entry> servicesRef = services;
        List<String> customRef = customDomains;
        List<SettingsStore.DomainGroup> groupsRef = groups;
        int dirty = changed;
        int dirty1 = changed1;
        services.getClass();
        enabledServices.getClass();
        customDomains.getClass();
        disabledCustom.getClass();
        groups.getClass();
        onToggleService.getClass();
        onAddCustom.getClass();
        onRemoveCustom.getClass();
        onToggleCustom.getClass();
        onSaveGroup.getClass();
        onRemoveGroup.getClass();
        onToggleGroup.getClass();
        current.getClass();
        sourceRules.getClass();
        onDeleteService.getClass();
        ka0 impl = (ka0) composer;
        impl.a0(1112495718);
        if ((changed & 6) == 0) {
            dirty = (impl.g(enabled) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= ((changed & 0x40) == 0 ? impl.f(services) : impl.h(services)) ? 32 : 16;
        }
        // unchanged3, unchanged4, unchanged5, unchanged7 and unchanged9 hold the false values 128,
        // 1024, 8192, 524288 and 33554432, reused by the dirty1 fields that share those positions.
        int unchanged3 = 128;
        if ((changed & 0x180) == 0) {
            dirty |= ((changed & 0x200) == 0 ? impl.f(enabledServices) : impl.h(enabledServices)) ? 256 : 128;
        }
        int unchanged4 = 1024;
        if ((changed & 0xc00) == 0) {
            dirty |= ((changed & 0x1000) == 0 ? impl.f(customDomains) : impl.h(customDomains)) ? 2048 : 1024;
        }
        int unchanged5 = 8192;
        if ((changed & 0x6000) == 0) {
            dirty |= ((changed & 0x8000) == 0 ? impl.f(disabledCustom) : impl.h(disabledCustom)) ? 16384 : 8192;
        }
        if ((changed & 0x30000) == 0) {
            dirty |= ((changed & 0x40000) == 0 ? impl.f(groups) : impl.h(groups)) ? 131072 : 65536;
        }
        int unchanged7 = 524288;
        if ((changed & 0x180000) == 0) {
            dirty |= impl.h(onToggleService) ? 1048576 : 524288;
        }
        int unchanged9 = 33554432;
        if ((changed & 0x6000000) == 0) {
            dirty |= impl.h(onRemoveCustom) ? 67108864 : 33554432;
        }
        if ((changed & 0x30000000) == 0) {
            dirty |= impl.h(onToggleCustom) ? 536870912 : 268435456;
        }
        // dirty1 starts from changed1 for the remaining parameters: onSaveGroup 0x6, onRemoveGroup
        // 0x30, onToggleGroup 0x180, current 0xc00, sourceRules 0x6000, onDeleteService 0x30000,
        // layoutMod 0x180000, deletedServices 0xc00000, onRestoreService 0x6000000.
        if ((changed1 & 6) == 0) {
            dirty1 = changed1 | (impl.h(onSaveGroup) ? 4 : 2);
        }
        if ((changed1 & 0x30) == 0) {
            dirty1 |= impl.h(onRemoveGroup) ? 32 : 16;
        }
        if ((changed1 & 0x180) == 0) {
            dirty1 |= impl.h(onToggleGroup) ? 256 : unchanged3;
        }
        if ((changed1 & 0xc00) == 0) {
            dirty1 |= ((changed1 & 0x1000) == 0 ? impl.f(current) : impl.h(current)) ? 2048 : unchanged4;
        }
        if ((changed1 & 0x6000) == 0) {
            dirty1 |= ((changed1 & 0x8000) == 0 ? impl.f(sourceRules) : impl.h(sourceRules)) ? 16384 : unchanged5;
        }
        if ((changed1 & 0x30000) == 0) {
            dirty1 |= impl.h(onDeleteService) ? 131072 : 65536;
        }
        int defaultModifier = defaults & 0x10000;
        if (defaultModifier != 0) {
            dirty1 |= 0x180000;
        } else if ((changed1 & 0x180000) == 0) {
            dirty1 |= impl.f(layoutMod) ? 1048576 : unchanged7;
        }
        int defaultDeleted = defaults & 0x20000;
        // 12582912 is 0xc00000, both bits of deletedServices' field; a defaulted list gets that
        // value so it never counts as changed.
        int deletedBits = 12582912;
        if (defaultDeleted == 0) {
            if ((changed1 & 0xc00000) == 0) {
                deletedBits = ((changed1 & 0x1000000) == 0 ? impl.f(deletedServices) : impl.h(deletedServices))
                        ? 8388608 : 4194304;
                dirty1 |= deletedBits;
            }
        } else {
            dirty1 |= deletedBits;
        }
        int defaultRestore = defaults & 0x40000;
        if (defaultRestore != 0) {
            dirty1 |= 0x6000000;
        } else if ((changed1 & 0x6000000) == 0) {
            dirty1 |= impl.h(onRestoreService) ? 67108864 : unchanged9;
        }
        List deletedFinal;
        fv0 modifierFinal;
        Function1 restoreFinal;
        // The body is skipped only when both words show their all-false pattern: 302589074 under
        // mask 0x12092493 for dirty, and 38347922, the false values of nine fields, under
        // 0x2492493 for dirty1.
        if (impl.R(dirty & 1, (dirty & 0x12092493) != 302589074 || (dirty1 & 0x2492493) != 38347922)) {
            fv0 root = cv0.a;
            if (defaultModifier != 0) {
                modifierFinal = root;
            } else {
                modifierFinal = layoutMod;
            }
            List deleted;
            // A defaulted deletedServices becomes an empty list, so the deleted-services card is
            // left out.
            if (defaultDeleted != 0) {
                deleted = CollectionsKt.emptyList();
            } else {
                deleted = deletedServices;
            }
            j71 empty = ln.a;
            // A defaulted restore callback is an fg1 built once while its slot is empty; a
            // supplied one is used as is.
            if (defaultRestore != 0) {
                Object restoreSlot = impl.O();
                if (restoreSlot == empty) {
                    restoreSlot = new fg1((byte) 22);
                    impl.j0(restoreSlot);
                }
                restoreFinal = (Function1) restoreSlot;
            } else {
                restoreFinal = onRestoreService;
            }
            Function1 t = TranslatorKt.rememberT("split", impl, 6);
            Object searchSlot = impl.O();
            if (searchSlot == empty) {
                searchSlot = l10.y("");
                impl.j0(searchSlot);
            }
            lx0 searchState = (lx0) searchSlot;
            // groupModalState starts false, and the group editor, service editor and remove target
            // states start null; each is created only while its slot reads ln.a.
            Object groupModalSlot = impl.O();
            if (groupModalSlot == empty) {
                groupModalSlot = l10.y(Boolean.FALSE);
                impl.j0(groupModalSlot);
            }
            lx0 groupModalState = (lx0) groupModalSlot;
            Object groupEditorSlot = impl.O();
            // foundService stays null unless the service-editor lookup further down finds a
            // matching id.
            Object foundService = null;
            if (groupEditorSlot == empty) {
                groupEditorSlot = l10.y(null);
                impl.j0(groupEditorSlot);
            }
            lx0 groupEditorState = (lx0) groupEditorSlot;
            Object serviceEditorSlot = impl.O();
            if (serviceEditorSlot == empty) {
                serviceEditorSlot = l10.y(null);
                impl.j0(serviceEditorSlot);
            }
            lx0 serviceEditorState = (lx0) serviceEditorSlot;
            Object removeTargetSlot = impl.O();
            if (removeTargetSlot == empty) {
                removeTargetSlot = l10.y(null);
                impl.j0(removeTargetSlot);
            }
            lx0 removeTargetState = (lx0) removeTargetSlot;
            CharSequence trimmed = gq1.M0(SplitDomainsScreen$lambda$2(searchState));
            lx0 removeTargetRef = removeTargetState;
            // Same query rule as the apps screen: gq1.M0, then lowercase with Locale.ROOT.
            String query = trimmed.toString().toLowerCase(Locale.ROOT);
            query.getClass();
            int servicesBits = dirty & 0x70;
            boolean servicesChanged = (servicesBits == 32 || (dirty & 0x40) != 0 && impl.f(services)) | impl.f(query);
            Object servicesSlot = impl.O();
            if (servicesChanged || servicesSlot == empty) {
                // With an empty query the caller's services list itself is stored. Otherwise an
                // entry is kept when gq1.m0 matches its lowercased display name or, failing that,
                // one of its domains, each passed as stored. An entry with an empty domain list
                // and no name match is dropped.
                if (query.length() == 0) {
                    servicesSlot = servicesRef;
                } else {
                    ArrayList matchingServices = new ArrayList<>();
                    servicesSlot = matchingServices;
                    Iterator<SplitCatalog.Entry> serviceIterator = services.iterator();
                    nextService: while (serviceIterator.hasNext()) {
                        Object next;
                        Object element = next = serviceIterator.next();
                        SplitCatalog.Entry entry = (SplitCatalog.Entry) next;
                        String lowerName = entry.getDisplayName().toLowerCase(Locale.ROOT);
                        lowerName.getClass();
                        if (!gq1.m0(lowerName, query, false)) {
                            List<String> domains = entry.getDomains();
                            if (domains != null && domains.isEmpty()) {
                                continue;
                            }
                            Iterator<String> domainIterator = domains.iterator();
                            String domain;
                            do {
                                if (!domainIterator.hasNext()) {
                                    continue nextService;
                                }
                                domain = domainIterator.next();
                            } while (!gq1.m0(domain, query, false));
                        }
                        matchingServices.add(element);
                    }
                }
                impl.j0(servicesSlot);
            }
            List filteredServices = (List) servicesSlot;
            int customBits = dirty & 0x1c00;
            boolean customChanged = (customBits == 2048 || (dirty & 0x1000) != 0 && impl.f(customDomains))
                    | impl.f(query);
            Object customSlot = impl.O();
            if (customChanged || customSlot == empty) {
                // A custom domain is kept when gq1.m0 matches the domain string against the query;
                // an empty query keeps the original list object.
                if (query.length() == 0) {
                    customSlot = customRef;
                } else {
                    ArrayList matchingCustom = new ArrayList<>();
                    for (Object domain : customDomains) {
                        if (gq1.m0((String) domain, query, false)) {
                            matchingCustom.add(domain);
                        }
                    }
                    customSlot = matchingCustom;
                }
                impl.j0(customSlot);
            }
            List filteredCustom = (List) customSlot;
            int groupsBits = dirty & 0x70000;
            boolean groupsChanged = (groupsBits == 131072 || (dirty & 0x40000) != 0 && impl.f(groups)) | impl.f(query);
            Object groupsSlot = impl.O();
            if (groupsChanged || groupsSlot == empty) {
                // Groups follow the services rule, testing the lowercased group name and then its
                // domains.
                if (query.length() == 0) {
                    groupsSlot = groupsRef;
                } else {
                    ArrayList matchingGroups = new ArrayList<>();
                    Iterator<SettingsStore.DomainGroup> groupIterator = groups.iterator();
                    nextGroup: while (groupIterator.hasNext()) {
                        Object next;
                        Object element = next = groupIterator.next();
                        SettingsStore.DomainGroup group = (SettingsStore.DomainGroup) next;
                        String lowerName = group.getName().toLowerCase(Locale.ROOT);
                        lowerName.getClass();
                        if (!gq1.m0(lowerName, query, false)) {
                            List<String> domains = group.getDomains();
                            if (domains != null && domains.isEmpty()) {
                                continue;
                            }
                            Iterator<String> domainIterator = domains.iterator();
                            String domain;
                            do {
                                if (!domainIterator.hasNext()) {
                                    continue nextGroup;
                                }
                                domain = domainIterator.next();
                            } while (!gq1.m0(domain, query, false));
                        }
                        matchingGroups.add(element);
                    }
                    groupsSlot = matchingGroups;
                }
                impl.j0(groupsSlot);
            }
            List filteredGroups = (List) groupsSlot;
            // The split group domain map is read here only for the change check; the set itself
            // fetches per-id lists through current.groupDomains.
            Map<String, List<String>> splitGroupDomains = current.getSplitGroupDomains();
            boolean customListChanged = customBits == 2048 || (dirty & 0x1000) != 0 && impl.f(customDomains);
            // takenDomains is rebuilt when disabledCustom, customDomains, groups, services,
            // enabledServices or the split group domain map change. The query plays no part,
            // because the set is built from the full lists, so a domain hidden by the search still
            // counts as taken.
            boolean takenChanged = ((0xe000 & dirty) == 16384 || (dirty & 0x8000) != 0 && impl.f(disabledCustom))
                    | customListChanged
                    | (groupsBits == 131072 || (dirty & 0x40000) != 0 && impl.f(groups))
                    | (servicesBits == 32 || (dirty & 0x40) != 0 && impl.f(services))
                    | ((dirty & 0x380) == 256 || (dirty & 0x200) != 0 && impl.f(enabledServices))
                    | impl.f(splitGroupDomains);
            Object takenSlot = impl.O();
            if (takenChanged || takenSlot == empty) {
                // Domains already routed by active custom entries, enabled groups and enabled services.
                ek1 taken = new ek1();
                // Custom domains count only when they are not in disabledCustom.
                ArrayList activeCustom = new ArrayList<>();
                Iterator<String> customIterator = customDomains.iterator();
                while (customIterator.hasNext()) {
                    Object next;
                    Object element = next = customIterator.next();
                    if (!disabledCustom.contains((String) next)) {
                        activeCustom.add(element);
                    }
                }
                taken.addAll(activeCustom);
                ArrayList enabledGroups = new ArrayList<>();
                Iterator<SettingsStore.DomainGroup> groupIterator = groups.iterator();
                // Only enabled groups count; each adds its own domains and the list
                // current.groupDomains returns for its id.
                while (groupIterator.hasNext()) {
                    Object next;
                    Object element = next = groupIterator.next();
                    if (((SettingsStore.DomainGroup) next).getEnabled()) {
                        enabledGroups.add(element);
                    }
                }
                int groupCount = enabledGroups.size();
                int groupIndex = 0;
                while (groupIndex < groupCount) {
                    Object element = enabledGroups.get(groupIndex);
                    groupIndex++;
                    SettingsStore.DomainGroup group = (SettingsStore.DomainGroup) element;
                    taken.addAll(group.getDomains());
                    taken.addAll(current.groupDomains(group.getId()));
                }
                ArrayList enabledEntries = new ArrayList<>();
                // Only services whose id is in enabledServices count; each adds its catalogue
                // domains and the list current.groupDomains returns for its id.
                Iterator<SplitCatalog.Entry> entryIterator = services.iterator();
                while (entryIterator.hasNext()) {
                    Object next;
                    Object element = next = entryIterator.next();
                    if (enabledServices.contains(((SplitCatalog.Entry) next).getId())) {
                        enabledEntries.add(element);
                    }
                }
                int entryCount = enabledEntries.size();
                int entryIndex = 0;
                while (entryIndex < entryCount) {
                    Object element = enabledEntries.get(entryIndex);
                    entryIndex++;
                    SplitCatalog.Entry entry = (SplitCatalog.Entry) element;
                    taken.addAll(entry.getDomains());
                    taken.addAll(current.groupDomains(entry.getId()));
                }
                // After the adds, backing.b() runs and backing.r is set to true; when backing.n is
                // not positive, the shared ek1.g is stored instead of this set.
                ot0 backing = taken.f;
                backing.b();
                backing.r = true;
                if (backing.n <= 0) {
                    ot0.s.getClass();
                }
                takenSlot = backing.n <= 0 ? ek1.g : taken;
                impl.j0(takenSlot);
            }
            Set takenDomains = (Set) takenSlot;
            // serviceSources is rebuilt only when the services field changes; a change in
            // sourceRules alone keeps the stored map.
            int sourcesChanged = servicesBits != 32 && ((dirty & 0x40) == 0 || !impl.f(services)) ? 0 : 1;
            Object sourcesSlot = impl.O();
            if (sourcesChanged != 0 || sourcesSlot == empty) {
                // The initial capacity is MapsKt.mapCapacity of the services count, with 10 when
                // the count is not known, and never below 16.
                int expected = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(services, 10));
                int capacity = expected < 16 ? 16 : expected;
                LinkedHashMap sources = new LinkedHashMap<>(capacity);
                sourcesSlot = sources;
                for (SplitCatalog.Entry entry : services) {
                    String id = entry.getId();
                    // Each id maps to what sourceRules.getServiceSource() returns for it. When
                    // that is null, a new RuleSource.Service built from the entry's id and
                    // catalogue domains takes its place, so every service id gets an entry.
                    RuleSource.Service service = (RuleSource.Service) sourceRules.getServiceSource()
                            .invoke(entry.getId());
                    if (service == null) {
                        service = new RuleSource.Service(entry.getId(), entry.getDomains());
                    }
                    sources.put(id, service);
                }
                impl.j0(sourcesSlot);
            }
            Map serviceSources = (Map) sourcesSlot;
            xg1 scrollState = i52.G(impl);
            a50 fillMax = ny1.o;
            fv0 boxModifier = modifierFinal.c(fillMax);
            iu0 boxPolicy = tf.c(x2.g, false);
            int hashCode = Long.hashCode(impl.T);
            g51 locals = impl.l();
            fv0 boxMaterialized = ny1.J(impl, boxModifier);
            fn.c_2.getClass();
            impl.c0();
            if (impl.S) {
                impl.k();
            } else {
                impl.m0();
            }
            gl setPolicy = x2.E;
            n10.N(impl, setPolicy, boxPolicy);
            gl setLocals = x2.D;
            n10.N(impl, setLocals, locals);
            Integer integer = hashCode;
            gl setHash = x2.F;
            n10.N(impl, setHash, integer);
            n10.J(impl);
            gl setModifier = x2.C;
            n10.N(impl, setModifier, boxMaterialized);
            // The scrolling column takes scrollState from i52.G, 16 on both sides, the page top
            // gap above and 24 below, with 12 between its children.
            fv0 columnModifier = ny1.R(ny1.P(i52.S(fillMax, scrollState), 16.0F, 0.0F, 2), 0.0F,
                    PrimitivesKt.getPageTopGap(), 0.0F, 24.0F, 5);
            bc columnGap = new bc(12.0F, new c((byte) 3));
            xe start = x2.s;
            wk columnPolicy = vk.a(columnGap, start, impl, 6);
            int columnHash = Long.hashCode(impl.T);
            g51 columnLocals = impl.l();
            fv0 columnMaterialized = ny1.J(impl, columnModifier);
            impl.c0();
            if (impl.S) {
                impl.k();
            } else {
                impl.m0();
            }
            n10.N(impl, setPolicy, columnPolicy);
            n10.N(impl, setLocals, columnLocals);
            w40.q(columnHash, impl, setHash, impl);
            n10.N(impl, setModifier, columnMaterialized);
            // Both cards inside this column take ti0.s with 1.0F when enabled and 0.5F when not.
            fv0 contentModifier = ti0.s(root, enabled ? 1.0F : 0.5F);
            wk contentPolicy = vk.a(new bc(12.0F, new c((byte) 3)), start, impl, 6);
            int contentHash = Long.hashCode(impl.T);
            g51 contentLocals = impl.l();
            fv0 contentMaterialized = ny1.J(impl, contentModifier);
            impl.c0();
            if (impl.S) {
                impl.k();
            } else {
                impl.m0();
            }
            n10.N(impl, setPolicy, contentPolicy);
            n10.N(impl, setLocals, contentLocals);
            w40.q(contentHash, impl, setHash, impl);
            n10.N(impl, setModifier, contentMaterialized);
            Function1 tr = t;
            String domainsTitle = (String) tr.invoke("domains");
            lx0 groupEditorRef = groupEditorState;
            lx0 serviceEditorRef = serviceEditorState;
            lx0 groupModalRef = groupModalState;
            List servicesShown = filteredServices;
            List customShown = filteredCustom;
            // The card body captures the filtered lists for its rows and the sources map built
            // from the full services list.
            unnamed.Function3 domainsContent = (cardScope, cardComposer, cardChanged) -> lambda$made$1(tr, enabled, servicesShown,
                    customShown, filteredGroups, searchState, groupModalRef, onToggleGroup, disabledCustom,
                    onToggleCustom, serviceSources, enabledServices, onToggleService, onRemoveGroup, groupEditorRef,
                    removeTargetRef, onSaveGroup, onRemoveCustom, onDeleteService, serviceEditorRef, (xk) cardScope,
                    (mn) cardComposer, (Integer) cardChanged);
            Function1 tr2 = tr;
            lx0 groupModalRef2 = groupModalRef;
            kotlin.jvm.functions.Function3 domainsCard = kf.E(-2025751605, domainsContent, impl);
            Map sourcesRef = serviceSources;
            // 12585984 is 0xc00c00, filling the field of the fourth argument, 16.0F, and the field
            // of the eighth, the card content.
            SettingsRowsKt.SectionCard_xfWV6H8(domainsTitle, null, null, 16.0F, 0.0F, null, false, domainsCard, impl.real,
                    12585984, 118);
            // The deleted-services card appears only when deleted is non-empty; deletedFinal is
            // assigned in both branches so the restart capture always has a value.
            if (!deleted.isEmpty()) {
                impl.Z(300924499);
                SettingsRowsKt.SectionCard_xfWV6H8((String) tr2.invoke("deleted_services"), null, null, 16.0F, 0.0F,
                        null, false, kf.E(-1682969370, new uo1(tr2, deletedFinal = deleted, enabled, restoreFinal),
                                impl), impl.real, 12585984, 118);
                impl.p(false);
            } else {
                deletedFinal = deleted;
                impl.Z(301715402);
                impl.p(false);
            }
            // These two calls close the content column and the scrolling column; the outer box
            // stays open until the modal section ends.
            impl.p(true);
            impl.p(true);
            // New-group dialog, shown while groupModalState is true. Its submit handler holds
            // onSaveGroup and is rebuilt when that field reads 4; the close handler, a z8 over
            // groupModalState, is built once. 384 fills the onDismiss field as for
            // ConfirmRemoveModal.
            if (SplitDomainsScreen$lambda$5(groupModalRef2)) {
                impl.Z(2078327815);
                int saveChanged = (dirty1 & 0xe) == 4 ? 1 : 0;
                Object saveSlot = impl.O();
                if (saveChanged != 0 || saveSlot == empty) {
                    saveSlot = new ComposeLambdaAdapter(onSaveGroup, (byte) 23);
                    impl.j0(saveSlot);
                }
                s90 saveGroup = (s90) saveSlot;
                Object closeModalSlot = impl.O();
                if (closeModalSlot == empty) {
                    closeModalSlot = new z8(groupModalRef2, (byte) 21);
                    impl.j0(closeModalSlot);
                }
                DomainGroupModal(takenDomains, saveGroup, (Function0) closeModalSlot, impl, 384);
                impl.p(false);
            } else {
                impl.Z(2078649750);
                impl.p(false);
            }
            // Group rules editor. The stored group is swapped for the one in groups with the same
            // id, compared by ti0.u, so changes to that group show up while the editor stays open;
            // when no match is found the stored copy is used.
            SettingsStore.DomainGroup editedGroup = SplitDomainsScreen$lambda$8(groupEditorRef);
            if (editedGroup != null) {
                impl.Z(2078693894);
                Iterator<SettingsStore.DomainGroup> groupIterator = groups.iterator();
                Object candidate;
                do {
                    if (!groupIterator.hasNext()) {
                        candidate = null;
                        break;
                    }
                    candidate = groupIterator.next();
                } while (!ti0.u(((SettingsStore.DomainGroup) candidate).getId(), editedGroup.getId()));
                SettingsStore.DomainGroup latestGroup = (SettingsStore.DomainGroup) candidate;
                if (latestGroup != null) {
                    editedGroup = latestGroup;
                }
                RuleSource.Group groupSource = new RuleSource.Group(editedGroup.getId());
                String groupName = editedGroup.getName();
                // Editor hint: the bk.X of the group's domains. When that is null it uses the bk.X
                // of its CIDRs, passed through gq1.J0 with '/' when IpRules.isHost accepts it, and
                // null when both are missing.
                String hint = (String) bk.X(editedGroup.getDomains());
                if (hint == null) {
                    hint = (String) bk.X(editedGroup.getCidrs());
                    if (hint != null) {
                        if (IpRules.INSTANCE.isHost(hint)) {
                            hint = gq1.J0(hint, '/');
                        }
                    } else {
                        hint = null;
                    }
                }
                kotlin.jvm.functions.Function2 groupIcon = kf.E(1056222436, new mo1(editedGroup, (byte) 1), impl);
                Object closeGroupSlot = impl.O();
                if (closeGroupSlot == empty) {
                    closeGroupSlot = new z8(groupEditorRef, (byte) 22);
                    impl.j0(closeGroupSlot);
                }
                // dirty1 >> 9 & 0xe moves current's field from 0xc00 to 0xe, and dirty1 << 3 &
                // 0x70000 moves sourceRules' field from 0xe000 to 0x70000, the first and sixth
                // SourceRulesModal fields.
                SourceRulesModalKt.SourceRulesModal(current, groupSource, groupName, hint, groupIcon, sourceRules,
                        (Function0) closeGroupSlot, impl.real, SettingsStore.Settings.$stable | 0x186000 | dirty1 >> 9 & 0xe
                        | RuleSource.Group.$stable << 3 | SourceRulesActions.$stable << 15 | dirty1 << 3 & 0x70000);
                impl.p(false);
            } else {
                impl.Z(2078693893);
                impl.p(false);
            }
            SplitCatalog.Entry editedEntry = SplitDomainsScreen$lambda$11(serviceEditorRef);
            if (editedEntry != null) {
                impl.Z(2079523516);
                // Service rules editor: the same refresh by id as for groups, over services. The
                // source comes from serviceSources or is rebuilt from the entry, and the hint is
                // the bk.X of its shipped list.
                Iterator<SplitCatalog.Entry> entryIterator = services.iterator();
                while (entryIterator.hasNext()) {
                    Object next;
                    Object element = next = entryIterator.next();
                    if (ti0.u(((SplitCatalog.Entry) next).getId(), editedEntry.getId())) {
                        foundService = element;
                        break;
                    }
                }
                SplitCatalog.Entry latestEntry = (SplitCatalog.Entry) foundService;
                if (latestEntry != null) {
                    editedEntry = latestEntry;
                }
                RuleSource.Service service = (RuleSource.Service) sourcesRef.get(editedEntry.getId());
                if (service == null) {
                    service = new RuleSource.Service(editedEntry.getId(), editedEntry.getDomains());
                }
                String displayName = editedEntry.getDisplayName();
                String shippedHint = (String) bk.X(service.getShipped());
                kotlin.jvm.functions.Function2 serviceIcon = kf.E(-694680462, new qo1(editedEntry, (byte) 1), impl);
                Object closeServiceSlot = impl.O();
                if (closeServiceSlot == empty) {
                    closeServiceSlot = new z8(serviceEditorRef, (byte) 23);
                    impl.j0(closeServiceSlot);
                }
                SourceRulesModalKt.SourceRulesModal(current, service, displayName, shippedHint, serviceIcon,
                        sourceRules, (Function0) closeServiceSlot, impl.real, SettingsStore.Settings.$stable | 0x186000
                        | dirty1 >> 9 & 0xe | RuleSource.Service.$stable << 3 | SourceRulesActions.$stable << 15
                        | dirty1 << 3 & 0x70000);
                impl.p(false);
            } else {
                impl.Z(2079523515);
                impl.p(false);
            }
            // Pending removal from a group, custom domain or service row: the Pair's first element
            // is the name shown in the dialog and its second the action run on confirmation. The
            // close handler, a z8 over removeTargetRef, is built once.
            Pair removeTarget = SplitDomainsScreen$lambda$14(removeTargetRef);
            if (removeTarget == null) {
                impl.Z(2080308652);
                impl.p(false);
            } else {
                impl.Z(2080308653);
                String targetName = (String) removeTarget.getFirst();
                Function0 targetAction = (Function0) removeTarget.getSecond();
                Object clearTargetSlot = impl.O();
                if (clearTargetSlot == empty) {
                    clearTargetSlot = new z8(removeTargetRef, (byte) 24);
                    impl.j0(clearTargetSlot);
                }
                ConfirmRemoveModal(targetName, targetAction, (Function0) clearTargetSlot, impl, 384);
                impl.p(false);
            }
            impl.p(true);
        } else {
            // When the body is skipped, the restart capture uses the raw arguments, because the
            // defaults were not resolved on this pass.
            impl.U();
            modifierFinal = layoutMod;
            deletedFinal = deletedServices;
            restoreFinal = onRestoreService;
        }
        pa1 restartScope = impl.t();
        if (restartScope != null) {
            fv0 finalModifier = modifierFinal;
            List finalDeleted = deletedFinal;
            Function1 finalRestore = restoreFinal;
            // changed and changed1 are passed separately, and on re-entry only changed gets its
            // low bit set.
            restartScope.d = (nested, flags) -> lambda$made$4(enabled, services, enabledServices, customDomains,
                    disabledCustom, groups, onToggleService, onAddCustom, onRemoveCustom, onToggleCustom, onSaveGroup,
                    onRemoveGroup, onToggleGroup, current, sourceRules, onDeleteService, finalModifier, finalDeleted,
                    finalRestore, changed, changed1, defaults, (mn) nested, (Integer) flags);
        }
    }

    /**
     * Checks that id is non-null and returns; it changes no state.
     */
    private static final Unit SplitDomainsScreen$lambda$0$0(String id) {
        id.getClass();
        return Unit.INSTANCE;
    }

    private static final SplitCatalog.Entry SplitDomainsScreen$lambda$11(lx0 state) {
        return (SplitCatalog.Entry) state.getValue();
    }

    private static final void SplitDomainsScreen$lambda$12(lx0 state, SplitCatalog.Entry entry) {
        state.setValue(entry);
    }

    private static final Pair SplitDomainsScreen$lambda$14(lx0 state) {
        return (Pair) state.getValue();
    }

    private static final void SplitDomainsScreen$lambda$15(lx0 state, Pair target) {
        state.setValue(target);
    }

    private static final String SplitDomainsScreen$lambda$2(lx0 state) {
        return (String) state.getValue();
    }

    /**
     * Domains card body: the search field, the add button, then one column of rows with groups
     * first, custom domains next and services last. A message follows when all three lists are
     * empty. The lists arriving here are already filtered by the query.
     */
    private static final Unit SplitDomainsScreen$lambda$21$0$0$0(Function1 t, boolean enabled, List services,
            List customDomains, List groups, lx0 searchState, lx0 groupModalState, s90 onToggleGroup,
            Set disabledCustom, s90 onToggleCustom, Map serviceSources, Set enabledServices, Function1 onToggleService,
            Function1 onRemoveGroup, lx0 groupEditorState, lx0 removeTargetState, Function4 onSaveGroup, Function1 onRemoveCustom,
            Function1 onDeleteService, lx0 serviceEditorState, xk column, mn composer, int changed) {
        column.getClass();
        boolean shouldRender = (changed & 0x11) != 16;
        int forceFlag = changed & 1;
        ka0 impl = (ka0) composer;
        if (impl.R(forceFlag, shouldRender)) {
            String search = SplitDomainsScreen$lambda$2(searchState);
            Object searchSlot = impl.O();
            j71 empty = ln.a;
            if (searchSlot == empty) {
                searchSlot = new x8(searchState, (byte) 16);
                impl.j0(searchSlot);
            }
            ControlsKt.SearchField(search, (Function1) searchSlot, (String) t.invoke("search_domains"),
                    (String) t.invoke("clear_search"), null, impl.real, 48, 16);
            String addLabel = (String) t.invoke("add_custom_domains");
            Object addSlot = impl.O();
            if (addSlot == empty) {
                addSlot = new z8(groupModalState, (byte) 20);
                impl.j0(addSlot);
            }
            // The add button's handler is a z8 over groupModalState built once; it receives
            // enabled, so the button follows the screen's enabled flag.
            SettingsRowsKt.PrimaryActionButton(addLabel, (Function0) addSlot, null, enabled, null, false, impl.real, 48, 52);
            wk columnPolicy = vk.a(new bc(0.0F, new c((byte) 3)), x2.s, impl, 6);
            int hashCode = Long.hashCode(impl.T);
            g51 locals = impl.l();
            cv0 root = cv0.a;
            fv0 columnMaterialized = ny1.J(impl, root);
            fn.c_2.getClass();
            impl.c0();
            if (impl.S) {
                impl.k();
            } else {
                impl.m0();
            }
            n10.N(impl, x2.E, columnPolicy);
            n10.N(impl, x2.D, locals);
            Integer integer = hashCode;
            n10.N(impl, x2.F, integer);
            n10.J(impl);
            n10.N(impl, x2.C, columnMaterialized);
            // Each of the three loops runs inside its own impl.Z key with a matching
            // impl.p(false), keeping the loops' content apart.
            impl.Z(-1958175827);
            for (SettingsStore.DomainGroup group : (List<SettingsStore.DomainGroup>) groups) {
                String name = group.getName();
                String firstDomain = (String) bk.X(group.getDomains());
                Boolean checked = group.getEnabled();
                // The toggle is rebuilt when onToggleGroup or the group object changes; the el1
                // with byte 3 holds both. toggleGroup shows the action: onToggleGroup with the id
                // and the negation of the group's enabled flag.
                boolean toggleChanged = impl.f(onToggleGroup) | impl.h(group);
                Object toggleSlot = impl.O();
                if (toggleChanged || toggleSlot == empty) {
                    toggleSlot = new el1(onToggleGroup, group, (byte) 3);
                    impl.j0(toggleSlot);
                }
                // 1769472 is 0x1b0000, both bits of SplitRow's icon field (0x30000) and trailing
                // field (0x180000), so SplitRow does not compare the freshly wrapped lambdas. Both
                // are converted with ka0.fromRuntime before they are passed on.
                SplitRow(name, firstDomain, checked, enabled, (Function0) toggleSlot,
                        ka0.fromRuntime(kf.E(-356350207, new mo1(group, (byte) 0), impl)),
                        ka0.fromRuntime(kf.E(-396319520, new no1(enabled, t, group, onRemoveGroup, groupEditorState, removeTargetState,
                                (byte) 0), impl)), impl, 1769472, 0);
            }
            impl.p(false);
            impl.Z(-1958082727);
            for (String domain : (List<String>) customDomains) {
                // A custom domain is active unless it is in disabledCustom; the same value drives
                // the switch and the toggle, which passes its negation.
                boolean active = !disabledCustom.contains(domain);
                Boolean checked = active;
                boolean toggleChanged = impl.f(onToggleCustom) | impl.f(domain) | impl.g(active);
                Object toggleSlot = impl.O();
                if (toggleChanged || toggleSlot == empty) {
                    toggleSlot = new xx(onToggleCustom, domain, active);
                    impl.j0(toggleSlot);
                }
                // Custom rows pass null as subtitle, and 1769520 adds 48 (0x30) so the subtitle
                // field is marked as well.
                SplitRow(domain, null, checked, enabled, (Function0) toggleSlot, ka0.fromRuntime(kf.E(-835081558, new ComposeLambdaAdapter(domain, (byte) 22), impl)),
                        ka0.fromRuntime(kf.E(-590885687,
                        (s90) (rowComposer, rowChanged) -> lambda$made$2(enabled, t, domain, disabledCustom,
                        onSaveGroup, onRemoveCustom, groupEditorState, removeTargetState, (mn) rowComposer,
                        (Integer) rowChanged), impl)), impl, 1769520, 0);
            }
            impl.p(false);
            impl.Z(-1957944270);
            for (SplitCatalog.Entry entry : (List<SplitCatalog.Entry>) services) {
                String displayName = entry.getDisplayName();
                // The subtitle prefers the bk.X of the service source's shipped list and falls
                // back to the entry's catalogue domains when the source, its list or that element
                // is null.
                RuleSource.Service service = (RuleSource.Service) serviceSources.get(entry.getId());
                List<String> shipped;
                String firstDomain;
                if (service == null || (shipped = service.getShipped()) == null
                        || (firstDomain = (String) bk.X(shipped)) == null) {
                    firstDomain = (String) bk.X(entry.getDomains());
                }
                // The switch shows whether the id is in enabledServices; the toggle's po1 holds
                // onToggleService and the entry, and is rebuilt when either changes.
                Boolean checked = enabledServices.contains(entry.getId());
                boolean toggleChanged = impl.f(onToggleService) | impl.h(entry);
                Object toggleSlot = impl.O();
                if (toggleChanged || toggleSlot == empty) {
                    toggleSlot = new po1(onToggleService, entry, (byte) 0);
                    impl.j0(toggleSlot);
                }
                SplitRow(displayName, firstDomain, checked, enabled, (Function0) toggleSlot,
                        ka0.fromRuntime(kf.E(-1916619383, new qo1(entry, (byte) 0), impl)),
                        ka0.fromRuntime(kf.E(-1672423512, new no1(enabled, t, entry, onDeleteService, serviceEditorState,
                                removeTargetState, (byte) 1), impl)), impl, 1769472, 0);
            }
            impl.p(false);
            impl.p(true);
            // All three lists are the filtered ones, so the 'no_services_match' message also
            // appears when a query hides every row.
            if (services.isEmpty() && customDomains.isEmpty() && groups.isEmpty()) {
                impl.Z(-569069229);
                String message = (String) t.invoke("no_services_match");
                long light = UnifyColors.INSTANCE.getLight_0d7_KjU();
                long fontSize = l10.p(12);
                iv1.b(message, ny1.P(ny1.A(root, 1.0F), 0.0F, 8.0F, 1), light, fontSize, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, impl, 24624, 0, 262120);
                impl.p(false);
            } else {
                impl.Z(-568801513);
                impl.p(false);
            }
        } else {
            impl.U();
        }
        return Unit.INSTANCE;
    }

    private static final Unit SplitDomainsScreen$lambda$21$0$0$0$0$0(lx0 searchState, String value) {
        value.getClass();
        SplitDomainsScreen$lambda$3(searchState, value);
        return Unit.INSTANCE;
    }

    private static final Unit SplitDomainsScreen$lambda$21$0$0$0$1$0(lx0 groupModalState) {
        SplitDomainsScreen$lambda$6(groupModalState, true);
        return Unit.INSTANCE;
    }

    private static final Unit SplitDomainsScreen$lambda$21$0$0$0$2$0$0(s90 onToggleGroup,
            SettingsStore.DomainGroup group) {
        // Passes the negation of the enabled flag of the group object the row was built with.
        onToggleGroup.invoke(group.getId(), !group.getEnabled());
        return Unit.INSTANCE;
    }

    /**
     * Icon at the start of a group row: an empty first argument, the group name, and the bk.X of
     * its domains as the fifth argument.
     */
    private static final Unit SplitDomainsScreen$lambda$21$0$0$0$2$1(SettingsStore.DomainGroup group, mn composer,
            int changed) {
        boolean shouldRender = (changed & 3) != 2;
        int forceFlag = changed & 1;
        ka0 impl = (ka0) composer;
        if (impl.R(forceFlag, shouldRender)) {
            AppIconKt.AppIcon_jIwJxvA("", group.getName(), null, 0.0F, (String) bk.X(group.getDomains()), false, impl.real,
                    6, 44);
        } else {
            impl.U();
        }
        return Unit.INSTANCE;
    }

    /**
     * Trailing buttons of a group row. Edit stores the group in groupEditorState. Remove stores a
     * Pair of the group name and an el1 that calls onRemoveGroup with the id, so nothing is
     * removed until the confirm dialog runs it.
     */
    private static final Unit SplitDomainsScreen$lambda$21$0$0$0$2$2(boolean enabled, Function1 t,
            SettingsStore.DomainGroup group, Function1 onRemoveGroup, lx0 groupEditorState, lx0 removeTargetState,
            mn composer, int changed) {
        boolean shouldRender = (changed & 3) != 2;
        int forceFlag = changed & 1;
        ka0 impl = (ka0) composer;
        if (impl.R(forceFlag, shouldRender)) {
            String editLabel = (String) t.invoke("edit");
            String removeLabel = (String) t.invoke("remove");
            boolean groupChanged = impl.h(group);
            Object editSlot = impl.O();
            j71 empty = ln.a;
            if (groupChanged || editSlot == empty) {
                editSlot = new el1(group, groupEditorState, (byte) 4);
                impl.j0(editSlot);
            }
            Function0 onEdit = (Function0) editSlot;
            boolean removeChanged = impl.h(group) | impl.f(onRemoveGroup);
            Object removeSlot = impl.O();
            if (removeChanged || removeSlot == empty) {
                removeSlot = new ZeroArgTask(group, onRemoveGroup, removeTargetState, (byte) 12);
                impl.j0(removeSlot);
            }
            // changed 0 leaves every RowActions field to its own impl.f or impl.h test.
            RowActions(enabled, editLabel, removeLabel, onEdit, (Function0) removeSlot, impl, 0);
        } else {
            impl.U();
        }
        return Unit.INSTANCE;
    }

    private static final Unit SplitDomainsScreen$lambda$21$0$0$0$2$2$0$0(SettingsStore.DomainGroup group,
            lx0 groupEditorState) {
        SplitDomainsScreen$lambda$9(groupEditorState, group);
        return Unit.INSTANCE;
    }

    private static final Unit SplitDomainsScreen$lambda$21$0$0$0$2$2$1$0(SettingsStore.DomainGroup group,
            Function1 onRemoveGroup, lx0 removeTargetState) {
        // The deferred removal; confirmRemoveGroup is its public name, and removeGroupById exposes
        // the action it wraps.
        String name = group.getName();
        el1 removeAction = new el1(onRemoveGroup, group, (byte) 6);
        SplitDomainsScreen$lambda$15(removeTargetState, new Pair(name, removeAction));
        return Unit.INSTANCE;
    }

    private static final Unit SplitDomainsScreen$lambda$21$0$0$0$2$2$1$0$0(Function1 onRemoveGroup,
            SettingsStore.DomainGroup group) {
        onRemoveGroup.invoke(group.getId());
        return Unit.INSTANCE;
    }

    private static final Unit SplitDomainsScreen$lambda$21$0$0$0$2$3$0(s90 onToggleCustom, String domain,
            boolean enabled) {
        // Flips the active flag the row passed in.
        onToggleCustom.invoke(domain, !enabled);
        return Unit.INSTANCE;
    }

    /**
     * Icon for a custom domain row: the domain is both the second and the fifth argument.
     */
    private static final Unit SplitDomainsScreen$lambda$21$0$0$0$2$4(String domain, mn composer, int changed) {
        boolean shouldRender = (changed & 3) != 2;
        int forceFlag = changed & 1;
        ka0 impl = (ka0) composer;
        if (impl.R(forceFlag, shouldRender)) {
            AppIconKt.AppIcon_jIwJxvA("", domain, null, 0.0F, domain, false, impl.real, 6, 44);
        } else {
            impl.U();
        }
        return Unit.INSTANCE;
    }

    /**
     * Trailing buttons of a custom domain row. Edit promotes the domain to a group through an s7,
     * rebuilt when domain, disabledCustom, onSaveGroup or onRemoveCustom change. Remove queues a
     * Pair of the domain and an ot that calls onRemoveCustom, rebuilt when domain or
     * onRemoveCustom change.
     */
    private static final Unit SplitDomainsScreen$lambda$21$0$0$0$2$5(boolean enabled, Function1 t, String domain,
            Set disabledCustom, Function4 onSaveGroup, Function1 onRemoveCustom, lx0 groupEditorState, lx0 removeTargetState,
            mn composer, int changed) {
        boolean shouldRender = (changed & 3) != 2;
        int forceFlag = changed & 1;
        ka0 impl = (ka0) composer;
        if (impl.R(forceFlag, shouldRender)) {
            String editLabel = (String) t.invoke("edit");
            String removeLabel = (String) t.invoke("remove");
            boolean editChanged = impl.f(domain) | impl.h(disabledCustom) | impl.f(onSaveGroup)
                    | impl.f(onRemoveCustom);
            Object editSlot = impl.O();
            j71 empty = ln.a;
            if (editChanged || editSlot == empty) {
                editSlot = new s7(domain, disabledCustom, onSaveGroup, onRemoveCustom, groupEditorState, (byte) 3);
                impl.j0(editSlot);
            }
            Function0 onEdit = (Function0) editSlot;
            boolean removeChanged = impl.f(domain) | impl.f(onRemoveCustom);
            Object removeSlot = impl.O();
            if (removeChanged || removeSlot == empty) {
                removeSlot = new dt(domain, onRemoveCustom, removeTargetState);
                impl.j0(removeSlot);
            }
            RowActions(enabled, editLabel, removeLabel, onEdit, (Function0) removeSlot, impl, 0);
        } else {
            impl.U();
        }
        return Unit.INSTANCE;
    }

    private static final Unit SplitDomainsScreen$lambda$21$0$0$0$2$5$0$0(String domain, Set disabledCustom,
            Function4 onSaveGroup, Function1 onRemoveCustom, lx0 groupEditorState) {
        // Editing a custom domain turns it into a group and opens that group's editor.
        SettingsStore.DomainGroup group = promotedGroup(domain, !disabledCustom.contains(domain));
        // onSaveGroup runs before onRemoveCustom, and the editor state is set last. The new
        // group's enabled flag copies whether the domain was active. Its id is passed to
        // onSaveGroup, whereas groups from the dialog pass null.
        onSaveGroup.invoke(group.getId(), group.getName(), group.getDomains(), group.getEnabled());
        onRemoveCustom.invoke(domain);
        SplitDomainsScreen$lambda$9(groupEditorState, group);
        return Unit.INSTANCE;
    }

    private static final Unit SplitDomainsScreen$lambda$21$0$0$0$2$5$1$0(String domain, Function1 onRemoveCustom,
            lx0 removeTargetState) {
        // The removal waits in removeTargetState; the ot calls onRemoveCustom with the domain only
        // when the dialog runs it.
        ot removeAction = new ot((byte) 2, onRemoveCustom, domain);
        SplitDomainsScreen$lambda$15(removeTargetState, new Pair(domain, removeAction));
        return Unit.INSTANCE;
    }

    private static final Unit SplitDomainsScreen$lambda$21$0$0$0$2$5$1$0$0(Function1 onRemoveCustom, String domain) {
        onRemoveCustom.invoke(domain);
        return Unit.INSTANCE;
    }

    /**
     * onToggleService receives only the id.
     */
    private static final Unit SplitDomainsScreen$lambda$21$0$0$0$2$6$0(Function1 onToggleService, SplitCatalog.Entry entry) {
        onToggleService.invoke(entry.getId());
        return Unit.INSTANCE;
    }

    /**
     * Icon for a service row: the display name as second argument and the bk.X of the catalogue
     * domains as fifth.
     */
    private static final Unit SplitDomainsScreen$lambda$21$0$0$0$2$7(SplitCatalog.Entry entry, mn composer,
            int changed) {
        boolean shouldRender = (changed & 3) != 2;
        int forceFlag = changed & 1;
        ka0 impl = (ka0) composer;
        if (impl.R(forceFlag, shouldRender)) {
            AppIconKt.AppIcon_jIwJxvA("", entry.getDisplayName(), null, 0.0F, (String) bk.X(entry.getDomains()), false,
                    impl.real, 6, 44);
        } else {
            impl.U();
        }
        return Unit.INSTANCE;
    }

    /**
     * Trailing buttons of a service row. Edit stores the entry in serviceEditorState. Remove
     * queues a Pair of the display name and a po1 that calls onDeleteService with the id.
     */
    private static final Unit SplitDomainsScreen$lambda$21$0$0$0$2$8(boolean enabled, Function1 t, SplitCatalog.Entry entry,
            Function1 onDeleteService, lx0 serviceEditorState, lx0 removeTargetState, mn composer, int changed) {
        boolean shouldRender = (changed & 3) != 2;
        int forceFlag = changed & 1;
        ka0 impl = (ka0) composer;
        if (impl.R(forceFlag, shouldRender)) {
            String editLabel = (String) t.invoke("edit");
            String removeLabel = (String) t.invoke("remove");
            boolean entryChanged = impl.h(entry);
            Object editSlot = impl.O();
            j71 empty = ln.a;
            if (entryChanged || editSlot == empty) {
                editSlot = new el1(entry, serviceEditorState, (byte) 2);
                impl.j0(editSlot);
            }
            Function0 onEdit = (Function0) editSlot;
            boolean removeChanged = impl.h(entry) | impl.f(onDeleteService);
            Object removeSlot = impl.O();
            if (removeChanged || removeSlot == empty) {
                removeSlot = new ZeroArgTask(entry, onDeleteService, removeTargetState, (byte) 11);
                impl.j0(removeSlot);
            }
            RowActions(enabled, editLabel, removeLabel, onEdit, (Function0) removeSlot, impl, 0);
        } else {
            impl.U();
        }
        return Unit.INSTANCE;
    }

    private static final Unit SplitDomainsScreen$lambda$21$0$0$0$2$8$0$0(SplitCatalog.Entry entry,
            lx0 serviceEditorState) {
        SplitDomainsScreen$lambda$12(serviceEditorState, entry);
        return Unit.INSTANCE;
    }

    private static final Unit SplitDomainsScreen$lambda$21$0$0$0$2$8$1$0(SplitCatalog.Entry entry,
            Function1 onDeleteService, lx0 removeTargetState) {
        // confirmRemoveService is the public name for this step; removeServiceById exposes the
        // action run after confirmation.
        String displayName = entry.getDisplayName();
        po1 removeAction = new po1(onDeleteService, entry, (byte) 2);
        SplitDomainsScreen$lambda$15(removeTargetState, new Pair(displayName, removeAction));
        return Unit.INSTANCE;
    }

    private static final Unit SplitDomainsScreen$lambda$21$0$0$0$2$8$1$0$0(Function1 onDeleteService,
            SplitCatalog.Entry entry) {
        onDeleteService.invoke(entry.getId());
        return Unit.INSTANCE;
    }

    /**
     * Deleted-services card body: the 'deleted_services_blurb' text, then a column with one
     * DeletedServiceRow per entry, each labelled by the 'restore' key. A row's restore handler is
     * rebuilt when onRestore or the entry changes.
     */
    private static final Unit SplitDomainsScreen$lambda$21$0$0$1(Function1 t, List deleted, boolean enabled, Function1 onRestore,
            xk column, mn composer, int changed) {
        column.getClass();
        boolean shouldRender = (changed & 0x11) != 16;
        int forceFlag = changed & 1;
        ka0 impl = (ka0) composer;
        if (impl.R(forceFlag, shouldRender)) {
            iv1.b((String) t.invoke("deleted_services_blurb"), null, UnifyColors.INSTANCE.getLight_0d7_KjU(),
                    l10.p(12), null, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 24576, 0, 262122);
            wk columnPolicy = vk.a(kf.e, x2.s, impl, 0);
            int hashCode = Long.hashCode(impl.T);
            g51 locals = impl.l();
            fv0 columnMaterialized = ny1.J(impl, cv0.a);
            fn.c_2.getClass();
            impl.c0();
            if (impl.S) {
                impl.k();
            } else {
                impl.m0();
            }
            n10.N(impl, x2.E, columnPolicy);
            n10.N(impl, x2.D, locals);
            Integer integer = hashCode;
            n10.N(impl, x2.F, integer);
            n10.J(impl);
            n10.N(impl, x2.C, columnMaterialized);
            impl.Z(-1784269661);
            for (SplitCatalog.Entry entry : (List<SplitCatalog.Entry>) deleted) {
                String displayName = entry.getDisplayName();
                String firstDomain = (String) bk.X(entry.getDomains());
                String restoreLabel = (String) t.invoke("restore");
                boolean restoreChanged = impl.f(onRestore) | impl.h(entry);
                Object restoreSlot = impl.O();
                if (restoreChanged || restoreSlot == ln.a) {
                    restoreSlot = new po1(onRestore, entry, (byte) 1);
                    impl.j0(restoreSlot);
                }
                // changed 0 lets DeletedServiceRow test every field itself.
                DeletedServiceRow(displayName, firstDomain, restoreLabel, enabled, (Function0) restoreSlot, impl, 0);
            }
            impl.p(false);
            impl.p(true);
        } else {
            impl.U();
        }
        return Unit.INSTANCE;
    }

    private static final Unit SplitDomainsScreen$lambda$21$0$0$1$0$0$0(Function1 onRestore, SplitCatalog.Entry entry) {
        onRestore.invoke(entry.getId());
        return Unit.INSTANCE;
    }

    /**
     * Groups from the dialog get a null id and Boolean.TRUE, so they start enabled and the
     * receiver assigns the id.
     */
    private static final Unit SplitDomainsScreen$lambda$21$1$0(Function4 onSaveGroup, String name, List domains) {
        name.getClass();
        domains.getClass();
        onSaveGroup.invoke(null, name, domains, Boolean.TRUE);
        return Unit.INSTANCE;
    }

    private static final Unit SplitDomainsScreen$lambda$21$2$0(lx0 groupModalState) {
        SplitDomainsScreen$lambda$6(groupModalState, false);
        return Unit.INSTANCE;
    }

    /**
     * Icon inside the group rules editor: like the row icon but with 24.0F as the fourth argument;
     * 3078 is 0xc06, filling the first and fourth fields.
     */
    private static final Unit SplitDomainsScreen$lambda$21$3$2(SettingsStore.DomainGroup group, mn composer,
            int changed) {
        boolean shouldRender = (changed & 3) != 2;
        int forceFlag = changed & 1;
        ka0 impl = (ka0) composer;
        if (impl.R(forceFlag, shouldRender)) {
            AppIconKt.AppIcon_jIwJxvA("", group.getName(), null, 24.0F, (String) bk.X(group.getDomains()), false, impl.real,
                    3078, 36);
        } else {
            impl.U();
        }
        return Unit.INSTANCE;
    }

    private static final Unit SplitDomainsScreen$lambda$21$3$3$0(lx0 groupEditorState) {
        SplitDomainsScreen$lambda$9(groupEditorState, null);
        return Unit.INSTANCE;
    }

    /**
     * Icon inside the service rules editor, built the same way as the group editor icon, from the
     * display name and the bk.X of the catalogue domains.
     */
    private static final Unit SplitDomainsScreen$lambda$21$4$1(SplitCatalog.Entry entry, mn composer, int changed) {
        boolean shouldRender = (changed & 3) != 2;
        int forceFlag = changed & 1;
        ka0 impl = (ka0) composer;
        if (impl.R(forceFlag, shouldRender)) {
            AppIconKt.AppIcon_jIwJxvA("", entry.getDisplayName(), null, 24.0F, (String) bk.X(entry.getDomains()),
                    false, impl.real, 3078, 36);
        } else {
            impl.U();
        }
        return Unit.INSTANCE;
    }

    private static final Unit SplitDomainsScreen$lambda$21$4$2$0(lx0 serviceEditorState) {
        SplitDomainsScreen$lambda$12(serviceEditorState, null);
        return Unit.INSTANCE;
    }

    /**
     * Writes null into removeTargetState, which removes ConfirmRemoveModal from the domains
     * screen.
     */
    private static final Unit SplitDomainsScreen$lambda$21$5$0$0(lx0 removeTargetState) {
        SplitDomainsScreen$lambda$15(removeTargetState, null);
        return Unit.INSTANCE;
    }

    /**
     * Re-entry for the restart scope: only the first word gets bit 0 through t30.Y(changed | 1),
     * and changed1 goes through t30.Y as is.
     */
    private static final Unit SplitDomainsScreen$lambda$22(boolean enabled, List services, Set enabledServices,
            List customDomains, Set disabledCustom, List groups, Function1 onToggleService, Function1 onAddCustom,
            Function1 onRemoveCustom, s90 onToggleCustom, Function4 onSaveGroup, Function1 onRemoveGroup, s90 onToggleGroup,
            SettingsStore.Settings current, SourceRulesActions sourceRules, Function1 onDeleteService, fv0 layoutMod,
            List deletedServices, Function1 onRestoreService, int changed, int changed1, int defaults, mn composer,
            int flags) {
        SplitDomainsScreen(enabled, services, enabledServices, customDomains, disabledCustom, groups, onToggleService,
                onAddCustom, onRemoveCustom, onToggleCustom, onSaveGroup, onRemoveGroup, onToggleGroup, current,
                sourceRules, onDeleteService, layoutMod, deletedServices, onRestoreService, composer,
                t30.Y(changed | 1), t30.Y(changed1), defaults);
        return Unit.INSTANCE;
    }

    private static final void SplitDomainsScreen$lambda$3(lx0 state, String value) {
        state.setValue(value);
    }

    private static final boolean SplitDomainsScreen$lambda$5(lx0 state) {
        return (Boolean) state.getValue();
    }

    private static final void SplitDomainsScreen$lambda$6(lx0 state, boolean value) {
        state.setValue(value);
    }

    private static final SettingsStore.DomainGroup SplitDomainsScreen$lambda$8(lx0 state) {
        return (SettingsStore.DomainGroup) state.getValue();
    }

    private static final void SplitDomainsScreen$lambda$9(lx0 state, SettingsStore.DomainGroup group) {
        state.setValue(group);
    }

    /**
     * One row of the domains card: a clickable row with the icon, a title and subtitle column, an
     * optional trailing slot and an optional switch. A null subtitle shows an empty string, a null
     * checked leaves out the switch, and bit 0x40 of defaults replaces trailing with null. Seven
     * dirty fields: title 0x6, subtitle 0x30, checked 0x180, enabled 0xc00, onClick 0x6000, icon
     * 0x30000, trailing 0x180000.
     */
    public static final void SplitRow(String title, String subtitle, Boolean checked, boolean enabled, Function0 onClick,
            s90 icon, s90 trailing, mn composer, int changed, int defaults) {
        String subtitleText = subtitle;
        title.getClass();
        onClick.getClass();
        icon.getClass();
        ka0 impl = (ka0) composer;
        impl.a0(1511173248);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (impl.f(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= impl.f(subtitle) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= impl.f(checked) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= impl.g(enabled) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= impl.h(onClick) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= impl.h(icon) ? 131072 : 65536;
        }
        int defaultTrailing = defaults & 0x40;
        s90 trailingContent;
        if (defaultTrailing != 0) {
            dirty |= 0x180000;
            trailingContent = trailing;
        } else if ((0x180000 & changed) == 0) {
            trailingContent = trailing;
            dirty |= impl.h(trailing) ? 1048576 : 524288;
        } else {
            trailingContent = trailing;
        }
        // 0x92493 picks the low bit plus the high bit of the seven fields; 599186 = 2 + 16 + 128 +
        // 1024 + 8192 + 65536 + 524288 is the all-false pattern.
        if (impl.R(dirty & 1, (0x92493 & dirty) != 599186)) {
            if (defaultTrailing != 0) {
                trailingContent = null;
            }
            fv0 rowModifier = ny1.P(ny1.v(ny1.A(cv0.a, 1.0F), 0.0F, 44.0F, 1), 0.0F, 4.0F, 1);
            int shifted = dirty >> 6;
            // shifted = dirty >> 6 moves enabled from 0xc00 to 0x70 and onClick from 0xe000 to
            // 0x380, the second and third fields of instantClickable, and 6 fills its first. The
            // click modifier wraps the whole row, so the switch and trailing buttons sit inside
            // the clickable area.
            fv0 clickable = PrimitivesKt.instantClickable(rowModifier, enabled, onClick, impl,
                    shifted & 0x380 | (shifted & 0x70 | 6), 0);
            ye centerStart = x2.q;
            xe1 rowPolicy = ve1.a(new bc(12.0F, new c((byte) 3)), centerStart, impl, 54);
            int hashCode = Long.hashCode(impl.T);
            g51 locals = impl.l();
            fv0 rowMaterialized = ny1.J(impl, clickable);
            fn.c_2.getClass();
            impl.c0();
            if (impl.S) {
                impl.k();
            } else {
                impl.m0();
            }
            gl setPolicy = x2.E;
            n10.N(impl, setPolicy, rowPolicy);
            gl setLocals = x2.D;
            n10.N(impl, setLocals, locals);
            Integer integer = hashCode;
            gl setHash = x2.F;
            n10.N(impl, setHash, integer);
            n10.J(impl);
            gl setModifier = x2.C;
            n10.N(impl, setModifier, rowMaterialized);
            // dirty >> 15 & 0xe brings the icon's field from 0x70000 down to 0xe; trailing is
            // shifted by 18 from 0x380000 in the same way.
            icon.invoke(impl, dirty >> 15 & 0xe);
            // The text column's modifier is em0(1.0F, true), the same value DeletedServiceRow's
            // inner row uses.
            em0 weight = new em0(1.0F, true);
            wk textPolicy = vk.a(kf.e, x2.s, impl, 0);
            int textHash = Long.hashCode(impl.T);
            g51 textLocals = impl.l();
            fv0 textMaterialized = ny1.J(impl, weight);
            impl.c0();
            if (impl.S) {
                impl.k();
            } else {
                impl.m0();
            }
            n10.N(impl, setPolicy, textPolicy);
            n10.N(impl, setLocals, textLocals);
            w40.q(textHash, impl, setHash, impl);
            n10.N(impl, setModifier, textMaterialized);
            UnifyColors colors = UnifyColors.INSTANCE;
            iv1.b(title, null, colors.getWhite_0d7_KjU(), l10.p(14), null, 0L, null, null, 0L, 2, false, 1, 0, null,
                    impl, dirty & 0xe | 0x6000, 24960, 241642);
            // A null subtitle is drawn as "" rather than left out, so the column always holds two
            // text lines.
            iv1.b(subtitle == null ? "" : subtitleText, null, colors.getLight_0d7_KjU(), l10.p(12), null, 0L, null,
                    null, 0L, 2, false, 1, 0, null, impl, 24576, 24960, 241642);
            impl.p(true);
            if (trailingContent != null) {
                impl.Z(-2088465914);
                trailingContent.invoke(impl, dirty >> 18 & 0xe);
            } else {
                impl.Z(-317924282);
            }
            impl.p(false);
            if (checked != null) {
                impl.Z(-2088464595);
                // shifted & 0xe is checked's field moved down from 0x180, and dirty >> 3 & 0x380
                // moves enabled from 0xc00 to the switch's third field.
                SettingsRowsKt.UnifySwitch(checked, null, enabled, impl.real, shifted & 0xe | dirty >> 3 & 0x380, 2);
            } else {
                impl.Z(-317845914);
            }
            impl.p(false);
            impl.p(true);
        } else {
            impl.U();
        }
        pa1 restartScope = impl.t();
        if (restartScope != null) {
            // The kk1 captures the resolved trailingContent, null when defaulted, together with
            // defaults.
            restartScope.d = new kk1(title, subtitle, checked, enabled, onClick, icon, trailingContent, changed,
                    defaults);
        }
    }

    private static final Unit SplitRow$lambda$1(String title, String subtitle, Boolean checked, boolean enabled,
            Function0 onClick, s90 icon, s90 trailing, int changed, int defaults, mn composer, int flags) {
        SplitRow(title, subtitle, checked, enabled, onClick, icon, trailing, composer, t30.Y(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Public forwarder for the create button's submit action.
     */
    public static Unit submitFromCreateButton(String normalised, Function1 t, boolean isCidr, Set taken, s90 onSubmit,
            Function0 onDismiss, lx0 domainState, lx0 errorState, lx0 ipState, lx0 cidrState, lx0 nameState) {
        return DomainGroupModal$lambda$18$0$6$0(normalised, t, isCidr, taken, onSubmit, onDismiss, domainState,
                errorState, ipState, cidrState, nameState);
    }

    /**
     * Forwards to the lambda that calls onRemoveCustom with the domain; it is the action run after
     * confirmation.
     */
    public static Unit removeCustomDomain(Function1 onRemoveCustom, String domain) {
        return SplitDomainsScreen$lambda$21$0$0$0$2$5$1$0$0(onRemoveCustom, domain);
    }

    /**
     * Public forwarder for the edit and remove buttons of a custom domain row.
     */
    public static Unit lambda$made$2(boolean enabled, Function1 t, String domain, Set disabledCustom, Function4 onSaveGroup,
            Function1 onRemoveCustom, lx0 groupEditorState, lx0 removeTargetState, mn composer, int changed) {
        return SplitDomainsScreen$lambda$21$0$0$0$2$5(enabled, t, domain, disabledCustom, onSaveGroup, onRemoveCustom,
                groupEditorState, removeTargetState, composer, changed);
    }

    /**
     * Public name for the toast's dismiss action, which writes null into errorState.
     */
    public static Unit clearGroupError(lx0 errorState) {
        return DomainGroupModal$lambda$17$0$0(errorState);
    }

    /**
     * Public name for closing the domains screen's removal dialog.
     */
    public static Unit clearRemoveTarget(lx0 removeTargetState) {
        return SplitDomainsScreen$lambda$21$5$0$0(removeTargetState);
    }

    /**
     * Forwards to the lambda that writes the typed text into the apps screen's search state.
     */
    public static Unit setAppSearch(lx0 searchState, String value) {
        return SplitAppsScreen$lambda$10$0$0$0$0$0$0(searchState, value);
    }

    /**
     * Public name for the name field's text handler.
     */
    public static Unit setGroupNameDraft(lx0 nameState, String value) {
        return DomainGroupModal$lambda$18$0$0$0(nameState, value);
    }

    /**
     * Public name for queuing a group removal behind the confirm dialog.
     */
    public static Unit confirmRemoveGroup(SettingsStore.DomainGroup group, Function1 onRemoveGroup, lx0 removeTargetState) {
        return SplitDomainsScreen$lambda$21$0$0$0$2$2$1$0(group, onRemoveGroup, removeTargetState);
    }

    /**
     * Public forwarder for the deleted-services card body.
     */
    public static Unit deletedServicesContent(Function1 t, List deleted, boolean enabled, Function1 onRestore, xk column,
            mn composer, int changed) {
        return SplitDomainsScreen$lambda$21$0$0$1(t, deleted, enabled, onRestore, column, composer, changed);
    }

    /**
     * Public forwarder for RowIconButton's restart re-entry.
     */
    public static Unit restartRowIconButton(ImageVector icon, String contentDescription, boolean enabled, Function0 onClick,
            int changed, mn composer, int flags) {
        return RowIconButton$lambda$3(icon, contentDescription, enabled, onClick, changed, composer, flags);
    }

    /**
     * Public forwarder for the service rules editor's icon.
     */
    public static Unit serviceModalIcon(SplitCatalog.Entry entry, mn composer, int changed) {
        return SplitDomainsScreen$lambda$21$4$1(entry, composer, changed);
    }

    /**
     * Public name for a group row's toggle action.
     */
    public static Unit toggleGroup(s90 onToggleGroup, SettingsStore.DomainGroup group) {
        return SplitDomainsScreen$lambda$21$0$0$0$2$0$0(onToggleGroup, group);
    }

    /**
     * Public forwarder for a custom domain row's icon.
     */
    public static Unit customDomainRowIcon(String domain, mn composer, int changed) {
        return SplitDomainsScreen$lambda$21$0$0$0$2$4(domain, composer, changed);
    }

    /**
     * Checks the IP draft and then the CIDR draft with SourceRulesModalKt.checkRulesDraft, each
     * paired with its RuleField and error key. The first Invalid result returns at once: the
     * translated key's text goes to nq1.h0 with '{list}' and the rejected tokens joined by bk.b0
     * using ", ". When both are Ok, the names of both are collected in order, passed through bk.t0
     * and bk.r0 and wrapped in SeedAddresses.Ok. Example: a bad IP draft returns the 'ip_invalid'
     * text even when the CIDR draft is bad too, because the CIDR field is never reached.
     */
    public static final SeedAddresses checkSeedAddresses(String ipText, String cidrText, Function1 t) {
        ipText.getClass();
        cidrText.getClass();
        t.getClass();
        ArrayList rules = new ArrayList<>();
        for (Triple field : (List<Triple>) kf.x(new Triple[]{new Triple(ipText, RuleField.IP, "ip_invalid"),
                new Triple(cidrText, RuleField.CIDR, "cidr_invalid")})) {
            String text = (String) field.getFirst();
            RuleField ruleField = (RuleField) field.getSecond();
            String errorKey = (String) field.getThird();
            RulesDraftCheck check = SourceRulesModalKt.checkRulesDraft(text, ruleField);
            if (check instanceof RulesDraftCheck.Invalid) {
                return new SeedAddresses.Invalid(nq1.h0((String) t.invoke(errorKey), "{list}",
                        bk.b0(((RulesDraftCheck.Invalid) check).getTokens(), ", ", null, null, null, 62)));
            }
            if (check instanceof RulesDraftCheck.Ok) {
                rules.addAll(((RulesDraftCheck.Ok) check).getNames());
                continue;
            }
            c.d();
            return null;
        }
        return new SeedAddresses.Ok(bk.r0(bk.t0(rules)));
    }

    /**
     * Returns the parts, in their original order, for which at least one existing name covers them
     * under SourceRulesKt.coversSuffix(name, part). The inner loop stops at the first covering
     * name, so each occurrence in parts is added at most once, and an empty existing collection
     * yields an empty list without calling coversSuffix. Example: existing {"x.com"} and parts
     * ["a.x.com", "b.org"] can return only "a.x.com", and only if coversSuffix accepts it.
     */
    public static final List<String> coveredNames(List<String> parts, Set<String> existing) {
        parts.getClass();
        existing.getClass();
        ArrayList covered = new ArrayList<>();
        Iterator<String> iterator = parts.iterator();
        while (iterator.hasNext()) {
            Object next;
            Object element = next = iterator.next();
            String part = (String) next;
            Iterable<String> existingNames = (Iterable) existing;
            if (existingNames instanceof Collection && ((Collection) existingNames).isEmpty()) {
                continue;
            }
            for (String name : existingNames) {
                if (SourceRulesKt.coversSuffix(name, part)) {
                    covered.add(element);
                    break;
                }
            }
        }
        return covered;
    }

    /**
     * Public name for the IP field's text handler.
     */
    public static Unit setIpDraft(lx0 ipState, String value) {
        return DomainGroupModal$lambda$18$0$3$0(ipState, value);
    }

    /**
     * Public name for closing the app rules modal.
     */
    public static Unit closeAppRules(lx0 rulesAppState) {
        return SplitAppsScreen$lambda$10$2$1$0(rulesAppState);
    }

    /**
     * Display brand for a host: ConnectionsScreenKt.registrableSuffix, then gq1.J0 with '.', then
     * the first character upper-cased with Locale.ROOT and the rest kept. Example: if the first
     * two steps leave "example", the result is "Example". An empty brand is returned as is, with
     * no charAt call.
     */
    public static final String domainBrand(String host) {
        host.getClass();
        String brand = gq1.J0(ConnectionsScreenKt.registrableSuffix(host), '.');
        if (brand.length() > 0) {
            String first = String.valueOf(brand.charAt(0));
            first.getClass();
            String upper = first.toUpperCase(Locale.ROOT);
            upper.getClass();
            brand = upper + brand.substring(1);
        }
        return brand;
    }

    /**
     * Key for an app item in the lazy list: the package name.
     */
    public static Object appKey(InstalledApp app) {
        return SplitAppsScreen$lambda$10$0$0$2(app);
    }

    /**
     * Public forwarder for the group rules editor's icon.
     */
    public static Unit groupModalIcon(SettingsStore.DomainGroup group, mn composer, int changed) {
        return SplitDomainsScreen$lambda$21$3$2(group, composer, changed);
    }

    /**
     * Public forwarder for DomainGroupModal's form body.
     */
    public static Unit domainGroupForm(Function1 t, String normalised, boolean isCidr, Set taken, s90 onSubmit,
            Function0 onDismiss, lx0 nameState, lx0 domainState, lx0 ipState, lx0 cidrState, lx0 errorState, mn composer,
            int changed) {
        return DomainGroupModal$lambda$18(t, normalised, isCidr, taken, onSubmit, onDismiss, nameState, domainState,
                ipState, cidrState, errorState, composer, changed);
    }

    /**
     * Public forwarder for DomainGroupModal's error toast.
     */
    public static Unit groupErrorToast(lx0 errorState, mn composer, int changed) {
        return DomainGroupModal$lambda$17(errorState, composer, changed);
    }

    /**
     * Public forwarder for the edit and remove buttons of a service row.
     */
    public static Unit serviceRowActions(boolean enabled, Function1 t, SplitCatalog.Entry entry, Function1 onDeleteService,
            lx0 serviceEditorState, lx0 removeTargetState, mn composer, int changed) {
        return SplitDomainsScreen$lambda$21$0$0$0$2$8(enabled, t, entry, onDeleteService, serviceEditorState,
                removeTargetState, composer, changed);
    }

    /**
     * Public name for opening a service's rules editor by storing the entry.
     */
    public static Unit editService(SplitCatalog.Entry entry, lx0 serviceEditorState) {
        return SplitDomainsScreen$lambda$21$0$0$0$2$8$0$0(entry, serviceEditorState);
    }

    /**
     * FormActionGap, FormBlockGap and FormLabelGap are exposed read-only through these getters.
     */
    public static final float getFormActionGap() {
        return FormActionGap;
    }

    public static final float getFormBlockGap() {
        return FormBlockGap;
    }

    public static final float getFormLabelGap() {
        return FormLabelGap;
    }

    /**
     * Public name for dismissing the app removal dialog.
     */
    public static Unit dismissAppRemoval(lx0 confirmAppState) {
        return SplitAppsScreen$lambda$10$1$1$0(confirmAppState);
    }

    /**
     * Public name for opening the new-group dialog: writes true into groupModalState.
     */
    public static Unit openDomainGroupModal(lx0 groupModalState) {
        return SplitDomainsScreen$lambda$21$0$0$0$1$0(groupModalState);
    }

    /**
     * True when the draft, after gq1.M0, contains ',' or ';' or a character gu.I accepts;
     * DomainGroupModal$submit uses it to allow a single domain only. Example: "a.com,b.com"
     * returns true at index 5.
     */
    public static final boolean hasEntrySeparator(String raw) {
        raw.getClass();
        CharSequence trimmed = gq1.M0(raw).toString();
        for (int i = 0; i < trimmed.length(); i++) {
            char ch = trimmed.charAt(i);
            if (ch == ',' || ch == ';' || gu.I(ch)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Public forwarder for FieldLabel's restart re-entry.
     */
    public static Unit restartFieldLabel(String label, int changed, mn composer, int flags) {
        return FieldLabel$lambda$0(label, changed, composer, flags);
    }

    /**
     * Public forwarder for a group row's icon.
     */
    public static Unit groupRowIcon(SettingsStore.DomainGroup group, mn composer, int changed) {
        return SplitDomainsScreen$lambda$21$0$0$0$2$1(group, composer, changed);
    }

    /**
     * Public name for the CIDR field's text handler.
     */
    public static Unit setCidrDraft(lx0 cidrState, String value) {
        return DomainGroupModal$lambda$18$0$4$0(cidrState, value);
    }

    /**
     * Public forwarder for the app rules modal's icon.
     */
    public static Unit appModalIcon(InstalledApp app, mn composer, int changed) {
        return SplitAppsScreen$lambda$10$2$0(app, composer, changed);
    }

    /**
     * Public name for closing the service rules editor.
     */
    public static Unit closeServiceEditor(lx0 serviceEditorState) {
        return SplitDomainsScreen$lambda$21$4$2$0(serviceEditorState);
    }

    /**
     * Public name for turning a custom domain into a group and opening its editor.
     */
    public static Unit promoteCustomDomain(String domain, Set disabledCustom, Function4 onSaveGroup, Function1 onRemoveCustom,
            lx0 groupEditorState) {
        return SplitDomainsScreen$lambda$21$0$0$0$2$5$0$0(domain, disabledCustom, onSaveGroup, onRemoveCustom,
                groupEditorState);
    }

    /**
     * Public forwarder for the apps list header with heading and search field.
     */
    public static Unit appsHeader(Function1 t, lx0 searchState, im0 itemScope, mn composer, int changed) {
        return SplitAppsScreen$lambda$10$0$0$0(t, searchState, itemScope, composer, changed);
    }

    /**
     * Public forwarder for ConfirmRemoveModal's body.
     */
    public static Unit confirmRemoveContent(Function1 t, String name, Function0 onRemove, Function0 onDismiss, mn composer,
            int changed) {
        return ConfirmRemoveModal$lambda$0(t, name, onRemove, onDismiss, composer, changed);
    }

    /**
     * Turns raw text into valid and invalid entries. It splits with gq1.E0, passes each part
     * through gq1.M0, drops empty parts, then normalises each as DomainGroupModal does: IpRules
     * first, NormaliseDomain second. Valid entries are kept normalised and invalid ones as they
     * were after gq1.M0. Both lists pass through bk.t0 and bk.r0 before ParsedDomains is built.
     */
    public static final ParsedDomains parseDomainList(String raw) {
        raw.getClass();
        Iterable parts = gq1.E0(raw, new char[]{}, 6);
        ArrayList trimmedParts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
        for (String part : (Iterable<String>) parts) {
            trimmedParts.add(gq1.M0(part).toString());
        }
        ArrayList nonEmpty = new ArrayList<>();
        int size = trimmedParts.size();
        int entryIndex = 0;
        int index = 0;
        while (index < size) {
            Object element = trimmedParts.get(index);
            index++;
            if (((String) element).length() > 0) {
                nonEmpty.add(element);
            }
        }
        ArrayList valid = new ArrayList<>();
        ArrayList invalid = new ArrayList<>();
        int count = nonEmpty.size();
        while (entryIndex < count) {
            Object element = nonEmpty.get(entryIndex);
            entryIndex++;
            String entry = (String) element;
            String normalised = IpRules.INSTANCE.normalise(entry);
            if (normalised == null) {
                normalised = NormaliseDomain.normaliseDomain(entry);
            }
            if (normalised == null) {
                invalid.add(entry);
                continue;
            }
            valid.add(normalised);
        }
        return new ParsedDomains(bk.r0(bk.t0(valid)), bk.r0(bk.t0(invalid)));
    }

    /**
     * Builds the group a promoted custom domain becomes. The id is "dom-", the current time in
     * milliseconds in base 36, "-", and the domain's hashCode masked to 16 bits in base 36. The
     * name comes from domainBrand, kf.w(domain) is the domain list, and the last field is an empty
     * list. Example: a hashCode whose low 16 bits are 255 gives the suffix "73" (7 × 36 + 3); the
     * mask keeps the suffix to at most four characters, since 65535 is "1ekf".
     */
    public static final SettingsStore.DomainGroup promotedGroup(String domain, boolean enabled) {
        domain.getClass();
        return new SettingsStore.DomainGroup("dom-" + Long.toString(System.currentTimeMillis(), 36) + "-"
                + Integer.toString(domain.hashCode() & 0xffff, 36), domainBrand(domain), kf.w(domain), enabled, CollectionsKt.emptyList());
    }

    /**
     * Public forwarder for the 'no_apps_match' message item.
     */
    public static Unit noAppsMatch(Function1 t, im0 itemScope, mn composer, int changed) {
        return SplitAppsScreen$lambda$10$0$0$1(t, itemScope, composer, changed);
    }

    /**
     * Public forwarder for DeletedServiceRow's restart re-entry.
     */
    public static Unit restartDeletedServiceRow(String name, String domain, String restoreLabel, boolean enabled,
            Function0 onRestore, int changed, mn composer, int flags) {
        return DeletedServiceRow$lambda$1(name, domain, restoreLabel, enabled, onRestore, changed, composer, flags);
    }

    /**
     * Public name for the domain field's text handler; each new value also makes normalised be
     * recomputed on the next pass.
     */
    public static Unit setDomainDraft(lx0 domainState, String value) {
        return DomainGroupModal$lambda$18$0$2$0(domainState, value);
    }

    /**
     * Public forwarder for ConfirmRemoveModal's restart re-entry.
     */
    public static Unit restartConfirmRemoveModal(String name, Function0 onRemove, Function0 onDismiss, int changed, mn composer,
            int flags) {
        return ConfirmRemoveModal$lambda$1(name, onRemove, onDismiss, changed, composer, flags);
    }

    /**
     * Public name for queuing a service removal behind the confirm dialog.
     */
    public static Unit confirmRemoveService(SplitCatalog.Entry entry, Function1 onDeleteService, lx0 removeTargetState) {
        return SplitDomainsScreen$lambda$21$0$0$0$2$8$1$0(entry, onDeleteService, removeTargetState);
    }

    /**
     * Public forwarder for SplitRow's restart re-entry.
     */
    public static Unit restartSplitRow(String title, String subtitle, Boolean checked, boolean enabled, Function0 onClick,
            s90 icon, s90 trailing, int changed, int defaults, mn composer, int flags) {
        return SplitRow$lambda$1(title, subtitle, checked, enabled, onClick, icon, trailing, changed, defaults,
                composer, flags);
    }

    /**
     * Forwards to the lambda that calls onRemoveGroup with the group's id; it is the action run
     * after confirmation.
     */
    public static Unit removeGroupById(Function1 onRemoveGroup, SettingsStore.DomainGroup group) {
        return SplitDomainsScreen$lambda$21$0$0$0$2$2$1$0$0(onRemoveGroup, group);
    }

    /**
     * Public forwarder used by SplitAppsScreen's restart lambda.
     */
    public static Unit lambda$made$3(boolean enabled, List apps, Set installedPackages, SettingsStore.Settings current,
            Map appNames, boolean loading, Function1 onToggle, Function1 onRemove, SourceRulesActions sourceRules, fv0 layoutMod,
            int changed, int defaults, mn composer, int flags) {
        return SplitAppsScreen$lambda$11(enabled, apps, installedPackages, current, appNames, loading, onToggle,
                onRemove, sourceRules, layoutMod, changed, defaults, composer, flags);
    }

    /**
     * Public name for closing the group rules editor by writing null into groupEditorState.
     */
    public static Unit closeGroupEditor(lx0 groupEditorState) {
        return SplitDomainsScreen$lambda$21$3$3$0(groupEditorState);
    }

    /**
     * Public forwarder used by SplitDomainsScreen's restart lambda; it passes both changed words
     * and defaults on unchanged.
     */
    public static Unit lambda$made$4(boolean enabled, List services, Set enabledServices, List customDomains,
            Set disabledCustom, List groups, Function1 onToggleService, Function1 onAddCustom, Function1 onRemoveCustom,
            s90 onToggleCustom, Function4 onSaveGroup, Function1 onRemoveGroup, s90 onToggleGroup, SettingsStore.Settings current,
            SourceRulesActions sourceRules, Function1 onDeleteService, fv0 layoutMod, List deletedServices,
            Function1 onRestoreService, int changed, int changed1, int defaults, mn composer, int flags) {
        return SplitDomainsScreen$lambda$22(enabled, services, enabledServices, customDomains, disabledCustom, groups,
                onToggleService, onAddCustom, onRemoveCustom, onToggleCustom, onSaveGroup, onRemoveGroup,
                onToggleGroup, current, sourceRules, onDeleteService, layoutMod, deletedServices, onRestoreService,
                changed, changed1, defaults, composer, flags);
    }
}

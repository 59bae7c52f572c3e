/*
 * Renders a three-step email-change dialog and the smaller composables it uses. EmailChangeDialog
 * opens a translated dialog whose header slot shows an error notification, with server codes
 * mapped to translation keys by emailErrorKey. Its body switches on the EmailStep subtype: an
 * address field with a send button, or a CodeStep showing a headline with the target address above
 * OTP cells. Each of the three top-level composables opens a restart group, folds per-parameter
 * change bits into $dirty, then either draws or skips, and finally registers a restart block that
 * re-invokes it. CodeDisplay draws a code string in a bordered box and is not called elsewhere in
 * this file.
 */
package app.evbelia.ui.components;

import app.evbelia.ui.AppViewModel;
import app.evbelia.ui.i18n.TranslatorKt;
import app.evbelia.ui.theme.TypeKt;
import app.evbelia.ui.theme.UnifyColors;

import unnamed.BoxPolicies;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import unnamed.Callback2;
import unnamed.CodeDisplayBlock;
import unnamed.CodeStepBlock;
import unnamed.ComposeNodes;
import unnamed.CornerShapes;
import unnamed.GroupComposer;
import unnamed.Layout;
import unnamed.ListAdapter;
import unnamed.ListFactory;
import unnamed.LocalValues;
import unnamed.MeasurePolicy;
import unnamed.Modifiers;
import unnamed.NodeKeys;
import unnamed.NodeOwner;
import unnamed.NodeUpdater;
import unnamed.Paddings;
import unnamed.Preconditions;
import unnamed.RecomposeFlags;
import unnamed.RecomposeScope;
import unnamed.Search;
import unnamed.Spacers;
import unnamed.Strings;
import unnamed.TextAlignment;
import unnamed.TextComposables;
import unnamed.TextUnits;
import unnamed.TitleContent;
import kotlin.Unit;

/**
 * Three-step email-change dialog: new address, code sent to the current address, code sent to the
 * new address.
 */
public final class EmailChangeDialogKt {
    /**
     * Draws text in a full-width box with the elevated background, rounded shape and secondary
     * border colour, in white tabular glyphs; bit 2 of $default means the caller omitted modifier.
     */
    public static final void CodeDisplay(final String text, Layout modifier, GroupComposer composer, final int $changed, final int $default) {
        int $dirty;
        // Dereferences text so a null argument fails with NullPointerException before any group is
        // opened.
        text.getClass();
        NodeOwner composer$iv = (NodeOwner) composer;
        composer$iv.startRestartGroup(-453918407);
        // Mark which parameters changed since the last composition.
        if (($changed & 6) == 0) {
            // Text's change slot is bits 1–3: 4 when the composer reports a new value, 2 when it
            // reports the same one; when the caller already filled the slot, its flags are kept as
            // given.
            $dirty = $changed | (composer$iv.changed(text) ? 4 : 2);
        } else {
            $dirty = $changed;
        }
        // An omitted modifier gets 48 in its slot instead of a comparison, because the value will
        // be the constant Modifiers.Empty.
        if (($default & 2) != 0) {
            $dirty |= 48;
        } else if (($changed & 48) == 0) {
            $dirty |= composer$iv.changed(modifier) ? 32 : 16;
        }
        // Mask 19 keeps bit 0 plus the 'same' bits of both slots (2 and 16), so the second
        // argument is false only when the result is exactly 18. Example: text changed gives
        // 4|16=20, and 20&19=16, so the box is drawn.
        if (composer$iv.shouldExecute($dirty & 1, ($dirty & 19) != 18)) {
            if (($default & 2) != 0) {
                // The default is substituted only on passes that draw, so a skipped pass never
                // touches modifier.
                modifier = Modifiers.Empty;
            }
            // The caller's modifier is widened first, then background, border and the final inner
            // padding are layered on in that order.
            Layout codeModifier = Paddings.padding(ListAdapter.fillWidth(modifier, 1.0f), CornerShapes.rounded(12.0f));
            UnifyColors colors = UnifyColors.INSTANCE;
            Layout codeModifier2 = Search.background(codeModifier, colors.getBgElevated_0d7_KjU(), ListFactory.roundedShape);
            long color2 = PrimitivesKt.getSecondaryBorder();
            int $dirty2 = $dirty;
            Layout codeModifier3 = ListAdapter.padding(ControlsKt.cssBorder_Hht5A8o(codeModifier2, color2, 12.0f), 0.0f, 12.0f, 1);
            MeasurePolicy policy = BoxPolicies.boxMeasurePolicy(NodeKeys.TOP_START, false);
            // The compound hash identifies this call site's position and is written into the node
            // as its key.
            int key1 = Long.hashCode(composer$iv.compoundHash);
            LocalValues locals = composer$iv.currentLocalValues();
            Layout materializedModifier = ListAdapter.materialize(composer$iv, codeModifier3);
            ComposeNodes.Constructor.getClass();
            composer$iv.startNode();
            // The first composition creates a fresh node, and later passes reuse the existing one
            // before its properties are updated.
            if (composer$iv.inserting) {
                composer$iv.createNode();
            } else {
                composer$iv.useNode();
            }
            // Measure policy, local values and key are written before reconcile, with the
            // materialized modifier applied last.
            NodeUpdater.set(composer$iv, NodeKeys.SET_POLICY, policy);
            NodeUpdater.set(composer$iv, NodeKeys.SET_LOCALS, locals);
            NodeUpdater.set(composer$iv, NodeKeys.SET_KEY, Integer.valueOf(key1));
            NodeUpdater.reconcile(composer$iv);
            NodeUpdater.set(composer$iv, NodeKeys.SET_MODIFIER, materializedModifier);
            long white = colors.getWhite_0d7_KjU();
            // Text is Text's first parameter, so its slot bits ($dirty2 & 14) are forwarded
            // unchanged.
            TextComposables.Text(text, null, white, TextUnits.sp(24), null, TextUnits.sp(4), null, new TextAlignment(3), 0L, 0, false, 0, 0, TypeKt.getTabular(), composer$iv, ($dirty2 & 14) | 0x6006000, 0, 129770);
            composer$iv.endGroup(true);
        } else {
            composer$iv.skipToGroupEnd();
        }
        // Re-run this composable when its scope is invalidated.
        RecomposeScope endRestartGroup$iv$iv2 = composer$iv.endRestartGroup();
        if (endRestartGroup$iv$iv2 != null) {
            // The block keeps the original arguments so a rerun sees the same text, modifier and
            // default mask.
            endRestartGroup$iv$iv2.block = new CodeDisplayBlock(text, modifier, $changed, $default, (byte) 1);
        }
    }

    /**
     * ORs bit 0 into the original $changed via updateChangedFlags; the $changed2 passed in by the
     * rerun is not used.
     */
    private static final Unit CodeDisplay$lambda$1(String text, Layout modifier, int $changed, int $default, GroupComposer $composer, int $changed2) {
        CodeDisplay(text, modifier, $composer, RecomposeFlags.updateChangedFlags($changed | 1), $default);
        return Unit.INSTANCE;
    }

    /**
     * Shows headline, a 12-unit spacer, then OTP cells bound to draft; the cells are disabled
     * while busy is true.
     */
    private static final void CodeStep(final String headline, final String draft, final boolean busy, final Function1 onDraftChange, final Function0 onSubmit, GroupComposer composer, final int $changed) {
        int $dirty;
        NodeOwner composer2 = (NodeOwner) composer;
        composer2.startRestartGroup(-374334520);
        if (($changed & 6) == 0) {
            $dirty = (composer2.changed(headline) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 48) == 0) {
            $dirty |= composer2.changed(draft) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            $dirty |= composer2.changed(busy) ? 256 : 128;
        }
        if (($changed & 3072) == 0) {
            $dirty |= composer2.changedInstance(onDraftChange) ? 2048 : 1024;
        }
        if (($changed & 24576) == 0) {
            $dirty |= composer2.changedInstance(onSubmit) ? 16384 : 8192;
        }
        // Mask 9363 covers bit 0 and the 'same' bit of all five slots (2+16+128+1024+8192), so
        // skipping needs every parameter unchanged.
        if (composer2.shouldExecute($dirty & 1, ($dirty & 9363) != 9362)) {
            TextComposables.Text(headline, null, UnifyColors.INSTANCE.getLight_0d7_KjU(), TextUnits.sp(12), null, 0L, null, null, TextUnits.sp(19.5d), 0, false, 0, 0, null, composer2, ($dirty & 14) | 24576, 48, 260074);
            Spacers.Spacer(composer2, ListAdapter.spacerHeight(Modifiers.Empty, 12.0f));
            // The shift by 3 moves draft's slot to bits 1–3 and the callbacks' slots to bits 7–12,
            // matching OtpCells' parameter order. Mask 8078 clears bits 4–6 because OtpCells
            // receives !busy, not busy itself.
            OtpCellsKt.OtpCells(draft, !busy, onDraftChange, onSubmit, null, false, composer2.real, ($dirty >> 3) & 8078, 48);
        } else {
            composer2.skipToGroupEnd();
        }
        RecomposeScope endRestartGroup$iv$iv2 = composer2.endRestartGroup();
        if (endRestartGroup$iv$iv2 != null) {
            // Records the arguments so the step can be redrawn alone when its scope is
            // invalidated.
            endRestartGroup$iv$iv2.block = new CodeStepBlock(headline, draft, busy, onDraftChange, onSubmit, $changed);
        }
    }

    private static final Unit CodeStep$lambda$0(String headline, String draft, boolean busy, Function1 onDraftChange, Function0 onSubmit, int $changed, GroupComposer $composer, int $changed2) {
        CodeStep(headline, draft, busy, onDraftChange, onSubmit, $composer, RecomposeFlags.updateChangedFlags($changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Dialog titled by the 'edit_email' key; onClose dismisses it, and onSubmit advances from
     * whichever step is current.
     */
    public static final void EmailChangeDialog(final AppViewModel.EmailStep step, final boolean busy, final String error, final Function1 onDraftChange, final Function0 onSubmit, final Function0 onDismissError, final Function0 onClose, GroupComposer composer, final int $changed) {
        int $dirty = $changed;
        // Every argument except error is dereferenced here, so only error may be null.
        step.getClass();
        onDraftChange.getClass();
        onSubmit.getClass();
        onDismissError.getClass();
        onClose.getClass();
        NodeOwner composer2 = (NodeOwner) composer;
        composer2.startRestartGroup(680488180);
        if (($changed & 6) == 0) {
            // Bit 3 of $changed selects the comparison: when clear, step is compared with changed,
            // and when set, with changedInstance.
            $dirty = ((($changed & 8) == 0 ? composer2.changed(step) : composer2.changedInstance(step)) ? 4 : 2) | $changed;
        }
        if (($changed & 48) == 0) {
            $dirty |= composer2.changed(busy) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            $dirty |= composer2.changed(error) ? 256 : 128;
        }
        if (($changed & 3072) == 0) {
            $dirty |= composer2.changedInstance(onDraftChange) ? 2048 : 1024;
        }
        if (($changed & 24576) == 0) {
            $dirty |= composer2.changedInstance(onSubmit) ? 16384 : 8192;
        }
        if (($changed & 196608) == 0) {
            $dirty |= composer2.changedInstance(onDismissError) ? 131072 : 65536;
        }
        if (($changed & 1572864) == 0) {
            $dirty |= composer2.changedInstance(onClose) ? 1048576 : 524288;
        }
        // Mask 599187 spans bit 0 and the 'same' bit of all seven slots; the branches are
        // inverted, so skipping comes first.
        if (!composer2.shouldExecute($dirty & 1, ($dirty & 599187) != 599186)) {
            composer2.skipToGroupEnd();
        } else {
            // Translator scoped to the 'account' group; invoking it with a key returns the
            // translated string.
            final Function1 t = TranslatorKt.rememberT("account", composer2, 6);
            // onClose's slot (bits 19–21) is shifted down by 15 into bits 4–6 (mask 112), the slot
            // of UnifyDialog's second parameter. Example: 1048576 >> 15 = 32.
            int i = ($dirty >> 15) & 112;
            // The header slot gets a TitleContent built from t, onDismissError and error, and the
            // body slot calls emailStepContent with the current step.
            UnifyDialogKt.UnifyDialog((String) t.invoke("edit_email"), onClose, false,
                    ListFactory.composableLambda(-665973001, new TitleContent(t, onDismissError, error), composer2), false, null,
                    ListFactory.composableLambda(1517405370,
                    (Callback2) (given0, given1) -> emailStepContent(step, onDraftChange, t, busy, onSubmit, (GroupComposer) given0, (Integer) given1), composer2),
                    composer2.real, i | 1575936, 52);
        }
        RecomposeScope endRestartGroup$iv$iv2 = composer2.endRestartGroup();
        if (endRestartGroup$iv$iv2 != null) {
            // The restart lambda goes through restartEmailChangeDialog, which sets bit 0 of
            // $changed before recomposing.
            endRestartGroup$iv$iv2.block = (given0, given1) -> restartEmailChangeDialog(step, busy, error, onDraftChange, onSubmit, onDismissError, onClose, $changed, (GroupComposer) given0, (Integer) given1);
        }
    }

    /**
     * With a null error the notification gets a null message; otherwise the code is mapped to a
     * key and then translated.
     */
    private static final Unit EmailChangeDialog$lambda$0(String error, Function0 onDismiss, Function1 t, GroupComposer $composer, int $changed) {
        // Low two bits equal to 2 mean the lambda's inputs are unchanged; bit 0 is passed
        // alongside them.
        boolean changed = ($changed & 3) != 2;
        int changedBit = $changed & 1;
        NodeOwner composer2 = (NodeOwner) $composer;
        if (composer2.shouldExecute(changedBit, changed)) {
            NotificationKt.UnifyNotification(error != null ? (String) t.invoke(emailErrorKey(error)) : null, NoticeKind.ERROR, onDismiss, null, 0L, composer2.real, 48, 24);
        } else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Picks the body from the EmailStep subtype; CurrentCode and NewCode share CodeStep and differ
     * only in the headline key.
     */
    private static final Unit EmailChangeDialog$lambda$1(AppViewModel.EmailStep step, Function1 onDraftChange, Function1 t, boolean busy, Function0 onSubmit, GroupComposer $composer, int $changed) {
        boolean changed = ($changed & 3) != 2;
        int changedBit = $changed & 1;
        NodeOwner composer2 = (NodeOwner) $composer;
        if (composer2.shouldExecute(changedBit, changed)) {
            if (step instanceof AppViewModel.EmailStep.Address) {
                // Each branch opens a replace group with its own key, so switching subtypes
                // replaces the subtree instead of reusing the other branch's slots.
                composer2.startReplaceGroup(492687464);
                ControlsKt.UnifyTextField_KSz0b98(((AppViewModel.EmailStep.Address) step).getDraft(), onDraftChange, (String) t.invoke("email_new"), null, !busy, 6, 2, onSubmit, null, null, null, 0, 0.0f, composer2.real, 1769472, 0, 7944);
                Spacers.Spacer(composer2, ListAdapter.spacerHeight(Modifiers.Empty, 16.0f));
                // busy is passed twice: inverted as the enabled flag and as-is in the later slot.
                SettingsRowsKt.PrimaryActionButton((String) t.invoke("email_send_code"), onSubmit, null, !busy, null, busy, composer2.real, 0, 20);
                composer2.endGroup(false);
            } else if (step instanceof AppViewModel.EmailStep.CurrentCode) {
                composer2.startReplaceGroup(-2062286907);
                String headline = (String) t.invoke("email_code_sent_current");
                AppViewModel.EmailStep.CurrentCode code = (AppViewModel.EmailStep.CurrentCode) step;
                // The translated template's '{email}' placeholder is replaced by sentTo. Passing 0
                // as $changed makes CodeStep compare every parameter itself.
                CodeStep(Strings.replace(headline, "{email}", code.getSentTo()), code.getDraft(), busy, onDraftChange, onSubmit, composer2, 0);
                composer2.endGroup(false);
            } else if (step instanceof AppViewModel.EmailStep.NewCode) {
                composer2.startReplaceGroup(-2062272787);
                String headline = (String) t.invoke("email_code_sent_new");
                AppViewModel.EmailStep.NewCode code = (AppViewModel.EmailStep.NewCode) step;
                CodeStep(Strings.replace(headline, "{email}", code.getSentTo()), code.getDraft(), busy, onDraftChange, onSubmit, composer2, 0);
                composer2.endGroup(false);
            } else {
                // Any other subtype opens and closes an empty group before calling
                // Preconditions.unreachable.
                composer2.startReplaceGroup(-2062318037);
                composer2.endGroup(false);
                Preconditions.unreachable();
                return null;
            }
        } else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit EmailChangeDialog$lambda$2(AppViewModel.EmailStep step, boolean busy, String error, Function1 onDraftChange, Function0 onSubmit, Function0 onDismissError, Function0 onClose, int $changed, GroupComposer $composer, int $changed2) {
        EmailChangeDialog(step, busy, error, onDraftChange, onSubmit, onDismissError, onClose, $composer, RecomposeFlags.updateChangedFlags($changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * These public methods forward to the private bodies so that restart blocks and slot lambdas
     * can call them.
     */
    public static Unit restartCodeStep(String headline, String draft, boolean busy, Function1 onDraftChange, Function0 onSubmit, int $changed, GroupComposer $composer, int $changed2) {
        return CodeStep$lambda$0(headline, draft, busy, onDraftChange, onSubmit, $changed, $composer, $changed2);
    }

    public static Unit restartEmailChangeDialog(AppViewModel.EmailStep step, boolean busy, String error, Function1 onDraftChange, Function0 onSubmit, Function0 onDismissError, Function0 onClose, int $changed, GroupComposer $composer, int $changed2) {
        return EmailChangeDialog$lambda$2(step, busy, error, onDraftChange, onSubmit, onDismissError, onClose, $changed, $composer, $changed2);
    }

    public static Unit emailErrorNotification(String error, Function0 onDismiss, Function1 t, GroupComposer $composer, int $changed) {
        return EmailChangeDialog$lambda$0(error, onDismiss, t, $composer, $changed);
    }

    public static Unit restartCodeDisplay(String text, Layout modifier, int $changed, int $default, GroupComposer $composer, int $changed2) {
        return CodeDisplay$lambda$1(text, modifier, $changed, $default, $composer, $changed2);
    }

    /**
     * Called by the dialog's body-slot lambda with that slot's composer and change bits.
     */
    public static Unit emailStepContent(AppViewModel.EmailStep step, Function1 onDraftChange, Function1 t, boolean busy, Function0 onSubmit, GroupComposer $composer, int $changed) {
        return EmailChangeDialog$lambda$1(step, onDraftChange, t, busy, onSubmit, $composer, $changed);
    }

    /** Maps an error code to its translation key. */
    private static final String emailErrorKey(String code) {
        // A string switch on a null code would throw, which is why the header calls this only for
        // a non-null error. wrong_stage and no_pending_change both map to email_expired, and any
        // unlisted code, e.g. 'timeout', falls through to email_change_failed.
        switch (code) {
            case "same_email":
                return "email_same";
            case "invalid_email":
                return "email_invalid";
            case "wrong_stage":
                return "email_expired";
            case "send_failed":
                return "email_send_failed";
            case "email_in_use":
                return "email_in_use";
            case "too_many_attempts":
                return "email_too_many";
            case "no_pending_change":
                return "email_expired";
            case "no_current_email":
                return "email_no_current";
            case "bad_code":
                return "email_code_bad";
            default:
                return "email_change_failed";
        }
    }
}

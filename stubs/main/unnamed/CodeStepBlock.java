/*
 * Recomposes the code step with its captured arguments, plus the composer and flags it receives.
 */
package unnamed;

import app.evbelia.ui.components.EmailChangeDialogKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** The app's merged lambda class CodeStepBlock: the email dialog's code step's restart block. */
public final class CodeStepBlock implements Callback2 {
    private final String headline;
    private final String draft;
    private final boolean busy;
    private final Function1 onDraftChange;
    private final Function0 onSubmit;
    private final int changed;

    public CodeStepBlock(String headline, String draft, boolean busy, Function1 onDraftChange, Function0 onSubmit, int changed) {
        this.headline = headline;
        this.draft = draft;
        this.busy = busy;
        this.onDraftChange = onDraftChange;
        this.onSubmit = onSubmit;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        return EmailChangeDialogKt.restartCodeStep(headline, draft, busy, onDraftChange, onSubmit, changed, (GroupComposer) composer, (Integer) flags);
    }
}

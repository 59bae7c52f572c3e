package unnamed;

import app.evbelia.data.RuleField;
import app.evbelia.data.RuleSource;
import app.evbelia.ui.screens.SourceRulesActions;

/** The app's merged lambda class Callback2Noop, by variant: SourceRulesActions.None's clear (23) and rename (24), which do nothing. */
public final class Callback2Noop implements s90 {
    private final byte kind;

    public Callback2Noop(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object source, Object second) {
        if (kind == 23) {
            return SourceRulesActions.noneClear((RuleSource) source, (RuleField) second);
        }
        return SourceRulesActions.noneRename((RuleSource) source, (String) second);
    }
}

package unnamed;

import app.evbelia.data.RuleSource;
import app.evbelia.ui.screens.SourceRulesActions;
import kotlin.jvm.functions.Function1;

/** The app's merged lambda class Function1Noop, by variant: SourceRulesActions.None's reset (18, nothing) and service lookup (19, none). */
public final class Function1Noop implements Function1 {
    private final byte kind;

    public Function1Noop(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object argument) {
        if (kind == 18) {
            return SourceRulesActions.noneReset((RuleSource.Service) argument);
        }
        return SourceRulesActions.noneServiceSource((String) argument);
    }
}

package unnamed;

import app.evbelia.data.RuleSource;
import app.evbelia.ui.screens.SourceRulesActions;
import java.util.List;
import kotlin.jvm.functions.Function3;

/** The app's merged lambda class SaveNoop, by variant: 6 is SourceRulesActions.None's save, which does nothing. */
public final class SaveNoop implements Function3 {
    private final byte kind;

    public SaveNoop(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object source, Object first, Object second) {
        return SourceRulesActions.noneSave((RuleSource) source, (List) first, (List) second);
    }
}

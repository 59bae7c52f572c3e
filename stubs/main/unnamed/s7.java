package unnamed;

import app.evbelia.ui.screens.SplitListScreensKt;
import java.util.List;
import java.util.Set;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

/** The app's merged lambda class s7, by variant as the split lists use it: 3 is a custom domain's promotion to a group. */
public final class s7 implements Function0 {
    private final String domain;
    private final Set disabledCustom;
    private final Function4 onSaveGroup;
    private final Function1 onRemoveCustom;
    private final lx0 groupEditorState;

    public s7(String domain, Set disabledCustom, Function4 onSaveGroup, Function1 onRemoveCustom, lx0 groupEditorState, byte kind) {
        this.domain = domain;
        this.disabledCustom = disabledCustom;
        this.onSaveGroup = onSaveGroup;
        this.onRemoveCustom = onRemoveCustom;
        this.groupEditorState = groupEditorState;
    }

    @Override
    public Object invoke() {
        return SplitListScreensKt.promoteCustomDomain(domain, disabledCustom, onSaveGroup, onRemoveCustom, groupEditorState);
    }
}

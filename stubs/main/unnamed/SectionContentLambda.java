package unnamed;

import app.evbelia.data.ReferralRepository;
import app.evbelia.ui.screens.ReferralScreensKt;
import kotlin.jvm.functions.Function1;

/**
 * The app's merged lambda class SectionContentLambda, by variant (ColumnScope blocks): 3 is the
 * invite card's share content, 2 a stat tile's content, and the one made without a variant the
 * rewards card's tiers.
 */
public final class SectionContentLambda implements Function3 {
    private final Object first;
    private final Object second;
    private final Object third;
    private final int kind;

    public SectionContentLambda(Function1 t, ReferralRepository.State state, Function1 onShare, byte kind) {
        this(t, state, onShare, (int) kind);
    }

    public SectionContentLambda(Function1 t, ReferralRepository.State state, String locale) {
        this(t, state, locale, -1);
    }

    public SectionContentLambda(String label, String value, String unit, byte kind) {
        this(label, value, unit, (int) kind);
    }

    private SectionContentLambda(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        ColumnScope columnScope = (ColumnScope) scope;
        switch (kind) {
            case 3:
                return ReferralScreensKt.renderShareAction((Function1) first, (ReferralRepository.State) second, (Function1) third, columnScope,
                        (Composer) composer, (Integer) changed);
            case 2:
                return ReferralScreensKt.renderStatTileContent((String) first, (String) second, (String) third, columnScope, (Composer) composer,
                        (Integer) changed);
            default:
                return ReferralScreensKt.renderRewardsTiers((Function1) first, (ReferralRepository.State) second, (String) third, columnScope,
                        (Composer) composer, (Integer) changed);
        }
    }
}

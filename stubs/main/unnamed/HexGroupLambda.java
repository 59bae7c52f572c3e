package unnamed;

import app.evbelia.data.IpRules;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for the app's merged lambda class of IpRules.format: an IPv6 group index to its hex
 * text, for the groups before (variant 0) or after (variant 1) the "::".
 */
public final class HexGroupLambda implements Function1<Integer, CharSequence> {

    private final int[] groups;
    private final byte variant;

    public HexGroupLambda(int[] groups, byte variant) {
        this.groups = groups;
        this.variant = variant;
    }

    @Override
    public CharSequence invoke(Integer index) {
        return variant == 0 ? IpRules.formatLeadingGroup(groups, index)
                : IpRules.formatTrailingGroup(groups, index);
    }
}

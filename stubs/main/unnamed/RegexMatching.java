package unnamed;

import java.util.regex.Matcher;

/** Stand-in for kotlin.text's Matcher.findNext(from, input), behind Regex.find. */
public final class RegexMatching {

    private RegexMatching() {
    }

    public static MatchHit find(Matcher matcher, int from, CharSequence input) {
        return matcher.find(from) ? new MatchHit(matcher, input) : null;
    }
}

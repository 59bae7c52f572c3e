package unnamed;

import java.util.regex.Matcher;

/** Stand-in for kotlin.text's MatcherMatchResult: one match, read through its matcher. */
public final class MatchHit {

    public final Matcher matcher;
    final CharSequence input;

    MatchHit(Matcher matcher, CharSequence input) {
        this.matcher = matcher;
        this.input = input;
    }

    public Object getGroupValues() {
        return new MatchGroups(matcher);
    }

    /** The next match after this one, as MatchResult.next() finds it. */
    MatchHit next() {
        int end = matcher.end();
        int from = end + (end == matcher.start() ? 1 : 0);
        return from <= input.length() ? RegexMatching.find(matcher.pattern().matcher(input), from, input) : null;
    }
}

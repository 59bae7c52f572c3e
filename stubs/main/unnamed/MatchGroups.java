package unnamed;

import java.util.AbstractList;
import java.util.regex.Matcher;

/** Stand-in for kotlin.text.MatchResult.groupValues: each group's text, "" for a group that took no part. */
public final class MatchGroups extends AbstractList<String> {

    private final Matcher matcher;

    MatchGroups(Matcher matcher) {
        this.matcher = matcher;
    }

    @Override
    public String get(int index) {
        String value = matcher.group(index);
        return value == null ? "" : value;
    }

    @Override
    public int size() {
        return matcher.groupCount() + 1;
    }
}

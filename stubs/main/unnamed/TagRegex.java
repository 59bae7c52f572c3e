package unnamed;

import java.util.regex.Pattern;

/**
 * Stand-in for the kotlin.text.Regex that FaviconFetcherKt keeps for its link tags. Its pattern is
 * the app's own literal, hidden from the source like the attribute pattern beside it, and stands
 * blank here; findAll hands on to java.util.regex as Regex.findAll does.
 */
public final class TagRegex {

    private final Pattern pattern = Pattern.compile("", Pattern.CASE_INSENSITIVE);

    public static OpSequence findAll(TagRegex regex, CharSequence input) {
        kotlin.jvm.functions.Function0<MatchHit> first = () -> RegexMatching.find(regex.pattern.matcher(input), 0, input);
        kotlin.jvm.functions.Function1<MatchHit, MatchHit> next = MatchHit::next;
        return new OpSequence((kotlin.sequences.Sequence) kotlin.sequences.SequencesKt.generateSequence(first, next));
    }
}

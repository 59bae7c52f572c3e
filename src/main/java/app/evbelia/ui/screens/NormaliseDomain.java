/*
 * Reduces free text to a lowercase ASCII host name, or to null when the text cannot be one.
 * normaliseDomain is a static method with no shared state: it lowercases and narrows the input
 * through a chain of helper calls, converts it with IDN.toASCII, then checks the result's
 * characters and the strings of a list built from it. A rejection at any of these checks returns
 * null, while a null raw throws instead.
 */
package app.evbelia.ui.screens;

import java.net.IDN;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import unnamed.bk;
import unnamed.gq1;
import unnamed.id1;
import unnamed.nq1;

/** The domain normaliser of the split-tunnelling lists, which the view-model's Discover uses too. */
public final class NormaliseDomain {
    private NormaliseDomain() {
    }

    public static final String normaliseDomain(String raw) {
        // raw must not be null: getClass() on null throws a NullPointerException before any other
        // work is done.
        raw.getClass();
        String lowered = gq1.M0(raw).toString().toLowerCase(Locale.ROOT);
        lowered.getClass();
        if (lowered.length() != 0) {
            // Drop scheme, path, query and fragment; bracketed IPv6 hosts are rejected.
            String hostPart = gq1.J0(gq1.J0(gq1.J0(gq1.I0(lowered, "://"), '/'), '?'), '#');
            if (!gq1.G0(hostPart, '[')) {
                String host = gq1.J0(hostPart, ':');
                int index;
                while (true) {
                    // index is reset on each pass and is 0 when the loop exits, which the digit
                    // scan over the last piece relies on as its starting position.
                    index = 0;
                    if (!nq1.j0(host, "*.", false)) {
                        break;
                    }
                    host = gq1.A0(host, "*.");
                }
                String stripped;
                for (stripped = gq1.N0(host, '.'); nq1.j0(stripped, "", false); stripped = gq1.A0(stripped, "")) {}
                String trimmed = gq1.N0(stripped, '.');
                if (trimmed.length() == 0) {
                    return null;
                }
                Object result;
                try {
                    // Flag 1 is IDN.ALLOW_UNASSIGNED, so unassigned code points are let through;
                    // input that IDN rejects throws, and the catch turns that into a null result
                    // instead of an exception.
                    result = IDN.toASCII(trimmed, 1);
                } catch (Throwable e) {
                    result = new id1(e);
                }
                String ascii = (String) (result instanceof id1 ? null : result);
                if (ascii != null) {
                    String asciiLower = ascii.toLowerCase(Locale.ROOT);
                    asciiLower.getClass();
                    if (!gq1.n0(asciiLower, '.')) {
                        return null;
                    }
                    for (int charIndex = 0; charIndex < asciiLower.length(); charIndex++) {
                        char ch = asciiLower.charAt(charIndex);
                        // Only a to z, 0 to 9, dot and hyphen pass, since '{' and ':' are the
                        // characters right after 'z' and '9': my-site.com passes, while a_b.com is
                        // rejected at the underscore.
                        if (('a' > ch || ch >= '{') && ('0' > ch || ch >= ':') && ch != '.' && ch != '-') {
                            return null;
                        }
                    }
                    List labels = gq1.E0(asciiLower, new char[]{}, 6);
                    checkLabels: {
                        // A single empty string anywhere in labels rejects the whole input.
                        if (!labels.isEmpty()) {
                            Iterator iterator = labels.iterator();
                            do {
                                if (!iterator.hasNext()) {
                                    break checkLabels;
                                }
                            } while (((String) iterator.next()).length() != 0);
                            return null;
                        }
                    }
                    // A purely numeric last label is not a domain.
                    CharSequence lastLabel = (CharSequence) bk.c0(labels);
                    // The first non-digit character of the last piece accepts the whole name; when
                    // every character is a digit, or the piece is empty, control falls through to
                    // return null. A last piece of 123 is rejected, and com is accepted at its
                    // first character.
                    for (; index < lastLabel.length(); index++) {
                        if (!Character.isDigit(lastLabel.charAt(index))) {
                            return asciiLower;
                        }
                    }
                }
                return null;
            }
        }
        return null;
    }
}

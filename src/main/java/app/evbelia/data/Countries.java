/*
 * Maps a server's region text or hostname to a two-letter country code, and a code back to a
 * display name, through the NAMES table. codeFor tries the region first, then the hostname, and
 * returns "??" when both fail. fromRegion tries a leading two-letter code first, then a flag
 * emoji, then a full country name.
 */
package app.evbelia.data;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.Pair;
import unnamed.StringsJvmKt;
import unnamed.StringsKt;

public final class Countries {
   public static final int $stable = 0;
   public static final Countries INSTANCE = new Countries();
   private static final Map<String, String> NAMES;

   private Countries() {
   }

   // Turns a pair of regional indicator symbols into the two-letter code.
   public final String decodeFlagEmoji(String s) {
      if (s.length() < 4) {
         return null;
      }
      int lead = s.codePointAt(0);
      if (lead >= 127462 && lead <= 127487) {
         int trail = s.codePointAt(2);
         if (trail >= 127462 && trail <= 127487) {
            // Offsetting a regional indicator by 127397 gives its ASCII capital, e.g. 127462 -
            // 127397 = 65, which is 'A'.
            char[] letters = new char[]{(char) (lead - 127397), (char) (trail - 127397)};
            return new String(letters);
         }
      }

      return null;
   }

   public final String fromHostname(String host) {
      // Only the part before the first dot is examined; the first split label made of exactly two
      // letters is returned upper-cased, otherwise null.
      labels:
      for (String label : (List<String>) StringsKt.split(StringsKt.substringBefore(host, '.'), new char[]{}, 6)) {
         if (!StringsJvmKt.contains(label, "unify") && label.length() == 2) {
            for (int i = 0; i < label.length(); i++) {
               if (!Character.isLetter(label.charAt(i))) {
                  continue labels;
               }
            }
            return label.toUpperCase(Locale.ROOT);
         }
      }

      return null;
   }

   public final String fromRegion(String region) {
      String trimmed = StringsKt.trim(region).toString();
      if (trimmed.length() == 0) {
         return null;
      }
      // A leading pair of letters counts as a code only if no third letter follows, so "de-1"
      // gives "DE", while a word such as "Germany" falls through to the name lookup.
      if (trimmed.length() >= 2 && Character.isLetter(trimmed.charAt(0)) && Character.isLetter(trimmed.charAt(1))
            && (trimmed.length() == 2 || !Character.isLetter(trimmed.charAt(2)))) {
         return trimmed.substring(0, 2).toUpperCase(Locale.ROOT);
      }
      String flag = this.decodeFlagEmoji(trimmed);
      if (flag != null) {
         return flag;
      }
      // Digits and punctuation are dropped, so "Germany 2" becomes "germany" after trimming and
      // lower-casing; it is compared with each NAMES value in lower case, and the matching key is
      // returned.
      StringBuilder letters = new StringBuilder();
      for (int i = 0; i < trimmed.length(); i++) {
         char ch = trimmed.charAt(i);
         if (Character.isLetter(ch) || ch == ' ') {
            letters.append(ch);
         }
      }
      String wanted = StringsKt.trim(letters.toString()).toString().toLowerCase(Locale.ROOT);
      if (wanted.length() > 0) {
         for (Map.Entry<String, String> entry : NAMES.entrySet()) {
            String name = entry.getValue().toLowerCase(Locale.ROOT);
            if (wanted.equals(name)) {
               return entry.getKey();
            }
         }
      }

      return null;
   }

   public final String codeFor(String region, String hostname) {
      String code = this.fromRegion(region);
      if (code == null) {
         code = this.fromHostname(hostname);
         if (code == null) {
            code = "??";
         }
      }

      return code;
   }

   public final Map<String, String> getNAMES() {
      return NAMES;
   }

   /**
    * Codes missing from NAMES are returned unchanged, so the display name falls back to the code.
    */
   public final String name(String code) {
      String name = NAMES.get(code);
      return name != null ? name : code;
   }

   static {
      NAMES = MapsKt.mapOf(new Pair("", "Germany"), new Pair("", "Poland"), new Pair("", "Netherlands"),
            new Pair("", "Finland"), new Pair("", "United States"), new Pair("", "United Kingdom"),
            new Pair("", "France"), new Pair("", "Russia"));
   }
}

/*
 * Cleans a location label for display by removing one leading flag emoji and the surrounding
 * whitespace.
 */
package app.evbelia.data;

import unnamed.StringsKt;

public final class ConfigureRepositoryKt {
   // Drops a leading flag emoji (two regional indicator symbols) from the label.
   public static final String stripFlagEmoji(String loc) {
      if (loc.length() < 4) {
         return StringsKt.trim(loc).toString();
      }
      // Each regional indicator lies outside the BMP and takes two chars, so the pair fills chars
      // 0 to 3 and the second symbol starts at index 2; labels shorter than four chars are only
      // trimmed.
      int lead = loc.codePointAt(0);
      if (lead >= 127462 && lead <= 127487) {
         int trail = loc.codePointAt(2);
         if (trail >= 127462 && trail <= 127487) {
            return StringsKt.trim(loc.substring(4)).toString();
         }
         return StringsKt.trim(loc).toString();
      }
      return StringsKt.trim(loc).toString();
   }
}

/*
 * Payment method choices, CRYPTO and STARS, with the entries list cached once.
 */
package app.evbelia.ui.screens;

import kotlin.enums.EnumEntries;
import unnamed.RuntimeUtils;

enum PayMethod {
   CRYPTO,
   STARS;

   private static final EnumEntries $ENTRIES = RuntimeUtils.enumEntries(values());


   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}

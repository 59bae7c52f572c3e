/*
 * Monthly and yearly plan choices, each holding a lowercase wire string returned by getWire; the
 * entries list is cached once.
 */
package app.evbelia.ui.screens;

import kotlin.enums.EnumEntries;
import unnamed.RuntimeUtils;

enum Plan {
   MONTHLY("monthly"),
   YEARLY("yearly");

   private static final EnumEntries $ENTRIES = RuntimeUtils.enumEntries(values());
   private final String wire;

   private Plan(String wire) {
      this.wire = wire;
   }

   public static EnumEntries getEntries() {
      return $ENTRIES;
   }

   public final String getWire() {
      return this.wire;
   }
}

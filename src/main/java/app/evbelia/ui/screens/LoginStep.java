/*
 * Login steps, EMAIL then CODE in declaration order, with a cached entries list.
 */
package app.evbelia.ui.screens;

import kotlin.enums.EnumEntries;
import unnamed.RuntimeUtils;

public enum LoginStep {
    EMAIL, CODE;

    private static final EnumEntries $ENTRIES = RuntimeUtils.enumEntries(values());


   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}

/*
 * Wraps two item-mapping functions as one Kotlin Function1: kind 0 casts the argument to LegalItem
 * and maps it with mapLegalItem, and any other kind casts it to HubItem and uses mapHubItem.
 */
package app.evbelia.ui.screens;

import kotlin.jvm.functions.Function1;

public final class ItemMapper implements Function1 {
   // Selects which screen's item mapping this instance performs
   public final byte kind;

   public ItemMapper(byte kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object item) {
      switch(this.kind) {
         case 0:
            return LegalScreensKt.mapLegalItem((LegalItem)item);
         default:
            return SettingsScreensKt.mapHubItem((HubItem)item);
      }
   }
}

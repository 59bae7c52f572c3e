/*
 * Builds the split tunneling settings screen with Jetpack Compose. SplitTunnelingScreen opens an
 * outer column holding a connection card, then an inner column scaled by 1.0 or 0.5 from selected
 * that holds two more cards. Each card's content is a composable lambda whose captured arguments
 * match the private block methods (optionRowBlock, categoryRowsBlock, navButtonsBlock), reached
 * through public forwarders; all visible text comes from one translate function keyed by strings
 * such as "title" and "apps". Every composable here packs each parameter into a 3-bit slot of
 * dirty, composes or skips its body, then stores a restart object holding the original arguments;
 * the *Entry methods take those same arguments and call back with bit 0 of $changed set.
 */
package app.evbelia.ui.screens;

import app.evbelia.data.SplitCategories;
import app.evbelia.ui.components.PrimitivesKt;
import app.evbelia.ui.components.SettingsRowsKt;
import app.evbelia.ui.i18n.TranslatorKt;
import app.evbelia.ui.icons.UnifyIcons;
import app.evbelia.ui.theme.UnifyColors;
import app.evbelia.ui.theme.UnifyRadius;

import java.util.Set;

import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import unnamed.bc;
import unnamed.c;
import unnamed.cv0;
import kotlin.jvm.functions.Function0;
import unnamed.em0;
import unnamed.fn;
import unnamed.fv0;
import unnamed.g51;
import unnamed.gl;
import unnamed.i52;
import unnamed.iv1;
import unnamed.ka0;
import unnamed.kf;
import unnamed.kk1;
import unnamed.kr;
import unnamed.l10;
import unnamed.ln;
import unnamed.mn;
import unnamed.n10;
import unnamed.nb1;
import unnamed.nr0;
import unnamed.ny1;
import kotlin.jvm.functions.Function1;
import unnamed.pa1;
import unnamed.s90;
import unnamed.si0;
import unnamed.t30;
import unnamed.ti0;
import unnamed.u80;
import unnamed.uo1;
import unnamed.ve1;
import unnamed.vk;
import unnamed.w40;
import unnamed.wk;
import unnamed.x2;
import unnamed.xe;
import unnamed.xe1;
import unnamed.xk;
import unnamed.xx;
import unnamed.ye;
import unnamed.ze0;

public final class SplitTunnelingScreenKt {
   /**
    * Re-invokes NavButton with bit 0 of $changed set (0 becomes 1, 0x30 becomes 0x31) and passed
    * through t30.Y; bit 0 is the bit NavButton hands to R as its first argument via dirty & 1.
    */
   private static final Unit navButtonEntry(String label, boolean selected, Function0 onClick, int $changed, mn composer, int $changed1) {
      NavButton(label, selected, onClick, composer, t30.Y($changed | 1));
      return Unit.INSTANCE;
   }

   /**
    * Passes only category.getId(), not the Category itself, to onCategoryClick, and returns Unit
    * whether or not the callback ran.
    */
   private static final Unit notifyCategorySelected(
      boolean selected,
      Function1 onCategoryClick,
      SplitCategories.Category category
   ) {
      // Category toggles are ignored while split tunneling is off
      if (selected) {
         onCategoryClick.invoke(category.getId());
      }

      return Unit.INSTANCE;
   }

   /**
    * Public forwarder to notifyCategorySelected with identical arguments and result.
    */
   public static Unit selectCategory(boolean selected, Function1 onCategoryClick, SplitCategories.Category category) {
      return notifyCategorySelected(selected, onCategoryClick, category);
   }

   private static final Unit categorySwitchRow(Set selectedIds, SplitCategories.Category category, boolean selected, mn composer, int $changed) {
      // The second argument to R is false only when the low two bits of $changed are exactly 2
      // (for example 2 or 6); values 0, 1 or 3 there all give true.
      boolean shouldCompose = ($changed & 3) != 2;
      int force = $changed & 1;
      ka0 composerImpl = (ka0) composer;
      if (composerImpl.R(force, shouldCompose)) {
         // The switch's first argument is whether selectedIds contains this category's id, while
         // the screen-wide selected flag goes in third, unlike optionSwitchContent, which passes
         // selected first and false third.
         SettingsRowsKt.UnifySwitch(selectedIds.contains(category.getId()), null, selected, composerImpl.real, 0, 2);
      } else {
         composerImpl.U();
      }

      return Unit.INSTANCE;
   }

   /**
    * Public forwarder to categorySwitchRow with identical arguments.
    */
   public static Unit categorySwitchContent(Set selectedIds, SplitCategories.Category category, boolean selected, mn composer, int $changed) {
      return categorySwitchRow(selectedIds, category, selected, composer, $changed);
   }

   /**
    * Content for a card with a single OptionRow: text from the keys "row_label" and
    * "connection_desc", clicks going to onClick, and a trailing composable lambda that calls
    * optionRowSwitch with selected.
    */
   private static final Unit optionRowBlock(
      Function1 translate,
      Function0 onClick,
      boolean selected,
      xk $this$SettingsList,
      mn composer,
      int $changed
   ) {
      // Dereferencing the receiver makes a null receiver throw NullPointerException before
      // anything is composed.
      $this$SettingsList.getClass();
      // Only bits 0 and 4 matter here: the check is false only when bit 4 is set and bit 0 clear,
      // so 16 or 18 give false, while 17 masks to 17 and gives true.
      boolean shouldCompose = ($changed & 0x11) != 16;
      int force = $changed & 1;
      ka0 composerImpl = (ka0) composer;
      if (composerImpl.R(force, shouldCompose)) {
         SettingsRowsKt.OptionRow(
            (String) translate.invoke("row_label"),
            (String) translate.invoke("connection_desc"),
            null,
            onClick,
            kf.E(
               -1153525500,
               (s90) (switchComposer, switchChanged) -> optionRowSwitch(selected, (mn) switchComposer, (Integer) switchChanged),
               composerImpl
            ),
            composerImpl.real,
            24576,
            4
         );
      } else {
         composerImpl.U();
      }

      return Unit.INSTANCE;
   }

   private static final Unit optionSwitchContent(boolean selected, mn composer, int $changed) {
      boolean shouldCompose = ($changed & 3) != 2;
      int force = $changed & 1;
      ka0 composerImpl = (ka0) composer;
      if (composerImpl.R(force, shouldCompose)) {
         // The switch's first argument is selected itself, so this row follows the screen-wide
         // flag rather than any set membership.
         SettingsRowsKt.UnifySwitch(selected, null, false, composerImpl.real, 0, 6);
      } else {
         composerImpl.U();
      }

      return Unit.INSTANCE;
   }

   /**
    * Public forwarder called from the trailing lambda built in optionRowBlock.
    */
   public static Unit optionRowSwitch(boolean selected, mn composer, int $changed) {
      return optionSwitchContent(selected, composer, $changed);
   }

   /**
    * Emits two NavButtons in order, "apps" then "domains", sharing one selected flag but each with
    * its own callback; passing 0 as their $changed leaves every slot for NavButton to fill from
    * its own checks.
    */
   private static final Unit navButtonsBlock(
      Function1 translate,
      boolean selected,
      Function0 onAppsClick,
      Function0 onDomainsClick,
      xk $this$SettingsList,
      mn composer,
      int $changed
   ) {
      $this$SettingsList.getClass();
      boolean shouldCompose = ($changed & 0x11) != 16;
      int force = $changed & 1;
      ka0 composerImpl = (ka0) composer;
      if (composerImpl.R(force, shouldCompose)) {
         NavButton((String) translate.invoke("apps"), selected, onAppsClick, composerImpl, 0);
         NavButton((String) translate.invoke("domains"), selected, onDomainsClick, composerImpl, 0);
      } else {
         composerImpl.U();
      }

      return Unit.INSTANCE;
   }

   private static final void NavButton(String label, boolean selected, Function0 onClick, mn composer, int $changed) {
      ka0 composerImpl = (ka0) composer;
      composerImpl.a0(-1092240055);
      int dirty;
      // Slots are label bits 1-3, selected bits 4-6 and onClick bits 7-9; a slot the caller left
      // at zero becomes 4, 32 or 256 when the composer's check returns true, and 2, 16 or 128 when
      // it returns false.
      if (($changed & 6) == 0) {
         dirty = (composerImpl.f(label) ? 4 : 2) | $changed;
      } else {
         dirty = $changed;
      }

      if (($changed & 0x30) == 0) {
         dirty |= composerImpl.g(selected) ? 32 : 16;
      }

      if (($changed & 0x180) == 0) {
         dirty |= composerImpl.h(onClick) ? 256 : 128;
      }

      // The second argument is false only when bit 0 is clear and each slot holds its false value:
      // dirty = 2|16|128 = 146, and 146 & 0x93 = 146.
      if (composerImpl.R(dirty & 1, (dirty & 0x93) != 146)) {
         cv0 companion = cv0.a;
         // selected sets the 1.0 or 0.4 factor here and is also passed to instantClickable below,
         // so one flag governs both the look and the click modifier.
         fv0 item = ti0.s(ny1.v(ny1.A(companion, 1.0F), 0.0F, 44.0F, 1), selected ? 1.0F : 0.4F);
         fv0 clipped = w40.e(UnifyRadius.INSTANCE, item);
         UnifyColors colors = UnifyColors.INSTANCE;
         fv0 padded = ny1.P(
            PrimitivesKt.instantClickable(si0.e(clipped, colors.getBlue_0d7_KjU(), kf.l), selected, onClick, composerImpl, dirty & 0x3f0, 0),
            16.0F,
            0.0F,
            2
         );
         ye verticalAlignment = x2.q;
         xe1 rowMeasurePolicy = ve1.a(new bc(12.0F, new c((byte) 3)), verticalAlignment, composerImpl, 54);
         int currentCompositeKeyHash = Long.hashCode(composerImpl.T);
         g51 currentCompositionLocalMap = composerImpl.l();
         fv0 rowModifier = ny1.J(composerImpl, padded);
         fn.c_2.getClass();
         // Opens the row node; S picks k or m0, then measure policy, local map, key hash and
         // modifier are written in that order, and whatever is emitted before the closing p(true)
         // becomes the row's content.
         composerImpl.c0();
         if (composerImpl.S) {
            composerImpl.k();
         } else {
            composerImpl.m0();
         }

         n10.N(composerImpl, x2.E, rowMeasurePolicy);
         n10.N(composerImpl, x2.D, currentCompositionLocalMap);
         Integer keyHash = currentCompositeKeyHash;
         n10.N(composerImpl, x2.F, keyHash);
         n10.J(composerImpl);
         n10.N(composerImpl, x2.C, rowModifier);
         long textColor = colors.getWhite_0d7_KjU();
         long fontSize = l10.p(14);
         u80 fontWeight = u80.i;
         iv1.b(
            label, new em0(1.0F, true), textColor, fontSize, fontWeight, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl,
            0xe & dirty | 0x186000, 0, 262056
         );
         ImageVector chevronRight = UnifyIcons.INSTANCE.getChevronRight();
         long chevronTint = colors.getWhite_0d7_KjU();
         ze0.a(chevronRight, null, ny1.W(companion, 16.0F), chevronTint, composerImpl, 432);
         // Closes the row node opened by c0, so its children are exactly the text and the chevron
         // icon emitted in between.
         composerImpl.p(true);
      } else {
         composerImpl.U();
      }

      // Register the restart lambda so the button recomposes on invalidation
      pa1 scope = composerImpl.t();
      if (scope != null) {
         // Captures the caller's original $changed rather than dirty, so a replay recomputes every
         // slot; navButtonEntry takes these same four values.
         scope.d = new nr0(label, selected, onClick, $changed, (byte) 1);
      }
   }

   /**
    * Public forwarder to navButtonEntry with identical arguments.
    */
   public static Unit navButtonContent(String label, boolean selected, Function0 onClick, int $changed, mn composer, int $changed1) {
      return navButtonEntry(label, selected, onClick, $changed, composer, $changed1);
   }

   public static Unit navButtonsContent(
      Function1 translate, boolean selected, Function0 onAppsClick, Function0 onDomainsClick, xk $this$SettingsList, mn composer, int $changed
   ) {
      // Public forwarder to navButtonsBlock.
      return navButtonsBlock(translate, selected, onAppsClick, onDomainsClick, $this$SettingsList, composer, $changed);
   }

   public static Unit categoryRowsContent(
      Function1 translate, boolean selected, Function1 onCategoryClick, Set selectedIds, xk $this$SettingsList, mn composer, int $changed
   ) {
      // Public forwarder to categoryRowsBlock.
      return categoryRowsBlock(translate, selected, onCategoryClick, selectedIds, $this$SettingsList, composer, $changed);
   }

   private static final Unit categoryRowsBlock(
      Function1 translate,
      boolean selected,
      Function1 onCategoryClick,
      Set selectedIds,
      xk $this$SettingsList,
      mn composer,
      int $changed
   ) {
      $this$SettingsList.getClass();
      boolean shouldCompose = ($changed & 0x11) != 16;
      int force = $changed & 1;
      ka0 composerImpl = (ka0) composer;
      if (composerImpl.R(force, shouldCompose)) {
         // One OptionRow per entry of SplitCategories.ALL, in list order; an empty list leaves the
         // card with no rows.
         for (SplitCategories.Category category : SplitCategories.INSTANCE.getALL()) {
            // Title and subtitle come from each category's own label and description keys, so each
            // new category needs both keys to resolve through translate.
            String title = (String) translate.invoke(category.getLabelKey());
            String sub = (String) translate.invoke(category.getDescKey());
            // Reuse the remembered click handler unless one of its inputs changed
            boolean invalid = composerImpl.g(selected) | composerImpl.f(onCategoryClick) | composerImpl.h(category);
            Object onClick = composerImpl.O();
            if (invalid || onClick == ln.a) {
               // When invalid is true or O returned ln.a, a new xx capturing the current
               // onCategoryClick, category and selected is built and stored with j0.
               onClick = new xx((byte) 2, onCategoryClick, category, selected);
               composerImpl.j0(onClick);
            }

            SettingsRowsKt.OptionRow(
               title,
               sub,
               null,
               (Function0) onClick,
               kf.E(-908401832, new nb1((byte) 1, selectedIds, category, selected), composerImpl),
               composerImpl.real,
               24576,
               4
            );
         }
      } else {
         composerImpl.U();
      }

      return Unit.INSTANCE;
   }

   public static Unit optionRowContent(
      Function1 translate,
      Function0 onClick,
      boolean selected,
      xk $this$SettingsList,
      mn composer,
      int $changed
   ) {
      // Public forwarder to optionRowBlock.
      return optionRowBlock(translate, onClick, selected, $this$SettingsList, composer, $changed);
   }

   public static final void SplitTunnelingScreen(
      boolean selected,
      Set<String> selectedIds,
      Function0 onConnectionClick,
      Function1 onCategoryClick,
      Function0 onAppsClick,
      Function0 onDomainsClick,
      fv0 modifier,
      mn composer,
      int $changed,
      int $default
   ) {
      // Each getClass call throws NullPointerException for a null argument before any composing
      // starts; selected is primitive, and modifier is not checked here.
      selectedIds.getClass();
      onConnectionClick.getClass();
      onCategoryClick.getClass();
      onAppsClick.getClass();
      onDomainsClick.getClass();
      ka0 composerImpl = (ka0) composer;
      composerImpl.a0(-292667375);
      int dirty;
      // Seven 3-bit slots start at bit 1 in parameter order, selected through modifier, so their
      // true values run 4, 32, 256, 2048, 16384, 131072 and 1048576.
      if (($changed & 6) == 0) {
         dirty = (composerImpl.g(selected) ? 4 : 2) | $changed;
      } else {
         dirty = $changed;
      }

      if (($changed & 0x30) == 0) {
         // Bit 0x40, the top bit of selectedIds' slot, chooses whether h or f compares the set.
         dirty |= (($changed & 0x40) == 0 ? composerImpl.f(selectedIds) : composerImpl.h(selectedIds)) ? 32 : 16;
      }

      if (($changed & 0x180) == 0) {
         dirty |= composerImpl.h(onConnectionClick) ? 256 : 128;
      }

      if (($changed & 0xc00) == 0) {
         dirty |= composerImpl.h(onCategoryClick) ? 2048 : 1024;
      }

      if (($changed & 0x6000) == 0) {
         dirty |= composerImpl.h(onAppsClick) ? 16384 : 8192;
      }

      if ((0x30000 & $changed) == 0) {
         dirty |= composerImpl.h(onDomainsClick) ? 131072 : 65536;
      }

      // Bit 0x40 of $default is parameter index 6, the modifier; when it is set, that slot is
      // forced to 0x180000 with no check, and the body swaps the value for cv0.a.
      int modifierDefault = $default & 0x40;
      fv0 actualModifier;
      if (modifierDefault != 0) {
         dirty |= 0x180000;
         actualModifier = modifier;
      } else if ((0x180000 & $changed) == 0) {
         actualModifier = modifier;
         dirty |= composerImpl.f(modifier) ? 1048576 : 524288;
      } else {
         actualModifier = modifier;
      }

      // 599186 is 0x92492, the value 2 in all seven slots; a defaulted modifier's 0x180000 masks
      // to 0x80000, so that slot still matches the false pattern.
      if (composerImpl.R(dirty & 1, (0x92493 & dirty) != 599186)) {
         fv0 companion = cv0.a;
         if (modifierDefault != 0) {
            actualModifier = companion;
         }

         // translate is created once here and handed into every card lambda, so every key used in
         // the block methods resolves through it.
         Function1 translate = TranslatorKt.rememberT("split", composerImpl, 6);
         fv0 columnModifier = ny1.R(
            ny1.P(i52.S(actualModifier.c(ny1.o), i52.G(composerImpl)), 16.0F, 0.0F, 2), 0.0F, PrimitivesKt.getPageTopGap(), 0.0F, 24.0F, 5
         );
         bc verticalArrangement = new bc(12.0F, new c((byte) 3));
         xe horizontalAlignment = x2.s;
         wk columnMeasurePolicy = vk.a(verticalArrangement, horizontalAlignment, composerImpl, 6);
         int currentCompositeKeyHash = Long.hashCode(composerImpl.T);
         g51 currentCompositionLocalMap = composerImpl.l();
         fv0 nodeModifier = ny1.J(composerImpl, columnModifier);
         fn.c_2.getClass();
         composerImpl.c0();
         if (composerImpl.S) {
            composerImpl.k();
         } else {
            composerImpl.m0();
         }

         gl setMeasurePolicy = x2.E;
         n10.N(composerImpl, setMeasurePolicy, columnMeasurePolicy);
         gl setCompositionLocalMap = x2.D;
         n10.N(composerImpl, setCompositionLocalMap, currentCompositionLocalMap);
         Integer keyHash = currentCompositeKeyHash;
         gl setCompositeKeyHash = x2.F;
         n10.N(composerImpl, setCompositeKeyHash, keyHash);
         n10.J(composerImpl);
         gl setModifier = x2.C;
         n10.N(composerImpl, setModifier, nodeModifier);
         // The connection card is emitted in the outer column before the inner column opens, so
         // the 0.5 factor set below never reaches it.
         SettingsRowsKt.SectionCard_xfWV6H8(
            (String) translate.invoke("title"), null, null, 20.0F, 0.0F, null, false,
            kf.E(1877270202, new kr((byte) 1, translate, onConnectionClick, selected), composerImpl), composerImpl.real, 12585984, 118
         );
         // Dim the category and bypass sections while split tunneling is off
         fv0 sectionsModifier = ti0.s(companion, selected ? 1.0F : 0.5F);
         // The inner column reuses 12.0F spacing and the outer horizontal alignment, so its two
         // cards are spaced like the card above them.
         wk sectionsMeasurePolicy = vk.a(new bc(12.0F, new c((byte) 3)), horizontalAlignment, composerImpl, 6);
         int sectionsKeyHash = Long.hashCode(composerImpl.T);
         g51 sectionsLocalMap = composerImpl.l();
         fv0 sectionsNodeModifier = ny1.J(composerImpl, sectionsModifier);
         composerImpl.c0();
         if (composerImpl.S) {
            composerImpl.k();
         } else {
            composerImpl.m0();
         }

         n10.N(composerImpl, setMeasurePolicy, sectionsMeasurePolicy);
         n10.N(composerImpl, setCompositionLocalMap, sectionsLocalMap);
         // Writes sectionsKeyHash through setCompositeKeyHash, the step the outer node performs
         // with n10.N and n10.J.
         w40.q(sectionsKeyHash, composerImpl, setCompositeKeyHash, composerImpl);
         n10.N(composerImpl, setModifier, sectionsNodeModifier);
         SettingsRowsKt.SectionCard_xfWV6H8(
            (String) translate.invoke("categories"), null, null, 16.0F, 0.0F, null, false,
            kf.E(1497216560, new uo1(translate, selected, onCategoryClick, selectedIds, (byte) 1), composerImpl), composerImpl.real, 12585984, 118
         );
         SettingsRowsKt.SectionCard_xfWV6H8(
            (String) translate.invoke("bypass_list"), null, null, 8.0F, 0.0F, null, false,
            kf.E(-1142331289, new uo1(translate, selected, onAppsClick, onDomainsClick, (byte) 2), composerImpl), composerImpl.real, 12585984, 118
         );
         // The first p(true) closes the inner column and the second closes the outer one, matching
         // the two c0 calls in reverse order.
         composerImpl.p(true);
         composerImpl.p(true);
      } else {
         composerImpl.U();
      }

      pa1 scope = composerImpl.t();
      if (scope != null) {
         // Stores actualModifier with the untouched $changed and $default, so a replay still sees
         // the default bit and swaps in cv0.a again.
         scope.d = new kk1(
            selected,
            selectedIds,
            onConnectionClick,
            onCategoryClick,
            onAppsClick,
            onDomainsClick,
            actualModifier,
            $changed,
            $default
         );
      }
   }

   private static final Unit splitTunnelingScreenEntry(
      boolean selected,
      Set selectedIds,
      Function0 onConnectionClick,
      Function1 onCategoryClick,
      Function0 onAppsClick,
      Function0 onDomainsClick,
      fv0 modifier,
      int $changed,
      int $default,
      mn composer,
      int $changed1
   ) {
      // Replays SplitTunnelingScreen with bit 0 of $changed set and $default passed through
      // unchanged.
      SplitTunnelingScreen(
         selected, selectedIds, onConnectionClick, onCategoryClick, onAppsClick, onDomainsClick, modifier, composer, t30.Y($changed | 1), $default
      );
      return Unit.INSTANCE;
   }

   public static Unit invokeSplitTunnelingScreen(
      boolean selected,
      Set selectedIds,
      Function0 onConnectionClick,
      Function1 onCategoryClick,
      Function0 onAppsClick,
      Function0 onDomainsClick,
      fv0 modifier,
      int $changed,
      int $default,
      mn composer,
      int $changed1
   ) {
      // Public forwarder to splitTunnelingScreenEntry with identical arguments.
      return splitTunnelingScreenEntry(
         selected, selectedIds, onConnectionClick, onCategoryClick, onAppsClick, onDomainsClick, modifier, $changed, $default, composer, $changed1
      );
   }
}

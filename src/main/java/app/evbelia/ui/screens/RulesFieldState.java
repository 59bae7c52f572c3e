/*
 * Tracks an edit of a rules list as a draft string in observable state plus a snapshot of the list
 * taken when editing began; a null draft means nothing is pending. edit, merge and text read or
 * write the draft, merge also appends new entries to the snapshot while skipping any whose
 * mergeKey is already present, and reset clears both.
 */
package app.evbelia.ui.screens;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import unnamed.EmptyList;
import unnamed.IterablesKt;
import androidx.compose.runtime.MutableState;
import unnamed.SharedHelpers;
import unnamed.StateFactory;
import unnamed.StringsKt;

public final class RulesFieldState {
   public static final int $stable = 0;
   private final MutableState draftState = StateFactory.mutableStateOf(null);
   /**
    * Plain field, not observable state; every method that replaces it also writes the draft.
    */
   private List<String> snapshot;

   public RulesFieldState() {
      this.snapshot = EmptyList.INSTANCE;
   }

   private final void setDraft(String value) {
      this.draftState.setValue(value);
   }

    public final void edit(List<String> existing, String text) {
      existing.getClass();
      text.getClass();
      // Captured only on the first edit after construction or reset, so later keystrokes keep the
      // list as it was when editing began.
      if (this.getDraft() == null) {
         this.snapshot = existing;
      }

      this.setDraft(text);
   }

   public final String getDraft() {
      return (String)this.draftState.getValue();
   }

   public final List<String> getSnapshot() {
      return this.snapshot;
   }

   public final boolean isPristine() {
      return this.getDraft() == null;
   }

   public final boolean merge(List<String> additions) {
      additions.getClass();
      String draft = this.getDraft();
      if (draft == null) {
         return false;
      } else {
         // Known keys cover the snapshot and every draft token split on comma, space, newline, tab
         // or semicolon.
         List combined = CollectionsKt.plus(this.snapshot, StringsKt.split(draft, new char[]{',', ' ', '\n', '\t', ';'}, 6));
         ArrayList keys = new ArrayList<>(IterablesKt.collectionSizeOrDefault(combined));
         int size = combined.size();
         int i = 0;
         while (i < size) {
            Object entry = combined.get(i);
            i++;
            keys.add(SourceRulesModalKt.mergeKey((String) entry));
         }

         Set known = CollectionsKt.toSet(keys);
         ArrayList fresh = new ArrayList<>();
         Iterator<String> iterator = additions.iterator();

         while (iterator.hasNext()) {
            String addition = iterator.next();
            // Additions are checked only against that set, so two additions with the same key both
            // pass if neither is already known.
            if (!known.contains(SourceRulesModalKt.mergeKey(addition))) {
               fresh.add(addition);
            }
         }

         if (fresh.isEmpty()) {
            return false;
         } else {
            this.snapshot = CollectionsKt.plus(this.snapshot, fresh);
            // Example: draft "a, b, " is trimmed to "a, b," then "a, b" and becomes "a, b, "
            // followed by rulesFieldText(fresh); a blank draft is replaced by that text alone.
            String trimmed = StringsKt.trimEnd(StringsKt.removeSuffix(StringsKt.trimEnd(draft).toString(), ",")).toString();
            String merged;
            if (trimmed.length() == 0) {
               merged = SourceRulesModalKt.rulesFieldText(fresh);
            } else {
               merged = SharedHelpers.concat(trimmed, ", ", SourceRulesModalKt.rulesFieldText(fresh));
            }

            this.setDraft(merged);
            return true;
         }
      }
   }

    public final void reset() {
      this.setDraft(null);
      this.snapshot = EmptyList.INSTANCE;
   }

    public final String text(List<String> list) {
      list.getClass();
      return this.getDraft() != null ? this.getDraft() : SourceRulesModalKt.rulesFieldText(list);
   }
}

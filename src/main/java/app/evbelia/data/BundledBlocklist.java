/*
 * Supplies blocklist, exception and DoH endpoint host lists from text assets under adblock/. Each
 * list is normally read once and kept in a volatile static field. read turns a file into its
 * trimmed, non-empty lines that do not start with #. On any failure read logs a warning and
 * returns an empty list, which is cached like a real result, so a missing asset is not retried
 * while the process lives. forTier picks the list for a RulesetStore tier and builds the strict
 * list from the standard list plus its extra file.
 */
package app.evbelia.data;

import android.content.Context;

import app.evbelia.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import kotlin.text.Charsets;
import kotlin.io.CloseableKt;
import kotlin.collections.CollectionsKt;
import unnamed.EmptyList;
import unnamed.FilteredSequence;
import unnamed.LineSequence;
import unnamed.OnceSequence;
import unnamed.OpSequence;
import unnamed.Preconditions;
import unnamed.SequenceOp;
import unnamed.SequencesKt;
import unnamed.StringsJvmKt;
import unnamed.StringsKt;

public final class BundledBlocklist {
   public static final int $stable = 0;
   public static final BundledBlocklist INSTANCE;
   private static final String STANDARD = "adblock_standard.txt";
   private static final String STRICT_EXTRA = "adblock_strict_extra.txt";
   private static final String EXCEPTIONS = "adblock_exceptions.txt";
   private static final String DOH_ENDPOINTS = "doh_endpoints.txt";
   /**
    * The caches are checked and then filled without locking, so concurrent first calls may each
    * read the asset; volatile makes whichever list is written last visible to all threads.
    */
   private static volatile List<String> standard;
   private static volatile List<String> strict;
   private static volatile List<String> doh;
   private static volatile List<String> exceptionHosts;
   private static final String TAG = "UnifyBlocklist";

   private BundledBlocklist() {
   }

   /**
    * Exposes read's per-line trimming so other code can normalise entries the same way, and
    * isActiveEntryValue mirrors read's filter.
    */
   public static String trimEntryValue(String s) {
      return read$lambda$0$0(s);
   }

   public static boolean isActiveEntryValue(String s) {
      return read$lambda$0$1(s);
   }

   public final List<String> dohEndpoints(Context context) {
      List ret;
      if ((ret = doh) == null) {
         // Copied into a mutable list before caching, unlike the standard and strict lists.
         ret = CollectionsKt.toMutableList(this.read(context, DOH_ENDPOINTS));
         doh = ret;
      }

      return ret;
   }

   public final List<String> exceptions(Context context) {
      List ret;
      if ((ret = exceptionHosts) == null) {
         ret = CollectionsKt.toMutableList(this.read(context, EXCEPTIONS));
         exceptionHosts = ret;
      }

      return ret;
   }

   public final List<String> forTier(Context context, RulesetStore.Tier tier) {
      switch (tier) {
         case OFF:
            return EmptyList.INSTANCE;
         case STANDARD:
            return this.standardList(context);
         case STRICT: {
            List ret;
            if ((ret = strict) == null) {
               // Strict is the cached standard list followed by the extra file, with duplicates
               // removed keeping each entry's first position, e.g. [a, b] plus [b, c] gives [a, b,
               // c].
               ret = CollectionsKt.toList(CollectionsKt.distinct(CollectionsKt.plus(this.standardList(context), this.read(context, STRICT_EXTRA))));
               strict = ret;
            }

            return ret;
         }
         default:
            Preconditions.noWhenBranchMatched();
            return null;
      }
   }

   private final List<String> standardList(Context context) {
      List ret;
      if ((ret = standard) == null) {
         ret = this.read(context, STANDARD);
         standard = ret;
      }

      return ret;
   }

   private final List<String> read(Context context, String file) {
      try {
         InputStream stream = context.getAssets().open("adblock/" + file);
         BufferedReader reader = new BufferedReader(new InputStreamReader(stream, Charsets.UTF_8), 8192);
         List<String> list;
         try {
            // each line is trimmed, then empty lines and # comments are dropped
            list = SequencesKt.toList(new FilteredSequence(
                  new OpSequence(new OnceSequence(new LineSequence(reader, (byte) 1)), new SequenceOp((byte) 5), (byte) 3),
                  true, new SequenceOp((byte) 6)));
         } catch (Throwable e) {
            // On a failure while reading, the reader is closed with the original exception kept as
            // primary, and the exception is then rethrown to the outer catch.
            CloseableKt.closeFinally(reader, e);
            throw e;
         }
         reader.close();
         return list;
      } catch (Exception e) {
         // Only the exception's class name is logged, not its message.
         Log.INSTANCE.w(TAG, "bundled blocklist " + file + " unreadable: " + e.getClass().getSimpleName());
         return EmptyList.INSTANCE;
      }
   }

   private static final String read$lambda$0$0(String line) {
      return StringsKt.trim(line).toString();
   }

   private static final boolean read$lambda$0$1(String line) {
      return line.length() > 0 && !StringsJvmKt.startsWith(line, "#", false);
   }

   static {
      INSTANCE = new BundledBlocklist();
   }
}

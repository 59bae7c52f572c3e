/*
 * Helpers for FaviconFetcher. iconHrefs pulls candidate icon links from page HTML, isHtmlType and
 * isIconType judge Content-Type headers, sameSite bounds redirects, and readCapped reads a body
 * under a byte limit. iconHrefs runs the LINK_TAG regex over the page and calls attr on each
 * matched tag to read its attributes.
 */
package app.evbelia.data;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import unnamed.Intrinsics;
import unnamed.MatchGroups;
import unnamed.MatchHit;
import unnamed.OpSequence;
import unnamed.RegexMatching;
import unnamed.SequenceIterator;
import unnamed.StringsJvmKt;
import unnamed.StringsKt;
import unnamed.TagRegex;

public final class FaviconFetcherKt {
   private static final TagRegex LINK_TAG = new TagRegex();

   // Hrefs of icon links first, then apple-touch-icon links.
   public static final List<String> iconHrefs(String html) {
      ArrayList<String> icons = new ArrayList<>();
      ArrayList<String> other = new ArrayList<>();
      OpSequence matches = TagRegex.findAll(LINK_TAG, html);
      SequenceIterator iterator = new SequenceIterator(matches);

      while (iterator.hasNext()) {
         String tag = ((MatchHit) iterator.next()).matcher.group();
         // The first attribute value is lower-cased and split into tokens with blanks dropped; a
         // tag lacking that attribute is skipped.
         String rel = attr(tag, "");
         if (rel != null) {
            Iterable parts = StringsKt.split(rel.toLowerCase(Locale.ROOT), new char[]{}, 6);
            ArrayList<String> rels = new ArrayList<>();
            for (Object part : parts) {
               if (!StringsKt.isBlank((String) part)) {
                  rels.add((String) part);
               }
            }

            String rawHref = attr(tag, "href");
            if (rawHref != null) {
               String href = StringsKt.trim(rawHref).toString();
               // Empty hrefs and inline data: URIs, in any letter case, are skipped.
               if (href.length() <= 0 || StringsJvmKt.startsWith(href, "data:", true)) {
                  continue;
               }

               // A tag with an icon token goes to the first list. Otherwise any token starting
               // with apple-touch-icon, e.g. apple-touch-icon-precomposed, puts it in the second
               // list, so each group keeps document order.
               if (rels.contains("icon")) {
                  icons.add(href);
                  continue;
               }

               if (rels.isEmpty()) {
                  continue;
               }

               for (String value : rels) {
                  if (StringsJvmKt.startsWith(value, "apple-touch-icon", false)) {
                     other.add(href);
                     break;
                  }
               }
            }
         }
      }

      return CollectionsKt.plus(icons, other);
   }

   private static final String attr(String html, String name) {
      // Flags 66 combine CASE_INSENSITIVE and UNICODE_CASE. The value is the first non-empty of
      // groups 2, 3 and 4, and group 4's text is returned even when it is empty.
      Pattern pattern = Pattern.compile("" + name + "", 66);
      Matcher matcher = pattern.matcher(html);
      MatchHit hit = RegexMatching.find(matcher, 0, html);
      if (hit == null) {
         return null;
      }

      CharSequence value = (CharSequence) ((MatchGroups) hit.getGroupValues()).get(2);
      if (value.length() == 0) {
         value = (String) ((MatchGroups) hit.getGroupValues()).get(3);
      }

      return (String) (value.length() == 0 ? (String) ((MatchGroups) hit.getGroupValues()).get(4) : value);
   }

   public static final boolean isHtmlType(String contentType) {
      String type = null;
      if (contentType != null) {
         type = StringsKt.trim(StringsKt.substringBefore(contentType, ';')).toString().toLowerCase(Locale.ROOT);
      }

      return Intrinsics.areEqual(type, "text/html");
   }

   public static final boolean isIconType(String contentType) {
      if (contentType != null) {
         String type = StringsKt.trim(StringsKt.substringBefore(contentType, ';')).toString().toLowerCase(Locale.ROOT);
         // Parameters after ';' are ignored, so "Image/PNG; q=1" reads as image/png and passes,
         // while image/svg+xml and a null header fail.
         if (StringsJvmKt.startsWith(type, "image/", false) && !type.equals("image/svg+xml")) {
            return true;
         }
      }

      return false;
   }

   // Reads at most max bytes; null when the stream holds more.
   public static final byte[] readCapped(InputStream input, int max) throws IOException {
      // The buffer holds one byte more than max so an over-long stream shows up. With max 4, a
      // 5-byte stream fills the buffer, total becomes 5 and null is returned. A 4-byte stream
      // reaches end of stream and returns a 4-byte copy.
      byte[] buf = new byte[max + 1];
      int total = 0;

      while (total < buf.length) {
         int n = input.read(buf, total, buf.length - total);
         if (n < 0) {
            break;
         }

         total += n;
      }

      if (total > max) {
         return null;
      } else {
         return Arrays.copyOf(buf, total);
      }
   }

   public static final boolean sameSite(String a, String b) {
      String aBase = StringsKt.substringBeforeLast(a.toLowerCase(Locale.ROOT), '.');
      String bBase = StringsKt.substringBeforeLast(b.toLowerCase(Locale.ROOT), '.');
      // Only the last label is dropped before comparing. For example, cdn.example.com and
      // example.com become cdn.example and example, and the first ends with a dot plus the second,
      // so they match. The reverse suffix check also needs a dot in a's base.
      return Intrinsics.areEqual(aBase, bBase) || StringsJvmKt.endsWith(aBase, "." + bBase, false)
            || StringsJvmKt.endsWith(bBase, ".".concat(aBase), false) && StringsKt.contains(aBase, '.');
   }
}

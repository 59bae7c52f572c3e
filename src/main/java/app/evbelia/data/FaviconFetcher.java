/*
 * Looks up a site's icon over HTTPS through an injected FaviconHttp, first at /favicon.ico and
 * then at each icon link named in the root page. Every request goes through get, which checks
 * status and content type. get follows redirects only while they stay on https and on the same
 * site as the given host. fetch returns Found with the icon bytes or Absent when no icon is
 * obtained. It returns Transient when a request throws IOException, which separates a failed
 * request from a missing icon.
 */
package app.evbelia.data;

import java.io.IOException;
import java.util.Locale;

import kotlin.text.Charsets;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;
import unnamed.HttpUrl;
import unnamed.HttpUrlBuilder;
import unnamed.Intrinsics;
import unnamed.StringsKt;

public final class FaviconFetcher {
   public static final int $stable = 8;
   private final FaviconHttp http;
   public static final Companion Companion = new Companion(null);
   public static final int MAX_BYTES = 65536;
   public static final int MAX_REDIRECTS = 3;
   public static final long TIMEOUT_SECONDS = 5L;
   private static final String ACCEPT_IMAGE = "image/*";
   private static final String ACCEPT_HTML = "text/html";

   public FaviconFetcher(FaviconHttp http) {
      this.http = http;
   }

   public final Outcome fetch(String sniHost) {
      // The host is trimmed and lower-cased so sameSite compares it with redirect hosts in one
      // form; a value that cannot form an https URL yields Absent without any request.
      String host = StringsKt.trim(sniHost).toString().toLowerCase(Locale.ROOT);
      HttpUrl root = null;
      try {
         HttpUrlBuilder builder = new HttpUrlBuilder();
         builder.parse(null, "https://" + host + "/");
         root = builder.build();
      } catch (IllegalArgumentException e) {
         // not a usable host; handled as absent below
      }

      if (root == null) {
         return Outcome.Absent.INSTANCE;
      }

      try {
         HttpUrl favicon = root.resolve("/favicon.ico");
         byte[] icon = this.get(favicon, host, ACCEPT_IMAGE, FaviconFetcher$fetch$1.INSTANCE);
         if (icon != null) {
            return new Outcome.Found(icon);
         }

         byte[] html = this.get(root, host, ACCEPT_HTML, FaviconFetcher$fetch$html$1.INSTANCE);
         if (html == null) {
            return Outcome.Absent.INSTANCE;
         }

         // The page is decoded as UTF-8 and its hrefs are tried in iconHrefs order. Each href is
         // resolved against the root, so relative and absolute links both work, and the first
         // accepted image wins.
         for (String href : FaviconFetcherKt.iconHrefs(new String(html, Charsets.UTF_8))) {
            HttpUrl resolved = root.resolve(href);
            if (resolved == null) {
               continue;
            }

            byte[] bit = this.get(resolved, host, ACCEPT_IMAGE, FaviconFetcher$fetch$3.INSTANCE);
            if (bit != null) {
               return new Outcome.Found(bit);
            }
         }

         return Outcome.Absent.INSTANCE;
      } catch (IOException e) {
         return Outcome.Transient.INSTANCE;
      }
   }

   // Follows redirects over https within the same site: the first request and up to three redirects.
   private final byte[] get(HttpUrl startUrl, String sniHost, String accept, Function1 wantType) throws IOException {
      HttpUrl url = startUrl;

      for (int hops = 0; hops < 4 && Intrinsics.areEqual(url.scheme, "https") && FaviconFetcherKt.sameSite(url.host, sniHost); hops++) {
         FaviconReply reply = this.http.get(url, accept, MAX_BYTES);
         int code = reply.getCode();
         // A non-3xx reply ends the chain; only a 200 with an accepted type and a non-empty body
         // yields bytes, with MAX_BYTES passed to the client as the limit.
         if (300 > code || code >= 400) {
            if (reply.getCode() == 200 && (Boolean) wantType.invoke(reply.getContentType())) {
               byte[] body = reply.getBody();
               if (body != null && body.length != 0) {
                  return body;
               }
            }

            break;
         }

         String location = reply.getLocation();
         if (location == null) {
            break;
         }

         // The Location value is resolved against the current URL so relative redirects work; a
         // missing or unresolvable location gives null.
         url = url.resolve(location);
         if (url == null) {
            break;
         }
      }

      return null;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }

   /**
    * The three results of fetch: Absent and Transient are singletons that compare equal by type,
    * while Found keeps Object identity equality and holds the byte array.
    */
   public sealed interface Outcome permits Outcome.Absent, Outcome.Found, Outcome.Transient {
      final class Absent implements FaviconFetcher.Outcome {
         public static final int $stable = 0;
         public static final FaviconFetcher.Outcome.Absent INSTANCE = new FaviconFetcher.Outcome.Absent();

         private Absent() {
         }

         @Override
         public boolean equals(Object other) {
            if (this == other) {
               return true;
            }
            return other instanceof FaviconFetcher.Outcome.Absent;
         }

         @Override
         public int hashCode() {
            return 700047292;
         }

         @Override
         public String toString() {
            return "Absent";
         }
      }

      final class Found implements FaviconFetcher.Outcome {
         public static final int $stable = 8;
         private final byte[] bytes;

         public Found(byte[] bytes) {
            this.bytes = bytes;
         }

         public final byte[] getBytes() {
            return this.bytes;
         }
      }

      final class Transient implements FaviconFetcher.Outcome {
         public static final int $stable = 0;
         public static final FaviconFetcher.Outcome.Transient INSTANCE = new FaviconFetcher.Outcome.Transient();

         private Transient() {
         }

         @Override
         public boolean equals(Object other) {
            if (this == other) {
               return true;
            }
            return other instanceof FaviconFetcher.Outcome.Transient;
         }

         @Override
         public int hashCode() {
            return -1947159769;
         }

         @Override
         public String toString() {
            return "Transient";
         }
      }
   }
}

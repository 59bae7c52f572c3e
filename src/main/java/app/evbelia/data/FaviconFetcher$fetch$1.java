/*
 * Function object wrapping FaviconFetcherKt.isIconType, which fetch passes to get as the
 * content-type test for the /favicon.ico request, so only a 200 reply with a non-SVG image type is
 * accepted.
 */
package app.evbelia.data;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class FaviconFetcher$fetch$1 extends FunctionReferenceImpl implements Function1 {
   public static final FaviconFetcher$fetch$1 INSTANCE = new FaviconFetcher$fetch$1();

   @Override
   public Object invoke(Object contentType) {
      return invoke((String) contentType);
   }

   public FaviconFetcher$fetch$1() {
      super(1, FaviconFetcherKt.class, "isIconType", "isIconType(Ljava/lang/String;)Z", 1);
   }

   public final Boolean invoke(String contentType) {
      return FaviconFetcherKt.isIconType(contentType);
   }
}

/*
 * Function object wrapping FaviconFetcherKt.isHtmlType, which fetch uses when it requests the site
 * root, so only a 200 text/html reply is passed to iconHrefs for link parsing.
 */
package app.evbelia.data;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class FaviconFetcher$fetch$html$1 extends FunctionReferenceImpl implements Function1 {
   public static final FaviconFetcher$fetch$html$1 INSTANCE = new FaviconFetcher$fetch$html$1();

   @Override
   public Object invoke(Object contentType) {
      return invoke((String) contentType);
   }

   public FaviconFetcher$fetch$html$1() {
      super(1, FaviconFetcherKt.class, "isHtmlType", "isHtmlType(Ljava/lang/String;)Z", 1);
   }

   public final Boolean invoke(String contentType) {
      return FaviconFetcherKt.isHtmlType(contentType);
   }
}

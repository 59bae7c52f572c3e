/*
 * Holds one response as read by FaviconFetcher.get: the status code, the Content-Type tested
 * against the wanted type, the Location followed on 3xx, and the body, which get treats as absent
 * when null or empty.
 */
package app.evbelia.data;

public final class FaviconReply {
   public static final int $stable = 8;
   private final int code;
   private final String contentType;
   private final String location;
   private final byte[] body;

   public FaviconReply(int code, String contentType, String location, byte[] body) {
      this.code = code;
      this.contentType = contentType;
      this.location = location;
      this.body = body;
   }

   public final int getCode() {
      return this.code;
   }

   public final String getContentType() {
      return this.contentType;
   }

   public final String getLocation() {
      return this.location;
   }

   public final byte[] getBody() {
      return this.body;
   }
}

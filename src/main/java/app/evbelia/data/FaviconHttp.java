/*
 * One request per redirect hop; an IOException from it makes fetch return Transient.
 */
package app.evbelia.data;

import java.io.IOException;

import unnamed.HttpUrl;

public interface FaviconHttp {
   FaviconReply get(HttpUrl url, String accept, int maxBytes) throws IOException;
}

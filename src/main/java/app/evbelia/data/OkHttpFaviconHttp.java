/*
 * Implements FaviconHttp on top of a lazily built OkHttp client that every call on the instance
 * shares. The client has 5-second connect, read and write timeouts and follows no redirects. get()
 * sends one request with Accept and User-Agent headers and maps the response to a FaviconReply. A
 * non-200 reply carries its code, content type and Location, so the caller decides whether to
 * follow it. A 200 reply carries a body read up to maxBytes. The response is closed on both
 * success and failure.
 */
package app.evbelia.data;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import unnamed.ClientInitializer;
import unnamed.Headers;
import unnamed.HttpUrl;
import unnamed.Lazy;
import unnamed.OkHttpClient;
import unnamed.OkHttpClientBuilder;
import unnamed.RealCall;
import unnamed.Request;
import unnamed.RequestBuilder;
import unnamed.Response;
import unnamed.ResponseBody;
import unnamed.StreamUtils;
import unnamed.SynchronizedLazyImpl;
import unnamed.Util;

public final class OkHttpFaviconHttp implements FaviconHttp {
    public static final int $stable = 8;
    /**
     * The synchronized lazy builds the client on the first getValue() call and then returns that
     * same client.
     */
    private final Lazy clientDelegate = new SynchronizedLazyImpl(new ClientInitializer((byte) 5));

    /**
     * Each call builds a new client with the same settings; it does not return the lazily held
     * one.
     */
    public static OkHttpClient createClient() {
        return client_delegate$lambda$0();
    }

    private static final OkHttpClient client_delegate$lambda$0() {
        OkHttpClientBuilder okHttpClientBuilder = new OkHttpClientBuilder();
        TimeUnit unit = TimeUnit.SECONDS;
        okHttpClientBuilder.connectTimeoutMillis = Util.durationMillis(5L, unit);
        okHttpClientBuilder.readTimeoutMillis = Util.durationMillis(5L, unit);
        okHttpClientBuilder.writeTimeoutMillis = Util.durationMillis(5L, unit);
        // With redirects off, a 3xx comes back as a reply with its Location instead of being
        // followed.
        okHttpClientBuilder.followRedirects = false;
        okHttpClientBuilder.followSslRedirects = false;
        return new OkHttpClient(okHttpClientBuilder);
    }

    private final OkHttpClient getClient() {
        return (OkHttpClient) this.clientDelegate.getValue();
    }

    @Override
    public FaviconReply get(HttpUrl httpUrl, String accept, int maxBytes) throws IOException {
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.url = httpUrl;
        requestBuilder.header("Accept", accept);
        requestBuilder.header("User-Agent", "Mozilla/5.0");
        // The call runs synchronously, and an IOException from it reaches the caller before any
        // response exists to close.
        Response response = new RealCall(getClient(), new Request(requestBuilder)).execute();
        Headers headers = response.headers;
        ResponseBody responseBody = response.body;
        FaviconReply faviconReply;
        try {
            String contentType = headers.get("Content-Type");
            if (contentType == null) {
                contentType = null;
            }
            int code = response.code;
            if (code != 200) {
                // Location is taken for every non-200 code and is null when the header is absent.
                faviconReply = new FaviconReply(code, contentType, headers.get("Location"), null);
            } else {
                byte[] body = null;
                // Bodies that announce more than the cap are not read at all.
                if (responseBody.contentLength() <= maxBytes) {
                    InputStream stream = responseBody.source().inputStream();
                    try {
                        body = FaviconFetcherKt.readCapped(stream, maxBytes);
                    } catch (Throwable e) {
                        StreamUtils.closeFinally(stream, e);
                        throw e;
                    }
                    stream.close();
                }
                faviconReply = new FaviconReply(200, contentType, null, body);
            }
        } catch (Throwable e) {
            // On any failure the response is closed with the error attached and the error
            // rethrown; on success it is closed just before returning.
            StreamUtils.closeFinally(response, e);
            throw e;
        }
        response.close();
        return faviconReply;
    }
}

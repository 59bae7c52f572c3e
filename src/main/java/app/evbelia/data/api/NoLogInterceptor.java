/*
 * An OkHttp interceptor that passes each request on unchanged. When the chain throws an
 * IOException, it logs only the URL's encoded path and the exception's class name, then rethrows
 * the same exception.
 */
package app.evbelia.data.api;

import app.evbelia.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

final class NoLogInterceptor implements Interceptor {
    public NoLogInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) {
        Request request = chain.request();
        try {
            return chain.proceed(request);
        } catch (Exception e) {
            if (e instanceof IOException) {
                // The query string, headers and exception message are left out of the log line.
                Log.INSTANCE.w("UnifyApi", "request failed at " + request.url().encodedPath() + ": " + e.getClass().getSimpleName());
            }
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception that the interface does not declare.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

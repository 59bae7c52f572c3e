/*
 * An IOException that carries an HTTP status, a short message and the request path. Its predicates
 * sort a failure into retryable, clock-skew, revoked-device or other authentication cases.
 */
package app.evbelia.data.api;

import java.io.IOException;

import unnamed.Intrinsics;

public final class ApiException extends IOException {
    public static final int $stable = 8;
    private final String message;
    private final String path;
    private final int status;

    public ApiException(int status, String message, String path) {
        // The superclass text joins all three, e.g. "stale_hmac (HTTP 401 at /x)". getMessage
        // below returns only the bare message, which is what the predicates compare.
        super(message + " (HTTP " + status + " at " + path + ")");
        this.status = status;
        this.message = message;
        this.path = path;
    }

    public final int getStatus() {
        return this.status;
    }

    @Override // java.lang.Throwable
    public String getMessage() {
        return this.message;
    }

    public final boolean isTransient() {
        int status = this.status;
        // Status 0, 429 or anything from 500 to 599 counts, e.g. 503.
        return status == 0 || status == 429 || 500 <= status && status < 600;
    }

    public final boolean isAuthFailure() {
        int status = this.status;
        // A 401 with "stale_hmac" counts as clock skew, not an auth failure. A 403 is always an
        // auth failure, because both exclusions require 401.
        return (status == 401 || status == 403) && !isClockSkew() && !isDeviceRevoked();
    }

    public final boolean isClockSkew() {
        return this.status == 401 && (Intrinsics.areEqual(getMessage(), "future_hmac") || Intrinsics.areEqual(getMessage(), "stale_hmac"));
    }

    public final boolean isDeviceRevoked() {
        return this.status == 401 && Intrinsics.areEqual(getMessage(), "device_revoked");
    }

    public final String getPath() {
        return this.path;
    }
}

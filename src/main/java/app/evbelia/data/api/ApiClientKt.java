/*
 * Turns an OkHttp Call into a coroutine suspension point. await enqueues the call with a callback
 * that resumes a SafeContinuation. It resumes with the Response, or with a Failure holding the
 * IOException, so the caller either gets the response or sees that exception thrown.
 */
package app.evbelia.data.api;

import java.io.IOException;

import okhttp3.Callback;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import okhttp3.Call;
import kotlin.Result.Failure;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import okhttp3.internal.connection.RealCall;
import okhttp3.Response;
import kotlin.coroutines.SafeContinuation;

public final class ApiClientKt {
    // Suspends until the enqueued call completes, resuming with the response or the failure.
    public static final Object await(Call call, Continuation continuation) {
        // UNDECIDED lets getOrThrow return the result directly if the callback has already fired,
        // and return the suspension marker otherwise.
        SafeContinuation safeContinuation = new SafeContinuation(IntrinsicsKt.intercepted(continuation), CoroutineSingletons.UNDECIDED);
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call failedCall, IOException e) {
                safeContinuation.resumeWith(new Failure(e));
            }

            @Override
            public void onResponse(Call answeredCall, Response response) {
                safeContinuation.resumeWith(response);
            }
        };
        ((RealCall) call).enqueue(callback);
        return safeContinuation.getOrThrow();
    }
}

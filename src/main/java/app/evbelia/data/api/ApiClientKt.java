package app.evbelia.data.api;

import java.io.IOException;

import unnamed.Callback;
import unnamed.Continuation;
import unnamed.CoroutineSingletons;
import unnamed.Call;
import unnamed.Failure;
import unnamed.Placeable;
import unnamed.RealCall;
import unnamed.Response;
import unnamed.SafeContinuation;

public final class ApiClientKt {
    // Suspends until the enqueued call completes, resuming with the response or the failure.
    public static final Object await(Call call, Continuation continuation) {
        // Starting UNDECIDED lets a callback that fires before getOrThrow runs hand its result
        // over directly, with no suspension.
        SafeContinuation safeContinuation = new SafeContinuation(Placeable.intercepted(continuation), CoroutineSingletons.UNDECIDED);
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call failedCall, IOException e) {
                // The IOException is wrapped in Failure, so the awaiting caller sees it thrown
                // when it resumes.
                safeContinuation.resumeWith(new Failure(e));
            }

            @Override
            public void onResponse(Call answeredCall, Response response) {
                safeContinuation.resumeWith(response);
            }
        };
        ((RealCall) call).enqueue(callback);
        // While the call is pending this returns the coroutine suspension marker, not a Response.
        return safeContinuation.getOrThrow();
    }
}

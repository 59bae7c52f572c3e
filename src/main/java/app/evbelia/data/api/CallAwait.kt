@file:JvmName("CallAwait")

package app.evbelia.data.api

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import okhttp3.Call
import okhttp3.Response

/** [ApiClientKt.await] as Kotlin callers spell it: suspends until the call answers. */
suspend fun Call.await(): Response = suspendCoroutineUninterceptedOrReturn { ApiClientKt.await(this, it) }

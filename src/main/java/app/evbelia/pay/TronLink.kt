/*
 * Builds TronLink deep links for a login or a token transfer, opens them in the wallet app, and
 * polls a server callback endpoint keyed by a random action id for the wallet's answer. pay runs
 * the whole flow in a coroutine and reports an Outcome on the main thread. nextIntent instead
 * returns the first Intent for the caller to start and continues in the background. Both read the
 * payer address from SecureStore, log in first when it is absent, and share one scope and one job
 * field that each new call cancels. Transfer answers with code 10021 or 10022 delete the stored
 * address, so the next payment logs in again.
 */
package app.evbelia.pay

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.evbelia.data.SecureStore
import app.evbelia.data.api.Endpoints
import app.evbelia.util.Log
import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Оплата USDT TRC-20 через TronLink — deep-link (OUTSIDE-протокол).
 * Ответ кошелька приходит HTTP-callback'ом на сервер, приложение его
 * опрашивает. Адрес кошелька после входа хранится в SecureStore:
 * первая оплата открывает два окна TronLink (вход и перевод),
 * следующие — сразу перевод.
 */
object TronLink {
    private const val TAG = "PayTronLink"
    /**
     * link appends the URL-encoded JSON payload directly after this prefix.
     */
    private const val SCHEME = "tronlinkoutside://pull.activity?param="
    const val PACKAGE = "com.tronlinkpro.wallet"
    const val USDT_TRC20 = "TR7NHqjeKQxGTCi8q8ZY4pL8otSzgjLj6t"

    /**
     * Opened only means the transfer window was launched, since payInternal returns it without
     * waiting for the wallet's answer.
     */
    sealed interface Outcome {
        data object Opened : Outcome
        data object Declined : Outcome
        data class Failed(val reason: String) : Outcome
    }

    private const val DAPP_URL = "https://demo-app.example"
    private const val DAPP_ICON = "https://panel.demo-app.example/icon.svg"
    private const val DAPP_NAME = "DEMO APP"
    private const val MAINNET = "0x2b6653dc"
    // Как долго ждём подтверждения внутри кошелька.
    private const val LOGIN_TIMEOUT_MS = 180_000L

    /**
     * SupervisorJob keeps one failed child from cancelling the scope for later launches, and IO
     * suits the blocking execute() calls made while polling.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var job: Job? = null

    /**
     * callTimeout bounds each single poll to 15 s, while LOGIN_TIMEOUT_MS bounds the whole wait in
     * awaitCallback.
     */
    private val http: OkHttpClient by lazy {
        val builder = OkHttpClient.Builder()
        builder.callTimeout(15, TimeUnit.SECONDS)
        builder.build()
    }

    /**
     * getPackageInfo throws when the package is absent, and runCatching turns that into false.
     */
    fun installed(context: Context): Boolean =
        runCatching { context.packageManager.getPackageInfo(PACKAGE, 0) }.isSuccess

    /** Запрос на оплату; итог передаётся в [onOutcome] на главном потоке. */
    fun pay(
        context: Context,
        to: String,
        amount: String,
        contract: String?,
        memo: String?,
        onOutcome: (Outcome) -> Unit,
    ) {
        // The application context outlives the caller, which is why open adds
        // FLAG_ACTIVITY_NEW_TASK.
        val app = context.applicationContext
        job?.cancel()
        job = scope.launch {
            // Any throwable, for example ActivityNotFoundException from open or
            // IllegalArgumentException from transferParam, becomes Failed carrying the exception's
            // simple class name.
            val out = try { payInternal(app, to, amount, contract, memo) } catch (e: Throwable) {
                Outcome.Failed(e.javaClass.simpleName)
            }
            Log.i(TAG, "pay: ${out.javaClass.simpleName}")
            // колбэк — на UI-поток.
            withContext(Dispatchers.Main) { onOutcome(out) }
        }
    }

    /**
     * Если адрес ещё не сохранён — сначала вход; затем открывается перевод.
     * Ответ на перевод ждём в фоне: при кодах 10021/10022 адрес забываем.
     */
    private suspend fun payInternal(
        app: Context, to: String, amount: String, contract: String?, memo: String?,
    ): Outcome {
        val store = SecureStore(app)
        var payer = store.getString(KEY_ADDRESS)
        if (payer == null) {
            val id = UUID.randomUUID().toString()
            open(app, loginParam(id))
            // Null covers both no answer within 180 s and a body that is not JSON.
            val ans = awaitCallback(id) ?: return Outcome.Failed("login_timeout")
            // A missing code reads as -1. Code 300 gives Declined, and any other non-zero code
            // such as 5 gives Failed("login_5").
            if (ans.optInt("code", -1) != 0) {
                if (ans.optInt("code", -1) == 300) return Outcome.Declined
                return Outcome.Failed("login_${ans.optInt("code")}")
            }
            // Only a 34-character address starting with "T" is accepted. Anything else returns
            // Failed("login_no_address") and nothing is stored.
            payer = ans.optString("address").takeIf { it.startsWith("T") && it.length == 34 }
                ?: return Outcome.Failed("login_no_address")
            store.putString(KEY_ADDRESS, payer)
            delay(600)
        }
        val id = UUID.randomUUID().toString()
        open(app, transferParam(id, payer, to, amount, contract, memo))
        // This watcher is launched on scope rather than as a child of job, so it keeps running
        // after pay has returned Opened.
        scope.launch {
            val tx = awaitCallback(id) ?: return@launch
            if (tx.optInt("code") in setOf(10021, 10022)) SecureStore(app).remove(KEY_ADDRESS)
        }
        return Outcome.Opened
    }

    private suspend fun watchTransfer(context: Context, id: String) {
        // The message is cut to 60 characters before logging.
        val tx = awaitCallback(id) ?: return Log.i(TAG, "transfer: no answer")
        Log.i(TAG, "transfer: code=${tx.optInt("code", -1)} message=${tx.optString("message").take(60)}")
        if (tx.optInt("code") in setOf(10021, 10022)) SecureStore(context).remove(KEY_ADDRESS)
    }

    /**
     * Опрашиваем сервер, пока не придёт ответ TronLink на callbackUrl,
     * но не дольше [LOGIN_TIMEOUT_MS]. Ошибка сети не обрывает ожидание.
     */
    private suspend fun awaitCallback(id: String): JSONObject? =
        withTimeoutOrNull(LOGIN_TIMEOUT_MS) {
            val url = callbackUrl(id)
            fun pull(): String? = runCatching {
                val builder = Request.Builder()
                builder.url(url)
                http.newCall(builder.build()).execute().use { if (it.code == 200) it.body?.string() else null }
            }.getOrNull()
            var body = pull()
            while (body == null) {
                delay(1500)
                body = pull()
            }
            runCatching { JSONObject(body) }.getOrNull()
        }

    internal fun callbackUrl(actionId: String): String =
        Endpoints.walletCallback.trimEnd('/') + "/api/v1/wallet/callback/$actionId"

    /**
     * The same actionId goes into the payload and into the callback path, so the server's stored
     * answer is found under the id being polled.
     */
    private fun common(actionId: String, action: String) = JSONObject().apply {
        put("url", DAPP_URL)
        put("callbackUrl", callbackUrl(actionId))
        put("dappIcon", DAPP_ICON)
        put("dappName", DAPP_NAME)
        put("protocol", "TronLink")
        put("version", "1.0")
        put("chainId", MAINNET)
        put("action", action)
        put("actionId", actionId)
    }

    private const val KEY_ADDRESS = "tronlink_address"

    /** Параметры перевода: from → to, сумма, опционально contract и memo. */
    internal fun transferParam(
        actionId: String, payer: String, to: String, amount: String,
        contract: String?, memo: String?,
    ): JSONObject {
        // "1500000" passes, while "1.5", "-1" or "" throw IllegalArgumentException. pay catches
        // it, but nextIntent lets it reach its caller.
        require(amount.isNotEmpty() && amount.all { it in '0'..'9' }) { "amount must be the atomic integer" }
        return common(actionId, "transfer").apply {
            put("from", payer)
            put("to", to)
            put("loginAddress", payer)
            put("tokenId", "")                       // TRC-10 не используем
            // A null contract is sent as an empty string.
            put("contract", contract.orEmpty())
            put("amount", amount)                    // в атомарных единицах
            // memo is left out entirely when it is null or blank.
            if (!memo.isNullOrBlank()) put("memo", memo)
        }
    }

    internal fun loginParam(actionId: String) = common(actionId, "login")

    /**
     * URLEncoder applies form encoding, so spaces in the JSON become "+".
     */
    internal fun link(json: JSONObject): String =
        SCHEME + URLEncoder.encode(json.toString(), "UTF-8")

    private fun open(context: Context, json: JSONObject) {
        // setPackage limits resolution to the TronLink app.
        val uri = Uri.parse(link(json))
        context.startActivity(
            Intent(Intent.ACTION_VIEW, uri)
                .setPackage(PACKAGE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /**
     * Intent для TronLink: перевод, если адрес уже сохранён, иначе вход.
     * После входа перевод открывается автоматически, как только кошелёк
     * вернёт адрес.
     */
    fun nextIntent(
        context: Context, to: String, amount: String,
        contract: String?, memo: String?,
    ): Intent {
        val app = context.applicationContext
        val store = SecureStore(app)
        val known = store.getString(KEY_ADDRESS)

        val id = UUID.randomUUID().toString()
        job?.cancel()

        // With a saved address, the returned Intent is the transfer itself and the background job
        // only watches its answer.
        if (known != null) {
            job = scope.launch { watchTransfer(app, id) }
            return intentFor(transferParam(id, known, to, amount, contract, memo))
        }

        // Without a saved address, the caller starts the login Intent. This job waits for the
        // answer, stores the address and then starts the transfer itself.
        job = scope.launch {
            val login = awaitCallback(id) ?: return@launch Log.i(TAG, "login: no answer")
            Log.i(TAG, "login: code=${login.optInt("code", -1)} message=${login.optString("message").take(60)}")
            // A failed or missing login code ends the job silently, and no result reaches the
            // caller.
            if (login.optInt("code", -1) != 0) return@launch
            val addr = login.optString("address").takeIf { it.startsWith("T") && it.length == 34 }
                ?: return@launch
            store.putString(KEY_ADDRESS, addr)
            delay(600)
            val tid = UUID.randomUUID().toString()
            // startActivity runs on the main thread, and the application context needs the
            // NEW_TASK flag that intentFor adds.
            withContext(Dispatchers.Main) {
                app.startActivity(intentFor(transferParam(tid, addr, to, amount, contract, memo)))
            }
            // A fresh id tid is used, so the transfer answer is polled separately from the login
            // answer.
            watchTransfer(app, tid)
        }
        return intentFor(loginParam(id))
    }

    /**
     * Builds the same Intent that open starts, but returns it unstarted.
     */
    private fun intentFor(json: JSONObject): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(link(json)))
            .setPackage(PACKAGE)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}

package app.evbelia.data.api

/**
 * Where the app's network jobs go: the backend's base URL, the two sign-in pages and the wallets'
 * parties (TonConnect's bridge, the TON account APIs, TronLink's callback server). Each is one
 * setting with the production value as its default; a run on another machine points them at its
 * own servers before the repositories are built.
 */
object Endpoints {
    /** The backend that [ApiClient] and the subscription feed speak to. */
    @Volatile var api: String = "https://api.service.example"

    /** Google's authorisation page, opened with the PKCE challenge; the code comes back by deep link. */
    @Volatile var googleAuth: String = "https://accounts.google.com/o/oauth2/v2/auth"

    /** The OAuth client that the app is registered as with Google. */
    @Volatile var googleClientId: String = ""

    /** The Telegram sign-in page; it hands a one-time token back by deep link (`?tg=`). */
    @Volatile var telegramLogin: String = "https://api.service.example/auth/telegram"

    /** TonConnect's bridge: the relay between the app and the wallet. */
    @Volatile var tonBridge: String = "https://walletbot.me/tonconnect-bridge/bridge"

    /** tonapi, asked first for the payer's jetton-wallet. */
    @Volatile var tonapi: String = "https://tonapi.io"

    /** toncenter, asked when tonapi can't answer. */
    @Volatile var toncenter: String = "https://toncenter.com"

    /** The server that TronLink posts its answers to, which the app polls. */
    @Volatile var walletCallback: String = "https://api.demo-app.example"
}

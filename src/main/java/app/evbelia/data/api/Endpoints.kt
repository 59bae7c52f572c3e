package app.evbelia.data.api

/**
 * Where the app's network jobs go: the backend's base URL and the two sign-in pages. Each is one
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
}

package app.evbelia.ui.screens

/** Login flow's UI state — step + form fields + busy/error flags. */
data class LoginState(
    val step: LoginStep = LoginStep.EMAIL,
    val email: String = "",
    val code: String = "",
    val busy: Boolean = false,
    val resent: Boolean = false,
    val errorKey: String? = null,
    val agreed: Boolean = false,
)

/*
 * Pairs a view model with the exception from a failed login step; when invoked with the current
 * LoginState it hands all three to one error helper: 0 for the Telegram exchange, 1 for resending
 * the code, 2 for submitting the code and any other value for submitting the email.
 */
package app.evbelia.ui;

import app.evbelia.ui.screens.LoginState;

import kotlin.jvm.functions.Function1;

// Applies a failed login attempt to the login state; the selector picks the login step.
public final class LoginFlowInvoker implements Function1 {
    public final byte selector;
    public final AppViewModel viewModel;
    public final Exception failure;

    public LoginFlowInvoker(AppViewModel model, Exception e, byte b) {
        selector = b;
        viewModel = model;
        failure = e;
    }

    @Override
    public final Object invoke(Object o) {
        byte selector = this.selector;
        Exception failure = this.failure;
        AppViewModel viewModel = this.viewModel;
        // The cast runs before the switch, so an argument that is not a LoginState fails for every
        // selector.
        LoginState state = (LoginState) o;
        switch (selector) {
            case 0:
                return AppViewModel$exchangeTelegram$2.withErrorKey(viewModel, failure, state);
            case 1:
                return AppViewModel$resendCode$2.failedLoginState(viewModel, failure, state);
            case 2:
                return AppViewModel$submitCode$2.errorLoginState(viewModel, failure, state);
            default:
                return AppViewModel$submitEmail$3.errorLoginState(viewModel, failure, state);
        }
    }
}

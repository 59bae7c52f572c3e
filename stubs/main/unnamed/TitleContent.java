package unnamed;

import app.evbelia.ui.components.EmailChangeDialogKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** The app's merged lambda class TitleContent: the email dialog's title area, its error as a dismissible notification. */
public final class TitleContent implements Callback2 {
    private final Function1 t;
    private final Function0 onDismissError;
    private final String error;

    public TitleContent(Function1 t, Function0 onDismissError, String error) {
        this.t = t;
        this.onDismissError = onDismissError;
        this.error = error;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return EmailChangeDialogKt.emailErrorNotification(error, onDismissError, t, (GroupComposer) composer, (Integer) changed);
    }
}

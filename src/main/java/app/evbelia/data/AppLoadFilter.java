/*
 * Forwards each invoke to one of three InstalledApps$load$2 helpers, picked by the kind byte fixed
 * at construction, passing the stored arg with the ApplicationInfo received.
 */
package app.evbelia.data;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import kotlin.jvm.functions.Function1;

/**
 * Capturing lambdas of the installed-apps load, picked by [kind]; [arg] is
 * the captured PackageManager or package name.
 */
public final class AppLoadFilter implements Function1 {
    public final byte kind;
    public final Object arg;

    public AppLoadFilter(Object arg, byte kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        Object arg = this.arg;
        switch (kind) {
            case 0:
                return InstalledApps$load$2.invokeSuspend$lambda$0((PackageManager) arg, (ApplicationInfo) obj);
            case 1:
                return InstalledApps$load$2.invokeSuspend$lambda$2((PackageManager) arg, (ApplicationInfo) obj);
            // Every kind except 0 and 1 lands here and casts arg to String; kinds 0 and 1 cast it
            // to PackageManager instead.
            default:
                return InstalledApps$load$2.invokeSuspend$lambda$1((String) arg, (ApplicationInfo) obj);
        }
    }
}

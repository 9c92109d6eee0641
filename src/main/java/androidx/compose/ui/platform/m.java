package androidx.compose.ui.platform;

import com.att.astb.lib.login.AuthnContext;
import com.att.astb.lib.login.InitializationListener;
import com.att.astb.lib.util.ErrorLogger;
import com.att.astb.lib.util.SystemUtil;
import com.bridato.syncdrive.android.model.auth.AuthenticationHelperImpl;

/**
 * The app's own Runnables that the minifier merged under this name (a lambda group whose case is
 * the second argument): case 6 tells the SDK's initialization listener that initialization is
 * complete; case 7 reports that no saved user matches the requested user id (201.9); case 10 runs
 * the authentication again once the delayed network retry fires.
 */
public final class m implements Runnable {

    private final Object target;
    private final int kind;

    public m(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6:
                AuthnContext.invokeInitializationComplete((InitializationListener) target);
                break;
            case 7:
                SystemUtil.sendErrorResponse("201.9", androidx.arch.core.executor.d.e("201.9"));
                ErrorLogger.sendErrorLog("", "", "USER_NOT_FOUND_ERROR", (String) target, "201.9",
                        androidx.arch.core.executor.d.a("201.9"), "SDK_FAILURE", "");
                break;
            case 10:
                AuthenticationHelperImpl.retryAuthentication((AuthenticationHelperImpl) target);
                break;
            default:
                throw new IllegalStateException("unknown case " + kind);
        }
    }
}

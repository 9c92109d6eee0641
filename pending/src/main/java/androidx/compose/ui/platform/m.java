package androidx.compose.ui.platform;

import com.att.astb.lib.login.AuthnContext;
import com.att.astb.lib.login.InitializationListener;
import com.att.astb.lib.util.ErrorLogger;
import com.att.astb.lib.util.SystemUtil;
import com.bridato.syncdrive.android.model.auth.AuthenticationHelperImpl;

/**
 * The app's own Runnables that the minifier merged under this name (a lambda group whose case is
 * the second argument): case 6 tells the initialization listener that the SDK set-up is complete;
 * case 7 reports a session refresh for a user id that matches no saved user (error 201.9, logged
 * with the id as requested); case 10 is the delayed network retry of an authentication.
 */
public final class m implements Runnable {

    private final Object target;
    private final int kind;

    public m(InitializationListener listener, int kind) {
        this.target = listener;
        this.kind = kind;
    }

    public m(String userID, int kind) {
        this.target = userID;
        this.kind = kind;
    }

    public m(AuthenticationHelperImpl helper, int kind) {
        this.target = helper;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6:
                AuthnContext.invokeInitializationComplete((InitializationListener) target);
                break;
            case 7:
                String errorCode = "201.9";
                SystemUtil.sendErrorResponse(errorCode, androidx.arch.core.executor.d.e(errorCode));
                ErrorLogger.sendErrorLog("", "", "USER_NOT_FOUND_ERROR", (String) target, errorCode,
                        androidx.arch.core.executor.d.a(errorCode), "SDK_FAILURE", "");
                break;
            case 10:
                AuthenticationHelperImpl.retryAuthentication((AuthenticationHelperImpl) target);
                break;
            default:
                throw new IllegalStateException("unknown case " + kind);
        }
    }
}

package androidx.compose.ui.viewinterop;

import com.att.astb.lib.util.ErrorLogger;
import com.att.astb.lib.util.SystemUtil;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers.MmRestoreListener;

/**
 * The app's own Runnables that the minifier merged under this name (a lambda group whose case is
 * the second argument): case 3 reports that the saved user of the requested id cannot be refreshed
 * (201.9, as a session refresh failure); case 8 shows the restored toast once a messages restore has completed.
 */
public final class a implements Runnable {

    private final Object target;
    private final int kind;

    public a(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                SystemUtil.sendErrorResponse("201.9", androidx.arch.core.executor.d.e("201.9"));
                ErrorLogger.sendErrorLog("", "", "SESSION_REFRESH_FAILURE", (String) target, "201.9",
                        androidx.arch.core.executor.d.a("201.9"), "SDK_FAILURE", "");
                break;
            case 8:
                MmRestoreListener.showRestoredToast((MmRestoreListener) target);
                break;
            default:
                throw new IllegalStateException("unknown case " + kind);
        }
    }
}

package androidx.compose.ui.viewinterop;

import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers.MmRestoreListener;

/**
 * The app's own Runnables that the minifier merged under this name (a lambda group whose case is
 * the second argument): case 8 shows the restored toast once a messages restore has completed.
 */
public final class a implements Runnable {

    private final Object target;
    private final int kind;

    public a(MmRestoreListener listener, int kind) {
        this.target = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 8:
                MmRestoreListener.showRestoredToast((MmRestoreListener) target);
                break;
            default:
                throw new IllegalStateException("unknown case " + kind);
        }
    }
}

package androidx.compose.ui.text.android.selection;

import android.app.Activity;
import android.view.View;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.ErrorAwareCallback;

/**
 * App code merged into this package: the base of the background-task callbacks (a result on
 * success, an exception otherwise), plus an accessibility helper.
 */
@SuppressWarnings("rawtypes")
public abstract class b implements ErrorAwareCallback {

    public b() {
    }

    /**
     * Receives the task result.
     */
    public abstract void onSuccess(Object result);

    /**
     * Handles a failure; returns true when the error was handled here. By default it is not.
     */
    public boolean a(Exception exception) {
        return false;
    }

    /**
     * The callback's error hook: same as {@link #a(Exception)}.
     */
    @Override
    public boolean handleError(Exception exception) {
        return a(exception);
    }

    /**
     * These callbacks are never cancelled.
     */
    @Override
    public boolean isCancelled() {
        return false;
    }

    /**
     * Reports a failure to {@link #a(Exception)}.
     */
    public void onError(Exception exception) {
        a(exception);
    }

    /**
     * Announces the given text for accessibility services on the view of the given activity.
     */
    public static void g(Activity activity, View view, String text) {
        if (activity != null && !activity.isFinishing() && view != null) {
            view.announceForAccessibility(text);
        }
    }
}

package com.minonia.mockable.android.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * Creates {@link Toast} instances for a context, so that code showing toasts can be tested with a
 * fake. No toast is shown here: the caller calls {@link Toast#show()}.
 */
public class ToastFactory {

    private final ToastMaker toastMaker;

    public ToastFactory(final Context context) {
        this.toastMaker = new ToastMaker(context);
    }

    /**
     * Creates a toast with the given text.
     *
     * @param duration {@link Toast#LENGTH_SHORT} or {@link Toast#LENGTH_LONG}
     * @param text the text to show
     */
    public Toast makeToast(final int duration, final String text) {
        return toastMaker.makeToastFromText(duration, text);
    }

    /**
     * Creates a toast with the given text; same as {@link #makeToast(int, String)}.
     */
    public Toast makeToast(final String text, final int duration) {
        return makeToast(duration, text);
    }

    /**
     * Creates a toast with the text of a string resource.
     *
     * @param resId the string resource id
     * @param duration {@link Toast#LENGTH_SHORT} or {@link Toast#LENGTH_LONG}
     */
    public Toast makeToast(final int resId, final int duration) {
        return toastMaker.makeToastFromResource(resId, duration);
    }

    /**
     * Same as {@link #makeToast(int, int)}.
     */
    public Toast makeText(final int resId, final int duration) {
        return makeToast(resId, duration);
    }

    /**
     * Same as {@link #makeToast(String, int)}.
     */
    public Toast makeText(final String text, final int duration) {
        return makeToast(duration, text);
    }

    /**
     * Same as {@link #makeToast(int, String)}.
     */
    public Toast makeText(final int duration, final String text) {
        return makeToast(duration, text);
    }

    /**
     * Same as {@link #makeToast(int, String)}.
     */
    public Toast makeTextFromString(final int duration, final String text) {
        return makeToast(duration, text);
    }

    /**
     * Same as {@link #makeToast(int, String)}, for styled text too.
     */
    public Toast createToast(final int duration, final CharSequence text) {
        return toastMaker.makeToastFromText(duration, text);
    }
}

package com.minonia.mockable.android.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * Creates {@link Toast} instances for a context.
 */
public final class ToastMaker {

    /**
     * Every toast is built from this context, so its lifetime limits how long the maker stays
     * usable.
     */
    public ToastMaker(Context context) {
        this.context = context;
    }

    private final Context context;

    /**
     * Creates a standard toast with the given text.
     *
     * @param duration How long to display the message.
     * @param message The text to show.
     * @see Toast#LENGTH_SHORT
     * @see Toast#LENGTH_LONG
     * @return Toast a toast view object.
     */
    public final Toast makeToastFromText(final int duration,
                                   final CharSequence message) {
        // The toast is only created here and is not shown; the caller must call show().
        return Toast.makeText(context, message, duration);
    }

    /**
     * Creates a standard toast with the text of a string resource.
     *
     * @param id The resource id of the string resource to use.
     * @param duration How long to display the message.
     * @see Toast#LENGTH_SHORT
     * @see Toast#LENGTH_LONG
     * @return Toast a toast view object.
     * @see Toast#makeText(Context, int, int)
     */
    public final Toast makeToastFromResource(final int id,
                                       final int duration) {
        // The resource id is resolved through this context's resources, and the toast is not shown
        // here.
        return Toast.makeText(context, id, duration);
    }
}

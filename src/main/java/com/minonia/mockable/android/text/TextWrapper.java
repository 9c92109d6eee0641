package com.minonia.mockable.android.text;

import android.text.TextUtils;

/**
 * Holds no state; the factory returns a new instance on every call.
 * Wraps the static {@link TextUtils} checks so that callers can replace them in tests.
 */
public final class  TextWrapper {

    /**
     * @return true when the text is null or has length 0.
     */
    public boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * @return true when the text is neither null nor of length 0.
     */
    public boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }
}

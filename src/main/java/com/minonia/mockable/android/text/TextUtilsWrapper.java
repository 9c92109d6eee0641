package com.minonia.mockable.android.text;

import android.text.TextUtils;

/**
 * Reaches {@link TextUtils} through an object, so that code using it can be tested with a fake.
 */
public class TextUtilsWrapper {

    /**
     * @return whether the text is null or has length 0
     */
    public boolean isEmpty(final CharSequence text) {
        return TextUtils.isEmpty(text);
    }
}

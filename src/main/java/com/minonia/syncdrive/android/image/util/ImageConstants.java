/*
 * Holds a default constant; loading the class looks up UTF-8 and discards the result.
 */
package com.minonia.syncdrive.android.image.util;

import java.nio.charset.Charset;

public final class ImageConstants {

    public static final int DEFAULT_VALUE = 0;

    static {
        Charset.forName("UTF-8");
    }
}

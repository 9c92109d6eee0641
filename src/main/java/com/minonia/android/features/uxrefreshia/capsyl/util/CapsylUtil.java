/*
 * Declares an empty final class with no fields, methods or behaviour of its own.
 */
package com.minonia.android.features.uxrefreshia.capsyl.util;

public final class CapsylUtil {

}

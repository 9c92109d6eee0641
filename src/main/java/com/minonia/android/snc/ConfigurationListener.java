/*
 * Callback reporting whether a configuration update succeeded, with the exception describing a
 * failure.
 */
package com.minonia.android.snc;

import com.minonia.mobilecomponents.android.snc.exception.SncException;

public interface ConfigurationListener {
    void configurationUpdated(boolean isSuccess, SncException throwable);
}

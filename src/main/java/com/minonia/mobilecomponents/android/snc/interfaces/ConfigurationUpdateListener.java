package com.minonia.mobilecomponents.android.snc.interfaces;

import com.minonia.mobilecomponents.android.snc.exception.SncException;

/**
 *<p>
 * A listener for configuration update state changes.<br>
 *</p>
 */
public interface ConfigurationUpdateListener  {

    /**
     * A callback function that is called once the configuration update has finished.
     * 
     * @param updateRequired
     *            Whether a configuration update was required.
     * @param configEx
     *            The configuration exception which occurred, if any.
     */
    void configurationUpdated(boolean updateRequired, SncException configEx);
}

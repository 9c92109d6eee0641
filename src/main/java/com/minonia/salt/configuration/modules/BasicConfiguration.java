/*
 * Abstract contract for storing and returning the absolute media URL.
 */
package com.minonia.salt.configuration.modules;

public abstract class BasicConfiguration {

    public abstract void setAbsMediaUrl(String absMediaUrl);

    public abstract String getAbsMediaUrl();
}

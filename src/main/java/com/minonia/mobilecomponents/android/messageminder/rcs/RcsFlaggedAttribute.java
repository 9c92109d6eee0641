/*
 * Attribute description that carries an enabled flag. The three-argument constructor passes 8 to
 * the parent and sets the flag to true. The four-argument constructor leaves the flag at its
 * default of false.
 */
package com.minonia.mobilecomponents.android.messageminder.rcs;

import com.minonia.mobilecomponents.android.messageminder.AttributeDescription;

public final class RcsFlaggedAttribute extends AttributeDescription {

    private boolean enabled;

    public RcsFlaggedAttribute(String columnName, DBType dbType, String attributeName) {
        super(columnName, dbType, 8, attributeName);
        enabled = true;
    }

    public RcsFlaggedAttribute(String columnName, DBType dbType, int minSdkVersion, String attributeName) {
        super(columnName, dbType, minSdkVersion, attributeName);
    }

    public final boolean isEnabled() {
        return enabled;
    }
}

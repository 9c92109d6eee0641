package com.minonia.mobilecomponents.android.messageminder.rcs;

import com.minonia.mobilecomponents.android.messageminder.AttributeDescription;

public final class RcsFlaggedAttribute extends AttributeDescription {

    private boolean enabled;

    /**
     * Only this constructor enables the flag; the other leaves it false.
     */
    public RcsFlaggedAttribute(String str, DBType dbType, String str2) {
        super(str, dbType, 8, str2);
        enabled = true;
    }

    public RcsFlaggedAttribute(String str, DBType dbType, int i, String str2) {
        super(str, dbType, i, str2);
    }

    public final boolean isEnabled() {
        return enabled;
    }
}

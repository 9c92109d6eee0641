/*
 * Storage quota parsed from XML by the Simple framework. strict=false skips unknown elements, and
 * each mapped element is optional. Accessor names differ from field names: allowed backs
 * getAllSpace and total backs getUsedSpace. totalStorageSizeChanged has no @Element, so it stays
 * out of the XML mapping and is set only through its setter.
 */
package com.minonia.mobilecomponents.android.dvapi.model.dv.usage;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Usage {
    @Element(required = false)
    private long allowed;
    @Element(required = false)
    private long total;
    /**
     * Keeps -1 when the element is absent, which tells a missing value apart from a real 0.
     */
    @Element(required = false)
    private long personalUsage = -1;
    private boolean totalStorageSizeChanged;
    public static final String ONLINE_STORAGE_USED = "onlineStorageUsed";
    public static final String ONLINE_STORAGE_ALL = "onlineStorageAll";
    public static final String ONLINE_STORAGE_USED_PERSONAL_USAGE = "onlineStorageUsedPersonalUsage";

    public Usage() {
    }

    /**
     * Argument order is all space, used space, personal usage, stored into allowed, total and
     * personalUsage.
     */
    public Usage(long allspace, long usedspace, long personalUsage) {
        this.allowed = allspace;
        this.total = usedspace;
        this.personalUsage = personalUsage;
    }

    public long getAllSpace() {
        return this.allowed;
    }

    public long getPersonalUsage() {
        return this.personalUsage;
    }

    public long getUsedSpace() {
        return this.total;
    }

    public boolean isTotalStorageSizeChanged() {
        return totalStorageSizeChanged;
    }

    public void setAllSpace(long allSpace) {
        this.allowed = allSpace;
    }

    public void setPersonalUsage(long personalUsage) {
        this.personalUsage = personalUsage;
    }

    public void setTotalStorageSizeChanged(boolean totalStorageSizeChanged) {
        this.totalStorageSizeChanged = totalStorageSizeChanged;
    }

    public void setUsedSpace(long usedSpace) {
        this.total = usedSpace;
    }
}

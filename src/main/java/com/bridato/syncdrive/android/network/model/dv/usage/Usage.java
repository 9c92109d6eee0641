package com.bridato.syncdrive.android.network.model.dv.usage;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Usage properties of repository.
 */
@Root(strict = false)
public class Usage {

    /** The key for online storage all */
    public static final String ONLINE_STORAGE_ALL = "onlineStorageAll";
    /** The key for online storage used */
    public static final String ONLINE_STORAGE_USED = "onlineStorageUsed";

    /**
     * Element names do not match the accessors: "allowed" backs the storage limit and "total"
     * backs the used space.
     */
    @Element(required = false)
    private long allowed;
    @Element(required = false)
    private long total;

    /**
     * Not an element, so this flag is never filled from the response and starts false on every
     * parsed instance.
     */
    private boolean totalStorageSizeChanged = false;

    /**
     * The no-argument constructor lets the XML parser create the object before setting fields.
     */
    public Usage() {  }

	/**
     * Parameterized constructor.
     * 
     * @param all
     *            Total storage limit.
     * @param used
     *            Storage used.
     */
    public Usage(final long all, final long used) {
        // "all" is stored in allowed and "used" in total, matching the getters rather than the
        // element names.
        this.allowed = all;
        this.total = used;
    }

    /**
     * Returns total storage limit.
     * 
     * @return Total storage limit.
     */
    public long getAllSpace() {
        return allowed;
    }

    /**
     * Returns storage used.
     * 
     * @return Storage used.
     */
    public long getUsedSpace() {
        return total;
    }

    /**
     * Returns the boolean value of total storage size changed.
     */
    public boolean isTotalStorageSizeChanged() {
        return totalStorageSizeChanged;
    }

    /**
     * Sets total space.
     * 
     * @param allSpace
     *            Total storage limit.
     */
    public void setAllSpace(final long allSpace) {
        this.allowed = allSpace;
    }

    /**
     * Sets boolean value of the total storage size changed.
     * 
     * @param totalStorageSizeChanged
     *            A boolean value of the total storage size changed.
     */
    public void setTotalStorageSizeChanged(final boolean totalStorageSizeChanged) {
        this.totalStorageSizeChanged = totalStorageSizeChanged;
    }

    /**
     * Sets used space.
     * 
     * @param usedSpace
     *            Total storage used.
     */
    public void setUsedSpace(final long usedSpace) {
        this.total = usedSpace;
    }
}

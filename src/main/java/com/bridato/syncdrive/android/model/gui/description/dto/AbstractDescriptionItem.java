package com.bridato.syncdrive.android.model.gui.description.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * The base DTO class for items.
 */
public abstract class AbstractDescriptionItem implements Serializable {
    /**
     * Changing this value makes previously serialized items unreadable.
     */
    private static final long serialVersionUID = -7074131173840072372L;

    protected Date mCreationDate;

    /**
     * Transient, so a deserialized item always comes back with these two flags false, whatever
     * they were when it was written.
     */
    protected transient boolean mIsDeleted;
    protected transient boolean mLoadedFromCache;

    /**
     * Serialized along with the item, unlike the deleted and cache flags.
     */
    protected String mContentToken;

    /**
     * Serialized, so a selection survives a round trip even though the deleted flag does not.
     */
    protected boolean mIsSelected;

    /**
     * Minus one marks a number that was never set; code reading this should check for it before
     * using it as an index.
     */
    protected int mContentNumber = -1;

    /**
     * Starts empty rather than null, but setTitle stores whatever it is given, so null is still
     * possible afterwards.
     */
    protected String mTitle = "";

    protected AbstractDescriptionItem() {
    }

    /**
     * Gets the content number of the item.
     *
     * @return the content number; if not set, the default value {@code -1} is returned.
     *
     * @see #setContentNumber(int)
     */
    public int getContentNumber() {
        return mContentNumber;
    }

    /**
     * Gets the content token of the item.
     *
     * @return the content token as a {@code String}
     *
     * @see #setContentToken(String)
     */
    public String getContentToken() {
        return mContentToken;
    }

    /**
     * Gets the creation date of the item.
     *
     * @return a {@link java.util.Date} value
     *
     * @see #setCreationDate(Date)
     */
    public Date getCreationDate() {
        return mCreationDate;
    }

    /**
     * Gets the unique identifier of the item.
     *
     * @return the unique identifier of the item as a {@code String}
     */
    public abstract String getItemUid();

    /**
     * Gets the last modified date of the item.
     *
     * @return a {@link java.util.Date} value
     */
    public abstract Date getLastModifiedDate();

    /**
     * Gets the title of the item.
     *
     * @return a {@code String} with the item title
     *
     * @see #setTitle(String)
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * Checks whether the item is marked as "deleted".
     *
     * @return {@code true}, if the item is marked as "deleted"<br>
     *         {@code false}, if the item is not marked
     *
     * @see #setDeleted(boolean)
     */
    public boolean isDeleted() {
        return mIsDeleted;
    }

    /**
     * Checks whether the item is loaded from cache.
     *
     * @return {@code true}, if the item is loaded from cache<br>
     *         {@code false}, otherwise
     */
    public boolean isLoadedFromCache() {
        return mLoadedFromCache;
    }

    /**
     * Checks whether the item is selected.
     *
     * @return {@code true}, if the item is selected<br>
     *         {@code false}, otherwise
     *
     * @see #setSelected(boolean)
     */
    public boolean isSelected() {
        return mIsSelected;
    }

    /**
     * Sets the content number for this item.
     *
     * @param value
     *            the content number as an {@code int}
     *
     * @see #getContentNumber()
     */
    public void setContentNumber(int value) {
        mContentNumber = value;
    }

    /**
     * Sets the content token for this item.
     *
     * @param value
     *            the content token as a {@code String}
     *
     * @see #getContentToken()
     */
    public void setContentToken(String value) {
        mContentToken = value;
    }

    /**
     * Sets the creation date for this item.
     *
     * @param value
     *            the creation {@link java.util.Date}
     *
     * @see #getCreationDate()
     */
    public void setCreationDate(Date value) {
        mCreationDate = value;
    }

    /**
     * Marks or unmarks the item as "deleted".
     *
     * @param value
     *            {@code true} to mark the item as "deleted"<br>
     *            {@code false} to unmark as "deleted"
     *
     * @see #isDeleted()
     */
    public void setDeleted(boolean value) {
        mIsDeleted = value;
    }

    /**
     * Sets the item as selected or not. By default, the item is not selected.
     *
     * @param value
     *            {@code true} to set the item as selected<br>
     *            {@code false} to set the item as not selected
     *
     * @see #isSelected()
     */
    public void setSelected(boolean value) {
        mIsSelected = value;
    }

    /**
     * Sets the title of the item.
     *
     * @param value
     *            the title to be set
     *
     * @see #getTitle()
     */
    public void setTitle(String value) {
        mTitle = value;
    }
}

/*
 * Abstract base for album and playlist groups. It holds the repository paths, share location,
 * category and element count that subclasses share. Each subclass supplies its group kind, its
 * group type key and its list-visitor routing. toString prints the path list and its size when the
 * list is set.
 */
package com.bridato.syncdrive.android.model.gui.description.dto;

import com.bridato.syncdrive.android.model.visitor.ListDescriptionVisitor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class GroupDescriptionItem extends DescriptionItem implements Visitable {

    public enum GroupDescriptionItemType {
        PICTURE_ALBUM, VIDEO_PLAYLIST, GALLERY_ALBUM, MUSIC_PLAYLIST, TIME_LINE, MEMORY
    }

    private static final long serialVersionUID = 1L;

    /**
     * Starts as an empty list, but setReposPath can replace it with null, and toString then falls
     * back to the parent's text.
     */
    private List<String> mReposPath = new ArrayList<String>();

    private String mShareLocation;

    /**
     * The default 0 equals CATEGORY_TYPE_NONE. The setter accepts any int without checking it
     * against the CATEGORY_TYPE constants.
     */
    private int collectionCategory = 0;

    public static final String GROUP_TYPE_MUSIC = "music";
    public static final String GROUP_TYPE_GALLERY = "image-video";
    public static final String GROUP_TYPE_PICTURE = "image";
    public static final String GROUP_TYPE_VIDEO = "video";

    public static final int CATEGORY_TYPE_NONE = 0;
    public static final int CATEGORY_TYPE_SMART_ALBUM = 1;
    public static final int CATEGORY_TYPE_STORY_ALBUM = 2;

    /**
     * Subclasses read and write this directly from their element-count accessors.
     */
    protected int mNumberOfElements;

    @Override
    public abstract void acceptVisitor(ListDescriptionVisitor listVisitor);

    public int getCollectionCategory() {
        return collectionCategory;
    }

    public abstract GroupDescriptionItemType getGroupDescriptionItemType();

    public abstract String getKeyOfGroupDescriptionItemType();

    public List<String> getReposPath() {
        return this.mReposPath;
    }

    public String getShareLocation() {
        return mShareLocation;
    }

    public void setCollectionCategory(int collectionCategory) {
        this.collectionCategory = collectionCategory;
    }

    /**
     * Stores the caller's list itself, so later changes to that list are visible through
     * getReposPath.
     */
    public void setReposPath(List<String> reposPath) {
        this.mReposPath = reposPath;
    }

    public void setShareLocation(String sharePath) {
        mShareLocation = sharePath;
    }

    /**
     * For example, paths ["/a", "/b"] give "size[2]: [/a, /b]".
     */
    @Override
    public String toString() {
        return this.mReposPath != null ? "size[" + this.mReposPath.size() + "]: " + Arrays.toString
                (this.mReposPath.toArray()) : super.toString();
    }
}

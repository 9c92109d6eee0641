/*
 * Represents a folder row, or a go-back row depending on mode, in a list. It compares by parent
 * path and title instead of the id path, reports its file type as "FOLDER" and is dispatched
 * through a ListDescriptionVisitor. Its displayed title can drop a prefix for chosen repositories.
 */
package com.bridato.syncdrive.android.model.gui.description.dto;

import android.text.TextUtils;

import com.bridato.syncdrive.android.model.visitor.ListDescriptionVisitor;

import java.util.List;

public class FolderDescriptionItem extends DescriptionItem implements Visitable {

    private static final long serialVersionUID = 1L;

    /**
     * Values for the mode passed to the constructor; the constructor stores any int without
     * checking it.
     */
    public static final int MODE_FOLDER = 1;
    public static final int MODE_GOBACK = 2;

    private final boolean isShowMyPrefix;
    private String mSubFolderLink;
    /**
     * Separate from the inherited mParentFolderPath; getParentPath and equals read this field.
     */
    private String mParentPath;
    private String mShareLocation;
    private final int mode;

    public FolderDescriptionItem(final int mode, boolean isShowMyPrefix) {
        this.mode = mode;
        this.isShowMyPrefix = isShowMyPrefix;
    }

    public void setParentPath(final String parentPath) {
        this.mParentPath = parentPath;
    }

    public boolean notHandsetRootFolder() {
        return false;
    }

    @Override
    public String getParentPath() {
        return mParentPath;
    }

    @Override
    public void acceptVisitor(final ListDescriptionVisitor tv) {
        tv.visitFolder(this);
    }

    @Override
    public boolean equals(final Object o) {
        if (o instanceof FolderDescriptionItem) {
            final FolderDescriptionItem item = (FolderDescriptionItem) o;
            // Both items need a non-empty parent path and title; otherwise they are unequal, even
            // to themselves.
            if (TextUtils.isEmpty(this.mParentPath) || TextUtils.isEmpty(this.getTitle())
                    || TextUtils.isEmpty(item.mParentPath)
                    || TextUtils.isEmpty(item.getTitle())) {
                return false;
            } else {
                return this.mParentPath.equals(item.mParentPath) &&
                        this.getTitle().equals(item.getTitle());
            }

        }
        return false;
    }

    /**
     * @return the mShareLocation
     */
    public String getShareLocation() {
        return mShareLocation;
    }

    /**
     * @param shareLocation the mShareLocation to set
     */
    public void setShareLocation(final String shareLocation) {
        this.mShareLocation = shareLocation;
    }

    @Override
    public String getFileType(){
        return "FOLDER";
    }

    public int getMode(){
        return mode;
    }

    public String getSubFolderLink() {
        return mSubFolderLink;
    }

    public void setSubFolderLink(String mSubFolderLink) {
        this.mSubFolderLink = mSubFolderLink;
    }

    public String getDisplayedTitle(final String modifyName, final List<String> hapticSubOriginFolders) {
        // The prefix is removed only when the repository name is in the list and isShowMyPrefix is
        // false. Title "MyPhotos" with modifyName "My" gives "Photos", and a title without that
        // prefix is returned unchanged.
        if (hapticSubOriginFolders.contains(getRepoName()) && !isShowMyPrefix) {
            final String origin = getTitle();
            return origin.startsWith(modifyName) ? origin.substring(modifyName.length()) : origin;
        } else {
            return getTitle();
        }
    }
}

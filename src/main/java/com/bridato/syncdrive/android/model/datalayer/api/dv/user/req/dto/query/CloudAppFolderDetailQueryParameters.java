package com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query;

import android.text.TextUtils;

import com.bridato.syncdrive.android.model.datalayer.conn.dto.DateRange;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * This {@link FolderDetailQueryParameters} adds support for cloud app access.
 */
public class CloudAppFolderDetailQueryParameters extends FolderDetailQueryParameters {

    /**
     * The generated serial version UID for this <code>Serializable</code>.
     */
    private static final long serialVersionUID = (-1L);

    /**
     * If delete item should be displayed
     */
    private boolean mShowDeleted;

    /**
     * Version id of sharedItem
     */
    private String mVersionUid;

    /**
     * Tenant specific repository name
     */
    private String mRepoName;

    /**
     * List of branches used for folder details cloud access
     */
    private List<Path> mListOfBranches = new ArrayList<Path>();

    /**
     * Not written by appendContents, so it plays no part in toString, hashCode or equals.
     */
    private String scanPathSource;

    /**
     * Also left out of the contents string, so two queries that differ only in this flag compare
     * equal.
     */
    private boolean isLocalMediaIncluded = false;

    /**
     * Default constructor using the default values.
     */
    public CloudAppFolderDetailQueryParameters() {
        // The superclass constructor has already run this override once, before this class's field
        // initializers ran; calling it again leaves the instance at its defaults once construction
        // ends.
        setDefaults();
    }

    /**
     * Appends the internal data to the given <code>StringBuilder</code> instance.
     *
     * @param sb The instance to be used to append the data to.
     */
    @Override
    protected void appendContents(final StringBuilder sb) {
        // Superclass fields come first, then this class's fields, each after a '#'. The result is
        // the equality key, so changing the order or the separators changes equals and hashCode.
        super.appendContents(sb);
        sb.append('#');
        sb.append(mShowDeleted ? "1" : "0");
        sb.append('#');
        // A null and an empty version uid both write nothing, so they give the same key.
        if (!TextUtils.isEmpty(mVersionUid)) {
            sb.append(mVersionUid);
        }
        sb.append('#');
        if (!TextUtils.isEmpty(mRepoName)) {
            sb.append(mRepoName);
        }

        sb.append('#');

        // A null list writes nothing, while an empty list writes a single '$'. Branches "a" and
        // "b" append "$a$b$".
        if (mListOfBranches != null) {

            for (Path path : mListOfBranches) {
                sb.append('$');
                sb.append(path);
            }
            sb.append('$');
        }
    }

    /**
     * Return the list of branches to be used for folder details query.
     * @return List if branches.
     */
    public List<Path> getListOfBranches() {
        // Returns the stored list itself, so changes made through it alter the key.
        return mListOfBranches;
    }

    public String getScanPathSource() {
        return scanPathSource;
    }

    /**
     * Return the folder version.
     * @return Folder version.
     */
    public String getVersionUid() {
        return mVersionUid;
    }

    public boolean isLocalMediaIncluded() {
        return isLocalMediaIncluded;
    }

    /**
     * Return the mShowDeleted.
     * @return If it should be displayed.
     */
    public boolean isShowDeleted() {
        return mShowDeleted;
    }

    /**
     * Resets the defined values to their defaults.
     */
    @Override
    protected void setDefaults() {
        super.setDefaults();
        mShowDeleted = false;
        // The repository name and the branch list are not reset here.
        mVersionUid = "";
    }

    /**
     * Set list of branches to be used for folder details query.
     * @param listOfBranches List of branches.
     */
    public void setListOfBranches(List<Path> listOfBranches) {
        this.mListOfBranches = listOfBranches;
    }

    public void setLocalMediaIncluded(boolean isLocalMediaIncluded) {
        this.isLocalMediaIncluded = isLocalMediaIncluded;
    }

    /**
     * Set Repository name
     * @param repoName The repository name.
     */
    public void setRepoName(String repoName) {
        mRepoName = repoName;
    }

    public void setScanPathSource(String scanPathSource) {
        this.scanPathSource = scanPathSource;
    }

    /**
     * Set the mSelectedDateRange.
     * @param selectedDateRange selectedDateRange to set.
     */
    public void setSelectedDateRange(DateRange selectedDateRange) {
        this.selectedDateRange = selectedDateRange;
    }

    /**
     * Flag on whether to show deleted folder details or not
     * @param showDeleted The flag.
     */
    public void setShowDeleted(boolean showDeleted) {
        mShowDeleted = showDeleted;
    }

    /**
     * Set the folder version
     * @param versionUid The folder version
     */
    public void setVersionUid(String versionUid) {
        mVersionUid = versionUid;
    }
}

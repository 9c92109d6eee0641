/*
 * Holds the metadata side of a cloud app query: album, artist, genre, collection and title names,
 * smart album identifiers, a connection wrapper, and flags for quiet, cancellable, private,
 * family-share, stories and video queries. Only the collection, album, artist, genre and title
 * names take part in equals and the hash. getContents joins them into a '#'-separated key, and
 * hashCode caches that key's String hash until a setter of one of those five fields, or
 * deserialization, sets needsRehash again. Setters of the other fields leave the cached hash
 * alone, since those fields don't feed it.
 */
package com.bridato.syncdrive.android.model.gui.description.dto.query;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bridato.syncdrive.android.model.network.ConnectionWrapper;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CloudAppQueryDtoSpecificImpl implements CloudQueryMetadataDto, Serializable {

    /**
     * Flag that contains whether the query has to be quiet or not
     */
    private boolean mQuietQuery;

    /**
     * Flag that indicates whether the user can cancel this query
     */
    private boolean mAllowedCancelQuery;

    /**
     * Connection Wrapper which manages the connection
     */
    private ConnectionWrapper connectionWrapper;

    /**
     * Albums
     */
    private String collectionName;

    /**
     * Albums
     */
    private String alternateSmartAlbumIdentifier;

    /**
     * Music summary
     */
    private String mArtistName;

    private String smartAlbumIdentifier;

    /**
     * Music summary
     */
    private String mAlbumName;

    /**
     * Music summary
     */
    private String mGenreName;

    /**
     * Music summary
     */
    private String title;

    /**
     * isForPrivateRepo - to distinguish private repo or public repo
     */
    protected boolean isForPrivateRepo;
    /**
     * isForFamilyShare - to distinguish family share
     */
    private boolean isForFamilyShare;

    /**
     * story summary
     */
    private boolean isStoriesSearch;


    /**
     * Protected, so a subclass adding parts to getContents can set it from its own setters; starts
     * true so the first hashCode call computes the hash.
     */
    protected final AtomicBoolean needsRehash = new AtomicBoolean(true);

    /**
     * Max allowed number of concurrent api queries
     */
    private int mMaxAllowedConcurrentQueries = -1;
    private boolean savedStories;
    private boolean videosFilter;

    /**
     * Copy of scanpath by which album has to be created
     */
    private String scanPathAlbumSource;

    /**
     * Cached hash code, recomputed from the contents whenever needsRehash is set
     */
    protected transient volatile int hashCode;

    /**
     * The transient hashCode reads back as 0 and the serialized needsRehash may be false, so the
     * flag is reset to make the next hashCode call rebuild from the restored names.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        needsRehash.set(true);
    }

    @Override
    public boolean equals(Object obj) {
        // Compares the five names with TextUtils.equals, which is null-safe but tells null from
        // ""; flags, identifiers and the connection wrapper are ignored, so queries differing only
        // there are equal.
        if (obj instanceof CloudAppQueryDtoSpecificImpl) {
            CloudAppQueryDtoSpecificImpl q = (CloudAppQueryDtoSpecificImpl) obj;
            return (TextUtils.equals(this.collectionName, q.collectionName) &&
                    TextUtils.equals(this.mAlbumName, q.mAlbumName) &&
                    TextUtils.equals(this.mArtistName, q.mArtistName) &&
                    TextUtils.equals(this.mGenreName, q.mGenreName) &&
                    TextUtils.equals(this.title, q.title));
        }
        // The class extends only Object, whose equals tests identity; an object failing the
        // instanceof check, null included, can't be this, so this branch gives false.
        return super.equals(obj);
    }

    @Override
    public String getAlbumName() {
        return mAlbumName;
    }

    @Override
    public boolean getAllowedCancelQuery() {
        return mAllowedCancelQuery;
    }

    @Override
    public String getAlternateSmartAlbumIdentifier() {
        return alternateSmartAlbumIdentifier;
    }

    @Override
    public String getArtistName() {
        return mArtistName;
    }

    @Override
    public String getCollectionName() {
        return collectionName;
    }

    @Override
    public ConnectionWrapper getConnectionWrapper() {
        return connectionWrapper;
    }

    /**
     * Builds '#collection#album#artist#genre#title' in a builder of the given capacity, appending
     * nothing for null or empty names; e.g. only album "A" set gives "##A###". Being protected, it
     * lets a subclass append further parts to the key.
     */
    protected StringBuilder getContents(int length) {
        StringBuilder contents = new StringBuilder(length);
        contents.append('#');
        if (!TextUtils.isEmpty(collectionName)) {
            contents.append(collectionName);
        }
        contents.append('#');

        if (!TextUtils.isEmpty(mAlbumName)) {
            contents.append(mAlbumName);
        }
        contents.append('#');
        if (!TextUtils.isEmpty(mArtistName)) {
            contents.append(mArtistName);
        }
        contents.append('#');
        if (!TextUtils.isEmpty(mGenreName)) {
            contents.append(mGenreName);
        }
        contents.append('#');
        if (!TextUtils.isEmpty(title)) {
            contents.append(title);
        }
        return contents;
    }

    @Override
    public String getGenreName() {
        return mGenreName;
    }

    @Override
    public int getMaxAllowedConcurrentQueries() {
        return mMaxAllowedConcurrentQueries;
    }

    @Override
    public String getScanPathAlbumSource() {
        return scanPathAlbumSource;
    }

    @Override
    public String getSmartAlbumIdentifier() {
        return smartAlbumIdentifier;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public synchronized int hashCode() {
        // Synchronized, so two callers never compute and store the hash at once; compareAndSet
        // clears the flag before rebuilding, so a setter run during the rebuild leaves it set for
        // the next call.
        if (needsRehash.compareAndSet(true, false)) {
            // toString goes through getContents(64), so the cached value is the String hash of the
            // key; e.g. all five names null gives "#####", hashing as 35, 1120, 34755, 1077440,
            // then 33400675.
            hashCode = toString().hashCode();
        }
        return hashCode;
    }

    @Override
    public boolean isForFamilyShare() {
        return isForFamilyShare;
    }

    @Override
    public boolean isForPrivateRepo() {
        return isForPrivateRepo;
    }

    @Override
    public boolean isQuietQuery() {
        return mQuietQuery;
    }

    @Override
    public boolean isSavedStoriesFilter() {
        return this.savedStories;
    }

    @Override
    public boolean isStoriesSearch() {
        return isStoriesSearch;
    }

    @Override
    public boolean isVideosFilter() {
        return videosFilter;
    }

    @Override
    public void setAlbumName(String albumName) {
        // Setters of the five key names flag a rehash before storing; the other setters don't,
        // since their fields never reach getContents.
        needsRehash.set(true);
        this.mAlbumName = albumName;
    }

    @Override
    public void setAllowedCancelQuery(boolean mAllowedCancelQuery) {
        this.mAllowedCancelQuery = mAllowedCancelQuery;
    }

    @Override
    public void setAlternateSmartAlbumIdentifier(String alternateSmartAlbumIdentifier) {
        this.alternateSmartAlbumIdentifier = alternateSmartAlbumIdentifier;
    }

    @Override
    public void setArtistName(String artistName) {
        needsRehash.set(true);
        this.mArtistName = artistName;
    }

    @Override
    public void setCollectionName(String collectionName) {
        needsRehash.set(true);
        this.collectionName = collectionName;
    }

    @Override
    public void setConnectionWrapper(ConnectionWrapper connectionWrapper) {
        this.connectionWrapper = connectionWrapper;
    }

    @Override
    public void setForFamilyShare(boolean isForFamilyShare) {
        this.isForFamilyShare = isForFamilyShare;
    }

    @Override
    public void setForPrivateRepo(boolean isForPrivateRepo) {
        this.isForPrivateRepo = isForPrivateRepo;
    }

    @Override
    public void setGenreName(String genreName) {
        needsRehash.set(true);
        this.mGenreName = genreName;
    }

    @Override
    public void setMaxAllowedConcurrentQueries(int maxAllowedConcurrentQueries) {
        // Stored as given; the field starts at -1 until this is called.
        this.mMaxAllowedConcurrentQueries = maxAllowedConcurrentQueries;
    }

    @Override
    public void setQuietQuery(boolean quietQuery) {
        this.mQuietQuery = quietQuery;
    }

    @Override
    public void setSavedStoriesFilter(boolean savedStories) {
        this.savedStories = savedStories;
    }

    @Override
    public void setScanPathAlbumSource(String scanPathAlbumSource) {
        this.scanPathAlbumSource = scanPathAlbumSource;
    }

    @Override
    public void setSmartAlbumIdentifier(String smartAlbumIdentifier) {
        this.smartAlbumIdentifier = smartAlbumIdentifier;
    }

    @Override
    public void setStoriesSearch(boolean isStoriesSearch) {
        this.isStoriesSearch = isStoriesSearch;
    }

    @Override
    public void setTitle(String title) {
        needsRehash.set(true);
        this.title = title;
    }

    @Override
    public void setVideosFilter(boolean videosFilter) {
        this.videosFilter = videosFilter;
    }

    @Override
    @NonNull
    public String toString() {
        // The capacity of 64 only sizes the builder at first; longer names make it grow.
        return getContents(64).toString();
    }
}

/*
 * Read-write metadata that goes with a cloud query: a concurrency limit, story and saved-story
 * flags, a title, the ConnectionWrapper to use, a quiet flag, music and collection names, smart
 * album identifiers, and family-share, private-repo and video filters.
 */
package com.bridato.syncdrive.android.model.gui.description.dto.query;

import com.bridato.syncdrive.android.model.network.ConnectionWrapper;

public interface CloudQueryMetadataDto {

    /**
     * The upper limit on how many queries may run at once, set through
     * setMaxAllowedConcurrentQueries.
     */
    int getMaxAllowedConcurrentQueries();

    void setMaxAllowedConcurrentQueries(int theMax);

    public boolean isStoriesSearch();

    void setStoriesSearch(boolean isStorySearch);

    public boolean isSavedStoriesFilter();

    void setSavedStoriesFilter(boolean isSavedStoriesFilter);

    public String getScanPathAlbumSource();

    void setScanPathAlbumSource(String scanPathAlbumSource);

    /**
     * Uses the get prefix for a boolean, unlike the is prefix on the other flags, so implementers
     * must match this exact name.
     */
    public boolean getAllowedCancelQuery();

    public void setAllowedCancelQuery(boolean allowedCancelQuery);

    public String getTitle();

    public void setTitle(String title);

    public ConnectionWrapper getConnectionWrapper();

    public void setConnectionWrapper(ConnectionWrapper connectionWrapper);

    public boolean isQuietQuery();

    void setQuietQuery(boolean isQuietQuery);

    void setAlbumName(String albumName);

    void setArtistName(String artistName);

    void setGenreName(String genreName);

    void setCollectionName(String collectionName);

    public String getAlbumName();

    public String getArtistName();

    public String getGenreName();

    public String getCollectionName();

    /**
     * The primary and alternate smart album identifiers are independent strings, each with its own
     * setter.
     */
    void setSmartAlbumIdentifier(String smartAlbumIdentifier);

    public String getSmartAlbumIdentifier();

    void setAlternateSmartAlbumIdentifier(String alternateSmartAlbumIdentifier);

    public String getAlternateSmartAlbumIdentifier();

    /**
     * Same signatures as in ItemQueryDto, so a class that implements both interfaces meets both
     * with one pair of methods.
     */
    public boolean isForFamilyShare();

    public void setForFamilyShare(boolean familyShare);

    public boolean isForPrivateRepo();

    public void setForPrivateRepo(boolean isForPrivateRepo);

    public boolean isVideosFilter();

    public void setVideosFilter(boolean videosFilter);

}

package com.bridato.syncdrive.android.model.gui.description.dto.query;

import com.bridato.syncdrive.android.model.network.ConnectionWrapper;

/**
 * Base contract shared by cloud queries: connection, cancellation, concurrency limits and the
 * media metadata used to narrow a query.
 */
public interface CloudAppQueryDto extends QueryDto, CloudQueryMetadataDto {

    /**
     * Getter
     * 
     * @return the connection wrapper which manages the connection
     */
    ConnectionWrapper getConnectionWrapper();

    /**
     * Setter
     * 
     * @param connectionWrapper
     *            the {@link ConnectionWrapper} to be set
     */
    void setConnectionWrapper(ConnectionWrapper connectionWrapper);

    /**
     * Getter
     * 
     * @return true/false indicating if the query has only to run in background
     */
    boolean isQuietQuery();

    /**
     * Setter
     * 
     * @param quietQuery
     *            true/false indicating if the query has only to run in
     *            background
     */
    void setQuietQuery(boolean quietQuery);

    /**
     * Getter
     * 
     * @return true/false indicating if the query can be cancelled
     */
    boolean getAllowedCancelQuery();

    /**
     * Setter
     * 
     * @param flag
     *            true/false indicating if the query can be cancelled
     */
    void setAllowedCancelQuery(boolean flag);

    /**
     * Getter
     * 
     * @return the max allowed concurrent queries for this instance
     */
    int getMaxAllowedConcurrentQueries();

    /**
     * Setter
     * 
     * @param maxAllowedConcurrentQueries
     *            the max allowed concurrent queries to be set
     */
    void setMaxAllowedConcurrentQueries(int maxAllowedConcurrentQueries);

    /**
     * Getter
     * 
     * @return the type of item to be added to the query
     */
    String getTypeOfItem();

    /**
     * Setter
     * 
     * @param typeOfItem
     *            the type of item to be added to the query
     */
    void setTypeOfItem(String typeOfItem);

    /**
     * Getter
     * 
     * @return the artistName
     */
    String getArtistName();

    /**
     * Getter
     * 
     * @return the smartAlbumIdentifier
     */
    String getSmartAlbumIdentifier();

    /**
     * Flags selecting video-only results, a stories search or saved stories; they carry no rule
     * here beyond the stored value.
     */
    boolean isVideosFilter();

    boolean isStoriesSearch();

    boolean isSavedStoriesFilter();

    void setStoriesSearch(boolean storiesSearch);

    void setVideosFilter(boolean videosFilter);

    void setSavedStoriesFilter(boolean savedStoriesFilter);

    /**
     * Collection name is one of the fields the implementation uses for equality and hashing.
     */
    String getCollectionName();

    void setCollectionName(String collectionName);

    /**
     * Setter
     * 
     * @param artistName
     *            the artistName to be set
     */
    void setArtistName(String artistName);

    /**
     * Setter
     * 
     * @param smartAlbumIdentifier
     *            the smartAlbumIdentifier to be set
     */
    void setSmartAlbumIdentifier(String smartAlbumIdentifier);

    /**
     * Getter
     * 
     * @return the albumName
     */
    String getAlbumName();

    /**
     * Setter
     * 
     * @param albumName
     *            the albumName to be set
     */
    void setAlbumName(String albumName);

    /**
     * Getter
     * 
     * @return the genreName
     */
    String getGenreName();

    /**
     * Setter
     * 
     * @param genreName
     *            the genreName to be set
     */
    void setGenreName(String genreName);

    /**
     * Getter
     * 
     * @return the alternateSmartAlbumIdentifier
     */
    String getAlternateSmartAlbumIdentifier();

    /**
     * Setter
     * 
     * @param alternateSmartAlbumIdentifier
     *            the alternateSmartAlbumIdentifier to be set
     */
    void setAlternateSmartAlbumIdentifier(String alternateSmartAlbumIdentifier);

    /**
     * Getter
     * 
     * @return the title
     */
    String getTitle();

    /**
     * Setter
     * 
     * @param title
     *            the title to be set
     */
    void setTitle(String title);

    /**
     * Getter
     * 
     * @return flag to check private repo or public repo
     */
    boolean isForPrivateRepo();

    /**
     * Setter
     * 
     * @param forPrivateRepo
     *            forPrivateRepo
     */
    void setForPrivateRepo(boolean forPrivateRepo);

    /**
     * Setter
     * 
     * @param isForFamilyShare
     *            flag to check family share
     */
    void setForFamilyShare(boolean isForFamilyShare);

    /**
     * Getter
     * 
     * @return flag to check family share
     */
    boolean isForFamilyShare();

    /**
     * Getter
     * 
     * @return the copy of scanpath by which album has to be created
     */
    String getScanPathAlbumSource();

    /**
     * Setter
     * 
     * @param scanPathAlbumSource
     *            the scanPathAlbumSource to be set
     */
    void setScanPathAlbumSource(String scanPathAlbumSource);

}

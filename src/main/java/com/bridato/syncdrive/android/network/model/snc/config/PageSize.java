/*
 * Holds integer sizes keyed by screen or operation name, covering file lists, playlists, and
 * import and delete batches for messages and call records, read from JSON by Gson with a default
 * per key. Seven of the fourteen fields default to 50, and the rest range from 5 to 100. None of
 * the setters checks range, so zero or negative values pass through unchanged. withSmsDelete gives
 * a chained form of one setter, and toString prints the values for logging.
 */
package com.bridato.syncdrive.android.network.model.snc.config;

import com.google.gson.annotations.SerializedName;

public class PageSize
{
    /**
     * Keys match field names one to one, so Gson fills each field from the JSON member of the same
     * name and keeps the default when it is absent.
     */
    @SerializedName("myPictures")
    private int myPictures = 50;

    @SerializedName("myVideos")
    private int myVideos = 50;

    @SerializedName("recentlyUploaded")
    private int recentlyUploaded = 50;

    @SerializedName("myDocuments")
    private int myDocuments = 50;

    @SerializedName("browseAllFiles")
    private int browseAllFiles = 50;

    @SerializedName("myMusic")
    private int myMusic = 50;

    /**
     * mmsImport defaults to 5, well below the 20 used for smsImport and callImport.
     */
    @SerializedName("mmsImport")
    private int mmsImport = 5;

    /**
     * The three delete sizes, mmsDelete, callDelete and smsDelete, all default to 100.
     */
    @SerializedName("mmsDelete")
    private int mmsDelete = 100;

    @SerializedName("messageList")
    private int messageList = 40;

    @SerializedName("callDelete")
    private int callDelete = 100;

    @SerializedName("callImport")
    private int callImport = 20;

    @SerializedName("smsDelete")
    private int smsDelete = 100;

    @SerializedName("smsImport")
    private int smsImport = 20;

    /**
     * This is the only key that ends in PageSize, and toString leaves this field out.
     */
    @SerializedName("playlistPageSize")
    private int playlistPageSize = 50;

    /**
     * @return <code>int</code>
     */
    public int getBrowseAllFiles() {
        return browseAllFiles;
    }

    /**
     * @return <code>int</code>
     */
    public int getCallDelete() {
        return callDelete;
    }

    /**
     * @return <code>int</code>
     */
    public int getCallImport() {
        return callImport;
    }

    /**
     * @return <code>int</code>
     */
    public int getMessageList() {
        return messageList;
    }

    /**
     * @return <code>int</code>
     */
    public int getMmsDelete() {
        return mmsDelete;
    }

    /**
     * @return <code>int</code>
     */
    public int getMmsImport() {
        return mmsImport;
    }

    /**
     * @return <code>int</code>
     */
    public int getMyDocuments() {
        return myDocuments;
    }

    /**
     * @return <code>int</code>
     */
    public int getMyMusic() {
        return myMusic;
    }

    /**
     * @return <code>int</code>
     */
    public int getMyPictures() {
        return myPictures;
    }

    /**
     * @return <code>int</code>
     */
    public int getMyVideos() {
        return myVideos;
    }

    /**
     * @return <code>int</code>
     */
    public int getPlaylistPageSize() {
        return playlistPageSize;
    }

    /**
     * @return <code>int</code>
     */
    public int getRecentlyUploaded() {
        return recentlyUploaded;
    }

    /**
     * @return <code>int</code>
     */
    public int getSmsDelete() {
        return smsDelete;
    }

    /**
     * @return <code>int</code>
     */
    public int getSmsImport() {
        return smsImport;
    }

    /**
     * @param value <code>int</code>
     */
    public void setBrowseAllFiles(int value) {
        // No validation is done: a value such as 0 is stored and returned as is, so callers that
        // loop or divide by it must guard against it.
        browseAllFiles = value;
    }

    /**
     * @param value <code>int</code>
     */
    public void setCallDelete(int value) {
        callDelete = value;
    }

    /**
     * @param value <code>int</code>
     */
    public void setCallImport(int value) {
        callImport = value;
    }

    /**
     * @param value <code>int</code>
     */
    public void setMessageList(int value) {
        messageList = value;
    }

    /**
     * @param value <code>int</code>
     */
    public void setMmsDelete(int value) {
        mmsDelete = value;
    }

    /**
     * @param value <code>int</code>
     */
    public void setMmsImport(int value) {
        mmsImport = value;
    }

    /**
     * @param value <code>int</code>
     */
    public void setMyDocuments(int value) {
        myDocuments = value;
    }

    /**
     * @param value <code>int</code>
     */
    public void setMyMusic(int value) {
        myMusic = value;
    }

    /**
     * @param value <code>int</code>
     */
    public void setMyPictures(int value) {
        myPictures = value;
    }

    /**
     * @param value <code>int</code>
     */
    public void setMyVideos(int value) {
        myVideos = value;
    }

    /**
     * @param value <code>int</code>
     */
    public void setPlaylistPageSize(int value) {
        playlistPageSize = value;
    }

    /**
     * @param value <code>int</code>
     */
    public void setRecentlyUploaded(int value) {
        recentlyUploaded = value;
    }

    /**
     * @param value <code>int</code>
     */
    public void setSmsDelete(int value) {
        smsDelete = value;
    }

    /**
     * @param value <code>int</code>
     */
    public void setSmsImport(int value) {
        smsImport = value;
    }

    /**
     * With the defaults the output starts PageSize [myPictures = 50, myVideos = 50,
     * recentlyUploaded = 50, and ends with smsImport = 20].
     */
    @Override
    public String toString() {
        return "PageSize [myPictures = " + myPictures + ", myVideos = " + myVideos + ", recentlyUploaded = " + recentlyUploaded
                   + ", myDocuments = " + myDocuments + ", browseAllFiles = " + browseAllFiles + ", myMusic = "
                   + myMusic + ", mmsImport = " + mmsImport + ", mmsDelete = " + mmsDelete + ", messageList = "
                   + messageList + ", callDelete = " + callDelete + ", callImport = " + callImport + ", smsDelete = "
                   + smsDelete + ", smsImport = " + smsImport + "]";
    }

    /**
     * Makes the same assignment as setSmsDelete but returns this so calls can chain; for example,
     * new PageSize().withSmsDelete(200).getSmsDelete() yields 200, and the change applies to this
     * instance, not to a copy.
     */
    public PageSize withSmsDelete(int value) {
        smsDelete = value;
        return this;
    }
}

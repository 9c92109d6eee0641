/*
 * Holds page sizes for browse lists and batch sizes for import and delete runs over messages and
 * call logs. Each defaults to DEFAULT_PAGE_SIZE or to its own count when the JSON omits it. Values
 * are plain ints with no range checks, so zero or negative numbers from JSON reach callers
 * unchanged. rcsDelete, rcsImport and messagesDB have no @SerializedName and no setter.
 * withSmsDelete offers a chaining form of setSmsDelete.
 */
package com.minonia.mobilecomponents.android.snc.model.config;

import com.google.gson.annotations.SerializedName;

public class PageSize {

    /**
     * Shared by the six browse-list sizes and playlistPageSize, so these seven fields start at 50.
     * It does not touch sizes read from JSON.
     */
    public static final int DEFAULT_PAGE_SIZE = 50;

    @SerializedName("myPictures")
    private int myPictures = DEFAULT_PAGE_SIZE;
    @SerializedName("myVideos")
    private int myVideos = DEFAULT_PAGE_SIZE;
    @SerializedName("recentlyUploaded")
    private int recentlyUploaded = DEFAULT_PAGE_SIZE;
    @SerializedName("myDocuments")
    private int myDocuments = DEFAULT_PAGE_SIZE;
    @SerializedName("browseAllFiles")
    private int browseAllFiles = DEFAULT_PAGE_SIZE;
    @SerializedName("myMusic")
    private int myMusic = DEFAULT_PAGE_SIZE;

    /**
     * Default batch sizes differ by kind: MMS imports 5 at a time, while SMS, call and RCS imports
     * take 20. MMS, SMS, call and RCS deletes take 100 each.
     */
    @SerializedName("mmsImport")
    private int mmsImport = 5;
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
     * With no annotation, Gson maps this field and the two below by field name under whatever
     * naming policy it is configured with. They have getters but no setters, so only JSON can
     * change them.
     */
    private int rcsDelete = 100;
    private int rcsImport = 20;
    private int messagesDB = 100;

    @SerializedName("playlistPageSize")
    private int playlistPageSize = DEFAULT_PAGE_SIZE;

    public int getBrowseAllFiles() {
        return this.browseAllFiles;
    }

    public int getCallDelete() {
        return this.callDelete;
    }

    public int getCallImport() {
        return this.callImport;
    }

    public int getMessageList() {
        return this.messageList;
    }

    public int getMessagesDB() {
        return this.messagesDB;
    }

    public int getMmsDelete() {
        return this.mmsDelete;
    }

    public int getMmsImport() {
        return this.mmsImport;
    }

    public int getMyDocuments() {
        return this.myDocuments;
    }

    public int getMyMusic() {
        return this.myMusic;
    }

    public int getMyPictures() {
        return this.myPictures;
    }

    public int getMyVideos() {
        return this.myVideos;
    }

    public int getPlaylistPageSize() {
        return this.playlistPageSize;
    }

    public int getRcsDelete() {
        return this.rcsDelete;
    }

    public int getRcsImport() {
        return this.rcsImport;
    }

    public int getRecentlyUploaded() {
        return this.recentlyUploaded;
    }

    public int getSmsDelete() {
        return this.smsDelete;
    }

    public int getSmsImport() {
        return this.smsImport;
    }

    public void setBrowseAllFiles(int browseAllFiles) {
        this.browseAllFiles = browseAllFiles;
    }

    public void setCallDelete(int callDelete) {
        this.callDelete = callDelete;
    }

    public void setCallImport(int callImport) {
        this.callImport = callImport;
    }

    public void setMessageList(int messageList) {
        this.messageList = messageList;
    }

    public void setMmsDelete(int mmsDelete) {
        this.mmsDelete = mmsDelete;
    }

    public void setMmsImport(int mmsImport) {
        this.mmsImport = mmsImport;
    }

    public void setMyDocuments(int myDocuments) {
        this.myDocuments = myDocuments;
    }

    public void setMyMusic(int myMusic) {
        this.myMusic = myMusic;
    }

    public void setMyPictures(int myPictures) {
        this.myPictures = myPictures;
    }

    public void setMyVideos(int myVideos) {
        this.myVideos = myVideos;
    }

    public void setPlaylistPageSize(int playlistPageSize) {
        this.playlistPageSize = playlistPageSize;
    }

    public void setRecentlyUploaded(int recentlyUploaded) {
        this.recentlyUploaded = recentlyUploaded;
    }

    public void setSmsDelete(int smsDelete) {
        this.smsDelete = smsDelete;
    }

    public void setSmsImport(int smsImport) {
        this.smsImport = smsImport;
    }

    /**
     * Also prints the three fields that lack setters and the constant, so the output shows every
     * size in effect.
     */
    public String toString() {
        String str =
                "PageSize [myPictures = " + this.myPictures + ", myVideos = " + this.myVideos
                        + ", recentlyUploaded = " + this.recentlyUploaded + ", myDocuments = " +
                        this.myDocuments
                        + ", browseAllFiles = " + this.browseAllFiles + ", myMusic = "
                        + this.myMusic + ", mmsImport = " + this.mmsImport + ", mmsDelete = " +
                        this.mmsDelete
                        + ", messageList = " + this.messageList + ", callDelete = " +
                        this.callDelete + ", callImport = " + this.callImport
                        + ", smsDelete = " + this.smsDelete + ", smsImport = " + this.smsImport
                        + ", rcsDelete = " + this.rcsDelete + ", rcsImport = " + this.rcsImport
                        + ", messagesDB = " + this.messagesDB
                        + ", DEFAULT_PAGE_SIZE = " + DEFAULT_PAGE_SIZE + "]";
        return str;
    }

    /**
     * Sets the same field as setSmsDelete but returns this instance, not a copy, so calls can
     * chain. For example, new PageSize().withSmsDelete(50).getSmsDelete() gives 50 and leaves the
     * other defaults as they were.
     */
    public PageSize withSmsDelete(int smsDelete) {
        this.smsDelete = smsDelete;
        return this;
    }
}

/*
 * Groups digital-vault settings parsed from JSON by Gson: endpoint strings, default repository
 * names, a nested upload block, a timeline value and an initial-sync flag. The string fields have
 * no initializer, so they stay null until the JSON or a setter supplies them, while the long and
 * boolean fields carry defaults. The upload block is created on first read when absent, so
 * getUpload never hands back null.
 */
package com.bridato.syncdrive.android.network.model.snc.config;

import com.google.gson.annotations.SerializedName;

public class DigitalVault
{
    @SerializedName("url")
    private String url;

    @SerializedName("extensionUrl")
    private String extensionUrl;

    /**
     * Gson matches the JSON key dvUpload, not the field name upload, so the annotation decides
     * which member fills this field.
     */
    @SerializedName("dvUpload")
    private DVUpload upload;

    @SerializedName("defaultRepositoryName")
    private String defaultRepositoryName;

    @SerializedName("defaultTabletRepositoryName")
    private String defaultTabletRepositoryName;

    @SerializedName("defaultCameraRepositoryName")
    private String defaultCameraRepositoryName;

    /**
     * This default is kept only when the JSON has no timelineDateUnknown key; a supplied value
     * replaces it unchanged.
     */
    @SerializedName("timelineDateUnknown")
    private long timelineDateUnknown = -65000000000000L;

    @SerializedName("backgroundInitialSync")
    private boolean backgroundInitialSync = true;

    /**
     * @return <code>String</code>
     */
    public String getDefaultCameraRepositoryName() {
        return defaultCameraRepositoryName;
    }

    /**
     * @return <code>String</code>
     */
    public String getDefaultRepositoryName() {
        return defaultRepositoryName;
    }

    /**
     * @return <code>String</code>
     */
    public String getDefaultTabletRepositoryName() {
        return defaultTabletRepositoryName;
    }

    /**
     * @return <code>String</code>
     */
    public String getExtensionUrl() {
        return extensionUrl;
    }

    /**
     * @return <code>long</code>
     */
    public long getTimelineDateUnknown() {
        return timelineDateUnknown;
    }

    /**
     * When the field is null, an empty DVUpload is created and stored, so later calls return that
     * same instance and changes made through it stay on this object.
     */
    public DVUpload getUpload() {
        if (upload == null) {
            upload = new DVUpload();
        }
        return upload;
    }

    /**
     * @return <code>String</code>
     */
    public String getUrl() {
        return url;
    }

    /**
     * @return <code>boolean</code>
     */
    public boolean isBackgroundInitialSync() {
        return backgroundInitialSync;
    }

    /**
     * @param value <code>boolean</code>
     */
    public void setBackgroundInitialSync(boolean value) {
        backgroundInitialSync = value;
    }

    /**
     * @param value <code>String</code>
     */
    public void setDefaultCameraRepositoryName(String value) {
        defaultCameraRepositoryName = value;
    }

    /**
     * @param value <code>String</code>
     */
    public void setDefaultRepositoryName(String value) {
        defaultRepositoryName = value;
    }

    /**
     * @param value <code>String</code>
     */
    public void setDefaultTabletRepositoryName(String value) {
        defaultTabletRepositoryName = value;
    }

    /**
     * @param value <code>String</code>
     */
    public void setExtensionUrl(String value)
    {
        extensionUrl = value;
    }

    /**
     * @param value <code>long</code>
     */
    public void setTimelineDateUnknown(long value)
    {
        timelineDateUnknown = value;
    }

    /**
     * @param value <code>DVUpload</code>
     */
    public void setUpload(DVUpload value)
    {
        // Null is accepted here; the next getUpload call then creates a fresh DVUpload.
        upload = value;
    }

    /**
     * @param value <code>String</code>
     */
    public void setUrl(String value)
    {
        url = value;
    }
}

/*
 * Holds vault settings read by Gson: a service URL, an extension URL, default repository names,
 * batch sizes, a timeline placeholder value and three nested setting objects. Scalar fields keep
 * their initializer values when the JSON omits them, while the strings stay null. Their getters
 * build the nested DvSync, Sharing and DvUpload objects lazily and cache them in the field, so
 * those getters never return null and edits to the returned object persist. Setters store whatever
 * they are given, including null, which the next get replaces with a new instance.
 */
package com.minonia.mobilecomponents.android.snc.model.config;

import com.google.gson.annotations.SerializedName;

public class DigitalVault {
    @SerializedName("url")
    private String url;

    /**
     * Read and written through getSync and setSync, whose names differ from the "dvSync" JSON key.
     */
    @SerializedName("dvSync")
    private DvSync dvSync;

    @SerializedName("sharing")
    private Sharing sharing;

    @SerializedName("dvUpload")
    private DvUpload dvUpload;

    /**
     * Used when the JSON has no "timelineDateUnknown" key, and returned unchanged by the getter.
     */
    @SerializedName("timelineDateUnknown")
    private long timelineDateUnknown = -65000000000000L;

    @SerializedName("defaultRepositoryName")
    private String defaultRepositoryName;

    @SerializedName("defaultCameraRepositoryName")
    private String defaultCameraRepositoryName;

    @SerializedName("defaultTabletRepositoryName")
    private String defaultTabletRepositoryName;

    @SerializedName("extensionUrl")
    private String extensionUrl;

    @SerializedName("backgroundInitialSync")
    private boolean backgroundInitialSync = true;

    /**
     * No range checks apply here or to copyBatchSize: zero or negative values from JSON or a
     * setter are returned as they are.
     */
    @SerializedName("maxSystemAttrBatchSize")
    private long maxSystemAttrBatchSize = 1000L;

    @SerializedName("copyBatchSize")
    private int copyBatchSize = 500;

    public int getCopyBatchSize() {
        return copyBatchSize;
    }

    public String getDefaultCameraRepositoryName() {
        return defaultCameraRepositoryName;
    }

    public String getDefaultRepositoryName() {
        return defaultRepositoryName;
    }

    public String getDefaultTabletRepositoryName() {
        return defaultTabletRepositoryName;
    }

    public String getExtensionUrl() {
        return extensionUrl;
    }

    public long getMaxSystemAttrBatchSize() {
        return maxSystemAttrBatchSize;
    }

    /**
     * Creates and caches a default Sharing when none was parsed or set, so callers can chain on
     * the result without a null check.
     */
    public Sharing getSharing() {
        if (sharing == null) {
            sharing = new Sharing();
        }
        return sharing;
    }

    public DvSync getSync() {
        if (this.dvSync == null) {
            this.dvSync = new DvSync();
        }
        return this.dvSync;
    }

    public long getTimelineDateUnknown() {
        return timelineDateUnknown;
    }

    /**
     * Backed by the "dvUpload" key. A null field is replaced by a new DvUpload, which stays stored
     * for later calls.
     */
    public DvUpload getUpload() {
        if (this.dvUpload == null) {
            this.dvUpload = new DvUpload();
        }
        return this.dvUpload;
    }

    public String getUrl() {
        return url;
    }

    public boolean isBackgroundInitialSync() {
        return backgroundInitialSync;
    }

    public void setBackgroundInitialSync(boolean backgroundInitialSync) {
        this.backgroundInitialSync = backgroundInitialSync;
    }

    public void setDefaultCameraRepositoryName(String defaultCameraRepositoryName) {
        this.defaultCameraRepositoryName = defaultCameraRepositoryName;
    }

    public void setDefaultRepositoryName(String defaultRepositoryName) {
        this.defaultRepositoryName = defaultRepositoryName;
    }

    public void setDefaultTabletRepositoryName(String defaultTabletRepositoryName) {
        this.defaultTabletRepositoryName = defaultTabletRepositoryName;
    }

    public void setExtensionUrl(String extensionUrl) {
        this.extensionUrl = extensionUrl;
    }

    public void setMaxSystemAttrBatchSize(long maxSystemAttrBatchSize) {
        this.maxSystemAttrBatchSize = maxSystemAttrBatchSize;
    }

    public void setSharing(Sharing sharing) {
        this.sharing = sharing;
    }

    public void setSync(DvSync dvSync) {
        this.dvSync = dvSync;
    }

    public void setTimelineDateUnknown(long timelineDateUnknown) {
        this.timelineDateUnknown = timelineDateUnknown;
    }

    public void setUpload(DvUpload dvUpload) {
        this.dvUpload = dvUpload;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

/*
 * Describes one image to upload, either a local file or a remote URL, with Gson Expose annotations
 * choosing which fields are written to JSON (none are read back) and SerializedName renaming
 * several of them. The path constructor reads size, MIME type and EXIF orientation from the file,
 * while the URL constructor derives the MIME type from the URL's extension. getIsValid works out
 * once whether the image is an acceptable JPEG or PNG and caches the answer. equals and hashCode
 * identify an image by its unique identifier, falling back to the path for local images or the URL
 * otherwise. A single static BitmapFactory.Options object is shared by all instances and locked
 * while in use.
 */
package com.elsadex.libs.spa;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import com.elsadex.libs.spa.models.FFImageType;
import com.elsadex.libs.spa.models.FFImageUploadStatus;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.HashSet;

/**
 * FFImage model class.
 */
public class FFImage implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Shared by every instance; decodeFile writes its out fields, so the path constructor holds a
     * lock on it from the decode until it has read those fields.
     */
    private static final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    /**
     * Looked up once when the class loads; getIsValid compares mimeType against these three
     * values.
     */
    private static final String jpegMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("jpeg");
    private static final String jpgMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("jpg");
    private static final String pngMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("png");
    @Expose(deserialize = false, serialize = false)
    private String authorizationHeader;
    @Expose(deserialize = false, serialize = false)
    public int imageUploadStatusCode;
    /**
     * Written to JSON under the name "imageId".
     */
    @Expose(deserialize = false)
    @SerializedName("imageId")
    int index;
    @Expose(deserialize = false, serialize = false)
    private Boolean isValid;
    @Expose(deserialize = false)
    public Integer orderBy;
    @Expose(deserialize = false, serialize = true)
    private String uniqueIdentifier;
    @Expose(deserialize = false)
    @SerializedName("active")
    public Boolean isEnabled = Boolean.valueOf(true);
    /**
     * Stays false; the constructors copy it into isCustomIdentifier after setUniqueIdentifier has
     * set that flag to true, so those objects end with false.
     */
    @Expose(deserialize = false, serialize = true)
    private Boolean isInCloud = Boolean.valueOf(false);
    @Expose(deserialize = false)
    @SerializedName("userImageSets")
    public HashSet<String> userImageSet;
    @Expose(deserialize = false, serialize = false)
    public long id;
    @Expose(deserialize = false)
    private Boolean isCustomIdentifier;
    @Expose(deserialize = false, serialize = false)
    public String path;
    @Expose(deserialize = false)
    private FFImageType imageType;
    @Expose(deserialize = false, serialize = false)
    public FFImageUploadStatus imageUploadStatus;
    @Expose(deserialize = false)
    long imageHeight;
    @Expose(deserialize = false)
    long imageWidth;
    @Expose(deserialize = false, serialize = false)
    private String mimeType;
    @SerializedName("url")
    @Expose(deserialize = false)
    private String mSPAUrl;
    @Expose(deserialize = false)
    private String thumbnail;
    @SerializedName("imageSource")
    @Expose(deserialize = false)
    private String imageSource;
    @Expose(deserialize = false, serialize = false)
    int uploadTryCount;
    @Expose(deserialize = false)
    private int orientation;
    @Expose(deserialize = false, serialize = false)
    public URL url;

    /**
     * Leaves imageType, path and url null, so equals, hashCode and getIsValid only give meaningful
     * results once those are filled in.
     */
    public FFImage() {
        this.userImageSet = new HashSet<String>();
    }

    public void addUserImageSet(String imageSetId) {
        this.userImageSet.add(imageSetId);
    }

    /**
     * Images of different imageType never match. If this image has a non-empty unique identifier,
     * the result is true only when the other image has the same non-empty identifier, and the path
     * or URL is not compared. Without an identifier, local images compare paths and others compare
     * URL strings, with two nulls counting as equal.
     */
    @Override
    public boolean equals(Object obj) {
        boolean retval = false;
        if (super.equals(obj)) {
            retval = true;
        } else if (obj != null && (obj instanceof FFImage)) {
            FFImage other = (FFImage) obj;
            if (this.imageType != other.imageType) {
                retval = false;
            } else if (this.uniqueIdentifier != null && this.uniqueIdentifier.length() > 0) {
                if (other.uniqueIdentifier != null && other.uniqueIdentifier.length() > 0) {
                    retval = this.uniqueIdentifier.equals(other.uniqueIdentifier);
                }
            } else if (this.imageType == FFImageType.LOCAL) {
                retval = this.path == null ? other.path == null : this.path.equals(other.path);
            } else {
                retval = this.url == null ? other.url == null : (other.url != null && this.url.toString().equals(other.url.toString()));
            }
        }
        return retval;
    }

    public String getAuthorizationHeader() {
        return this.authorizationHeader;
    }

    public long getImageHeight() {
        return this.imageHeight;
    }

    public String getImageSource() {
        return this.imageSource;
    }

    public FFImageType getImageType() {
        return this.imageType;
    }

    public long getImageWidth() {
        return this.imageWidth;
    }

    public int getIndex() {
        return this.index;
    }

    public Boolean getIsCustomIdentifier() {
        return this.isCustomIdentifier;
    }

    /**
     * The first call computes the answer and stores it in isValid, and later calls return the
     * stored value, so changes to path, url or mimeType afterwards are not picked up.
     */
    public Boolean getIsValid() {
        if (this.isValid == null) {
            if (this.imageType == FFImageType.URL) {
                String jpegMimeType = FFImage.jpegMimeType;
                String jpgMimeType = FFImage.jpgMimeType;
                String pngMimeType = FFImage.pngMimeType;
                // A URL image passes when its MIME type is unknown or is JPEG or PNG and its URL
                // text is valid. Otherwise it still passes if both an authorization header and a
                // URL are set.
                if ((this.mimeType == null || this.mimeType.equals(jpegMimeType) || this.mimeType.equals(jpgMimeType) || this.mimeType.equals(pngMimeType))
                        && URLUtil.isValidUrl(String.valueOf(this.url))) {
                    this.isValid = Boolean.valueOf(true);
                } else if (this.authorizationHeader == null || this.url == null) {
                    this.isValid = Boolean.valueOf(false);
                } else {
                    this.isValid = Boolean.valueOf(true);
                }
            } else {
                File imageFile = new File(this.path);
                // A local image needs a MIME type, which the constructor gets from decoding the
                // file, and the file must exist.
                if (this.mimeType == null || !imageFile.exists()) {
                    this.isValid = Boolean.valueOf(false);
                } else {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(this.path, options);
                    // decodeFile sets both bounds to -1 when it cannot decode the file, so one
                    // non-negative dimension is enough to count it as an image.
                    Boolean isImageFile = Boolean.valueOf(options.outWidth != -1 || options.outHeight != -1);
                    Log.d("fujifilm.spa.sdk", String.format("IsImageFile: %s\t %d x %d\tmimeType: %s", new Object[]{isImageFile, Integer.valueOf(options.outWidth), Integer.valueOf(options.outHeight), options.outMimeType}));
                    if (isImageFile.booleanValue() && (this.mimeType.equals(jpegMimeType) || this.mimeType.equals(jpgMimeType) || this.mimeType.equals(pngMimeType))) {
                        long fileSize = imageFile.length();
                        // Accepts only sizes from 1 byte up to just under 20 MiB (20 × 1024 × 1024
                        // = 20971520 bytes).
                        if (fileSize <= 0 || fileSize >= 20971520) {
                            this.isValid = Boolean.valueOf(false);
                        } else {
                            // Human-readable size with a 1024 base
                            long length = imageFile.length();
                            String readableSize;
                            if (length <= 0) {
                                readableSize = "0";
                            } else {
                                String[] units = {"B", "kB", "MB", "GB", "TB"};
                                // Picks the largest power of 1024 not above the length: 1536 bytes
                                // gives log10(1536)/log10(1024) ≈ 1.06, so index 1 and "1.5 kB".
                                int unitIndex = (int) (Math.log10(length) / Math.log10(1024.0));
                                readableSize = new DecimalFormat("#,##0.#").format(length / Math.pow(1024.0, unitIndex)) + " " + units[unitIndex];
                            }
                            Log.d("fujifilm.spa.sdk", "Size: " + readableSize);
                            this.isValid = Boolean.valueOf(true);
                        }
                    } else {
                        this.isValid = Boolean.valueOf(false);
                    }
                }
            }
        }
        Log.d("fujifilm.spa.sdk", "FFImage is Valid: " + Boolean.toString(this.isValid.booleanValue()));
        return this.isValid;
    }

    public int getOrientation() {
        return this.orientation;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    /**
     * Local images use their file path. A URL image with no authorization header and an empty or
     * null thumbnail falls back to the URL text, or null when there is no URL. Otherwise the
     * thumbnail is returned as stored, even when empty.
     */
    public String getThumbnailUrl() {
        if (this.imageType == FFImageType.LOCAL) {
            return this.path;
        }
        if (this.authorizationHeader == null && (this.thumbnail == null || this.thumbnail.isEmpty())) {
            return this.url != null ? this.url.toString() : null;
        } else {
            return this.thumbnail;
        }
    }

    public String getUniqueIdentifier() {
        return this.uniqueIdentifier;
    }

    /**
     * With an authorization header, this returns mSPAUrl or falls back to getThumbnailUrl.
     * setAuthorizationHeader clears mSPAUrl, so setmSPAUrl must be called after it for that value
     * to be used. Without a header, url must be non-null.
     */
    public String getUrl() {
        if (this.authorizationHeader != null) {
            return this.mSPAUrl != null ? this.mSPAUrl : getThumbnailUrl();
        } else {
            return this.url.toString();
        }
    }

    public HashSet<String> getUserImageSet() {
        return this.userImageSet;
    }

    public String getmSPAUrl() {
        return this.mSPAUrl;
    }

    /**
     * Uses the same keys in the same order as equals, so images that are equal by identifier, path
     * or URL share a hash.
     */
    @Override
    public int hashCode() {
        if (this.uniqueIdentifier != null && this.uniqueIdentifier.length() > 0) {
            return this.uniqueIdentifier.hashCode();
        }
        if (this.imageType == FFImageType.LOCAL) {
            return this.path.hashCode();
        }
        return this.url.hashCode();
    }

    public void removeUserImageSet(String imageSetId) {
        this.userImageSet.remove(imageSetId);
    }

    public void setAuthorizationHeader(String authHeader) {
        this.authorizationHeader = authHeader;
        // Clearing this field makes getUrl fall back to the thumbnail until setmSPAUrl is called
        // again.
        this.mSPAUrl = null;
    }

    public void setImageHeight(long imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageSource(String imageSource) {
        this.imageSource = imageSource;
    }

    public void setImageWidth(long imageWidth) {
        this.imageWidth = imageWidth;
    }

    void setIsCustomIdentifier(Boolean isCustomIdentifier) {
        this.isCustomIdentifier = isCustomIdentifier;
    }

    /**
     * Converts EXIF orientation codes to clockwise degrees: 3 becomes 180, 6 becomes 90 and 8
     * becomes 270. Any other input becomes 0, including a value that is already in degrees such as
     * 90.
     */
    public void setOrientation(int orientation) {
        switch (orientation) {
            case 3:
                orientation = 180;
                break;
            case 6:
                orientation = 90;
                break;
            case 8:
                orientation = 270;
                break;
            default:
                orientation = 0;
                break;
        }
        this.orientation = orientation;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        if (thumbnailUrl != null) {
            this.thumbnail = thumbnailUrl;
        } else {
            // Null is stored as an empty string, which getThumbnailUrl treats as having no
            // thumbnail.
            this.thumbnail = "";
        }
    }

    public void setUniqueIdentifier(String uniqueIdentifier) {
        // Apostrophes become the %QUOT% marker, so "a'b.jpg" is stored as "a%QUOT%b.jpg". Every
        // call marks the identifier as custom.
        this.uniqueIdentifier = uniqueIdentifier.replace("'", "%QUOT%");
        this.isCustomIdentifier = Boolean.valueOf(true);
    }

    public void setUrl(URL url) {
        this.url = url;
    }

    public void setmSPAUrl(String mSPAUrl) {
        this.mSPAUrl = mSPAUrl;
    }

    public FFImage(String imagePath) {
        // The path turns the %QUOT% marker back into an apostrophe, while the identifier keeps or
        // adds the marker, so both forms of the same file name map to the same path and
        // identifier.
        this.path = imagePath.replace("%QUOT%", "'");
        setUniqueIdentifier(imagePath);
        // Undoes the true flag that setUniqueIdentifier just set, leaving false.
        this.isCustomIdentifier = this.isInCloud;
        this.imageType = FFImageType.LOCAL;
        this.imageUploadStatus = FFImageUploadStatus.NOT_STARTED;
        synchronized (FFImage.decodeOptions) {
            FFImage.decodeOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(this.path, FFImage.decodeOptions);

            // If the file cannot be decoded, both dimensions are -1 and mimeType is null, which
            // later makes getIsValid return false.
            this.imageHeight = FFImage.decodeOptions.outHeight;
            this.imageWidth = FFImage.decodeOptions.outWidth;

            this.mimeType = FFImage.decodeOptions.outMimeType;
        }
        this.mSPAUrl = "";
        this.thumbnail = "";
        this.imageSource = "";
        this.uploadTryCount = 0;
        int orientation = 0;
        try {
            // A missing tag reads as 1, the normal orientation, and ends as 0 degrees through the
            // default case.
            switch (new ExifInterface(this.path).getAttributeInt("Orientation", 1)) {
                case 3:
                    orientation = 180;
                    break;
                case 6:
                    orientation = 90;
                    break;
                case 8:
                    orientation = 270;
                    break;
                default:
                    orientation = 0;
                    break;

            }
        } catch (IOException error) {
            // unreadable EXIF data: keep orientation at 0
        }
        this.orientation = orientation;
        Log.d("fujifilm.spa.sdk", String.format("Image dimensions: %d x %d ", new Object[]{Long.valueOf(this.imageWidth), Long.valueOf(this.imageHeight)}));
        this.userImageSet = new HashSet<String>();
    }

    /**
     * The delegated constructor has already set the identifier and the image set; calling
     * setUniqueIdentifier again gives the same value, and the flag is then forced to false.
     */
    public FFImage(int id, String imagePath) {
        this(imagePath);
        this.id = (long) id;
        setUniqueIdentifier(imagePath);
        this.isCustomIdentifier = Boolean.valueOf(false);
        this.userImageSet = new HashSet<String>();
    }

    public FFImage(URL url) {
        this.url = url;
        this.isCustomIdentifier = this.isInCloud;
        this.imageType = FFImageType.URL;
        this.imageUploadStatus = FFImageUploadStatus.NOT_STARTED;
        // With a null URL, the identifier, mimeType and mSPAUrl stay null, so the thumbnail below
        // is null too.
        if (url != null) {
            setUniqueIdentifier(url.toString());
            this.isCustomIdentifier = this.isInCloud;
            String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.parse(url.toString()).toString());
            // getFileExtensionFromUrl gives an empty string when the URL has no extension, and the
            // lookup then returns null, which getIsValid still accepts for URL images.
            this.mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
            this.mSPAUrl = url.toString();
        }
        this.thumbnail = this.mSPAUrl;
        this.orientation = 0;
        this.uploadTryCount = 0;
        this.userImageSet = new HashSet<String>();
    }
}

/*
 * Describes one media item, with its type, URL, metadata, duration and an EXIF value, for Gson
 * JSON and for Parcels, and estimates its size. Chained setters fill it; getLength sums field
 * lengths plus a fixed 100. The Parcel writer and constructor share one field order, with the type
 * sent as its ordinal.
 */
package com.pelvatix.smartview.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MediaDescription implements Parcelable
{
    @SerializedName("duration")
    private long mDuration;

    @SerializedName("album")
    private String mAlbum;

    @SerializedName("artist")
    private String mArtist;

    @SerializedName("mime")
    private String mMime;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("type")
    private MediaType mMediaType;

    @SerializedName("url")
    private String mUrl;

    @SerializedName("thumbnail")
    private String mThumbnail;

    /**
     * Boxed, so it is null until set or read from JSON, unlike the long duration, which defaults
     * to 0.
     */
    @SerializedName("exif")
    private Integer mExif;

    public MediaDescription()
    {

    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getAlbum()
    {
        return mAlbum;
    }

    public String getArtist()
    {
        return mArtist;
    }

    public long getDuration()
    {
        return mDuration;
    }

    /**
     * Unboxes mExif, so it throws NullPointerException while no EXIF value has been set.
     */
    public int getExif()
    {
        return mExif;
    }

    public int getLength()
    {
        // Needs a non-null media type. Null strings count 0, while duration and EXIF count the
        // characters of their decimal form, a null EXIF counting 4 for "null". Example: PICTURE
        // (7), a 20-character URL, other strings null, duration 0 (1), EXIF null (4): 7+20+1+4+100
        // = 132.
        return mMediaType.length() + getLength(mUrl) + getLength(mTitle) + getLength(mArtist) + getLength(mAlbum) + getLength(mThumbnail) + getLength(mMime) + getLength(mDuration) + getLength(mExif) + 100;
    }

    public MediaType getMediaType()
    {
        return mMediaType;
    }

    public String getMime()
    {
        return mMime;
    }

    public String getThumbnail()
    {
        return mThumbnail;
    }

    public String getTitle()
    {
        return mTitle;
    }

    public String getUrl()
    {
        return mUrl;
    }

    public MediaDescription setAlbum(String album)
    {
        mAlbum = album;
        return this;
    }

    public MediaDescription setArtist(String artist)
    {
        mArtist = artist;
        return this;
    }

    public MediaDescription setDuration(long duration)
    {
        mDuration = duration;
        return this;
    }

    public MediaDescription setExif(int exif)
    {
        mExif = exif;
        return this;
    }

    public MediaDescription setMediaType(MediaType mediaType)
    {
        mMediaType = mediaType;
        return this;
    }

    public MediaDescription setMime(String mime)
    {
        mMime = mime;
        return this;
    }

    public MediaDescription setThumbnail(String thumbnail)
    {
        mThumbnail = thumbnail;
        return this;
    }

    public MediaDescription setTitle(String title)
    {
        mTitle = title;
        return this;
    }

    public MediaDescription setUrl(String url)
    {
        mUrl = url;
        return this;
    }

    /**
     * A null type is written as -1 and read back as null; writeValue keeps a null EXIF null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.mMediaType == null ? -1 : this.mMediaType.ordinal());
        dest.writeString(this.mUrl);
        dest.writeLong(this.mDuration);
        dest.writeString(this.mTitle);
        dest.writeString(this.mArtist);
        dest.writeString(this.mThumbnail);
        dest.writeString(this.mAlbum);
        dest.writeString(this.mMime);
        dest.writeValue(this.mExif);
    }

    protected MediaDescription(Parcel in)
    {
        int tmpMMediaType = in.readInt();
        // Reads in the writer's order: type, URL, duration, title, artist, thumbnail, album, MIME,
        // EXIF.
        this.mMediaType = tmpMMediaType == -1 ? null : MediaType.values()[tmpMMediaType];
        this.mUrl = in.readString();
        this.mDuration = in.readLong();
        this.mTitle = in.readString();
        this.mArtist = in.readString();
        this.mThumbnail = in.readString();
        this.mAlbum = in.readString();
        this.mMime = in.readString();
        this.mExif = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<MediaDescription> CREATOR = new Creator<MediaDescription>()
    {
        @Override
        public MediaDescription createFromParcel(Parcel source)
        {
            return new MediaDescription(source);
        }

        @Override
        public MediaDescription[] newArray(int size)
        {
            return new MediaDescription[size];
        }
    };

    private int getLength(String value)
    {
        return value == null ? 0 : value.length();
    }

    /**
     * Counts the characters of the decimal form, e.g. 12345 gives 5, and a negative value also
     * counts its minus sign.
     */
    private int getLength(Long value)
    {
        return String.valueOf(value).length();
    }

    /**
     * A null value becomes "null" and so counts 4.
     */
    private int getLength(Integer value)
    {
        return String.valueOf(value).length();
    }

    public enum MediaType
    {
        VIDEO, THUMBNAIL, AUDIO, PICTURE;

        /**
         * Equals the constant's name length because toString returns name(), e.g. VIDEO gives 5.
         */
        public int length()
        {
            return toString().length();
        }

        @Override
        public String toString()
        {
            return name();
        }
    }
}

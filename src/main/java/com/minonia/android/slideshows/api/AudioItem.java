/*
 * Holds six strings describing a slideshow track, exposed only through getters. There are no
 * setters; values come from the parcel constructor or from reflection-based JSON readers such as
 * Gson, using the SerializedName keys. The parcel constructor and writeToParcel must use the same
 * field order, or every value shifts into the wrong field.
 */
package com.minonia.android.slideshows.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A piece of music picked for a slideshow; passed between screens as a parcel and kept as JSON
 * with the music the user picked before.
 */
public class AudioItem implements Parcelable {

    /**
     * Stored JSON is matched by these keys, not by field names, so a field can be renamed but a
     * key change breaks reading older JSON.
     */
    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private String type;
    @SerializedName("url")
    private String url;
    @SerializedName("title")
    private String title;
    @SerializedName("thumbnailUrl")
    private String thumbnailUrl;
    @SerializedName("author")
    private String author;

    protected AudioItem(Parcel in) {
        name = in.readString();
        type = in.readString();
        url = in.readString();
        title = in.readString();
        thumbnailUrl = in.readString();
        author = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getAuthor() {
        return author;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(thumbnailUrl);
        dest.writeString(author);
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild instances from a parcel.
     */
    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel in) {
            return new AudioItem(in);
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };
}

package com.minonia.android.slideshows.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One photo or video of a slideshow, as kept in the slideShowItems table: its uri (the path the
 * player reads), its identifier (the cloud id of the file) and its media type ("photo" or
 * "video", unset until the slideshow tags it).
 */
public class SlideShowItem implements Parcelable {

    private final String uri;
    private final String identifier;
    private String type;

    public SlideShowItem(String uri, String identifier, String type) {
        this.uri = uri;
        this.identifier = identifier;
        this.type = type;
    }

    protected SlideShowItem(Parcel in) {
        this(in.readString(), in.readString(), in.readString());
    }

    public String getPath() {
        return uri;
    }

    public String getId() {
        return identifier;
    }

    public String getMediaType() {
        return type;
    }

    public void setMediaType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uri);
        dest.writeString(identifier);
        dest.writeString(type);
    }

    public static final Creator<SlideShowItem> CREATOR = new Creator<SlideShowItem>() {
        @Override
        public SlideShowItem createFromParcel(Parcel in) {
            return new SlideShowItem(in);
        }

        @Override
        public SlideShowItem[] newArray(int size) {
            return new SlideShowItem[size];
        }
    };
}

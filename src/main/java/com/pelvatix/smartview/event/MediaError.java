package com.pelvatix.smartview.event;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Error reported by the display while it plays media; carried inside a message, so it is
 * parcelable, and logged as a Throwable by the listeners.
 */
public final class MediaError extends Exception implements Parcelable
{
    public MediaError(String message)
    {
        super(message);
    }

    protected MediaError(Parcel parcel)
    {
        super(parcel.readString());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(getMessage());
    }

    public static final Creator<MediaError> CREATOR = new Creator<MediaError>()
    {
        public MediaError createFromParcel(Parcel parcel)
        {
            return new MediaError(parcel);
        }

        public MediaError[] newArray(int size)
        {
            return new MediaError[size];
        }
    };
}

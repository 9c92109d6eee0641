package com.pelvatix.smartview.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parameters of a request sent to the display with a message; a message creates an empty set
 * when it has none.
 */
public final class RequestParameters implements Parcelable
{
    public RequestParameters()
    {
    }

    protected RequestParameters(Parcel parcel)
    {
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
    }

    public static final Creator<RequestParameters> CREATOR = new Creator<RequestParameters>()
    {
        public RequestParameters createFromParcel(Parcel parcel)
        {
            return new RequestParameters(parcel);
        }

        public RequestParameters[] newArray(int size)
        {
            return new RequestParameters[size];
        }
    };
}

/*
 * A media event mapped both by Gson and by Parcel, carrying an event name, a numeric parameter and
 * a URI. Two shared constants cover slideshow start and stop, and equality rests on the event name
 * alone.
 */
package com.pelvatix.smartview.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class MediaEvent implements Parcelable
{

    public final static MediaEvent SLIDESHOW_STARTED = new MediaEvent("slideshowstarted");
    public final static MediaEvent SLIDESHOW_STOPPED = new MediaEvent("slideshowstopped");

    @SerializedName("event")
    private String mEvent;

    /**
     * When reading JSON, Gson fills this from "parameter" or any listed alternate key; when
     * writing it always uses "parameter".
     */
    @SerializedName(value = "parameter", alternate = { "duration", "playbackRate", "currentTime", "volume" })
    private double mParameter;

    @SerializedName("uri")
    private String mUri;

    public MediaEvent(String event)
    {
        mEvent = event;
    }

    public String getEvent()
    {
        return mEvent;
    }

    public String getUri()
    {
        return mUri;
    }

    public void setUri(String uri)
    {
        mUri = uri;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Compares only mEvent, so a received event named "slideshowstarted" equals SLIDESHOW_STARTED
     * whatever its parameter or URI; hashCode agrees with this.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        MediaEvent mediaEvent = (MediaEvent) o;

        return mEvent != null ? mEvent.equals(mediaEvent.mEvent) : mediaEvent.mEvent == null;

    }

    @Override
    public int hashCode()
    {
        return mEvent != null ? mEvent.hashCode() : 0;
    }

    /**
     * The order here, event, parameter, URI, must match the reads in the Parcel constructor below.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(mEvent);
        parcel.writeDouble(mParameter);
        parcel.writeString(mUri);
    }

    protected MediaEvent(Parcel parcel)
    {
        mEvent = parcel.readString();
        mParameter = parcel.readDouble();
        mUri = parcel.readString();
    }

    /**
     * Leaves every field unset: null name, parameter 0, null URI.
     */
    public MediaEvent()
    {
    }

    public static final Creator<MediaEvent> CREATOR = new Creator<MediaEvent>()
    {
        public MediaEvent createFromParcel(Parcel parcel)
        {
            return new MediaEvent(parcel);
        }

        public MediaEvent[] newArray(int size)
        {
            return new MediaEvent[size];
        }
    };

    public enum AnimationType
    {
        FADE, ZOOM_CENTER, ZOOM_CORNER, ROTATION, MOSAIC;
    }

}

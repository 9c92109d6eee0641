/*
 * The top-level payload exchanged as JSON through Gson and passed between Android components as a
 * Parcel. It bundles an event name and type with optional media, request parameters, error, media
 * event, slides and timing values. The getters for the media description and request parameters
 * create empty objects on first use. The Parcel writer and constructor must keep one shared field
 * order.
 */
package com.pelvatix.smartview.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelvatix.smartview.event.MediaError;
import com.pelvatix.smartview.event.MediaEvent;

import java.util.ArrayList;

public class Message implements Parcelable
{
    /**
     * Boxed Integers here and for slide duration and value let a JSON key that is absent stay null
     * instead of becoming 0.
     */
    @SerializedName("animation_duration")
    private Integer mAnimationDuration;

    @SerializedName("error")
    private MediaError mError;

    @SerializedName("event")
    private String mEvent;

    @SerializedName("is_repeated")
    private boolean mIsRepeated;

    @SerializedName("media")
    private MediaDescription mMediaDescription;

    @SerializedName("media_event")
    private MediaEvent mMediaEvent;

    @SerializedName("message")
    private String mMessage;

    @SerializedName("parameters")
    private RequestParameters mRequestParameters;

    @SerializedName("slide_duration")
    private Integer mSlideDuration;

    @SerializedName("slides")
    private ArrayList<MediaDescription> mSlides;

    @SerializedName("type")
    private String mType;

    @SerializedName("value")
    private Integer mValue;

    public Integer getAnimationDuration()
    {
        return mAnimationDuration;
    }

    public MediaError getError()
    {
        return mError;
    }

    public String getEvent()
    {
        return mEvent;
    }

    /**
     * Creates and stores an empty MediaDescription when none is set, so it never returns null;
     * after that call the field is set and is written to Parcels and JSON.
     */
    public MediaDescription getMediaDescription()
    {
        if (mMediaDescription == null)
        {
            mMediaDescription = new MediaDescription();
        }

        return mMediaDescription;
    }

    public MediaEvent getMediaEvent()
    {
        return mMediaEvent;
    }

    public String getMessage()
    {
        return mMessage;
    }

    /**
     * Same lazy pattern as getMediaDescription: the new RequestParameters stays in the field, so a
     * later parcel carries it.
     */
    public RequestParameters getRequestParameters()
    {
        if (mRequestParameters == null)
        {
            mRequestParameters = new RequestParameters();
        }

        return mRequestParameters;
    }

    public Integer getSlideDuration()
    {
        return mSlideDuration;
    }

    /**
     * Unlike the two lazy getters, returns null when no slides were set.
     */
    public ArrayList<MediaDescription> getSlides()
    {
        return mSlides;
    }

    public String getType()
    {
        return mType;
    }

    public Integer getValue()
    {
        return mValue;
    }

    public boolean isRepeated()
    {
        return mIsRepeated;
    }

    public Message setAnimationDuration(Integer animationDuration)
    {
        mAnimationDuration = animationDuration;
        return this;
    }

    public Message setError(MediaError error)
    {
        mError = error;
        return this;
    }

    public Message setEvent(String event)
    {
        mEvent = event;
        return this;
    }

    public Message setMediaDescription(MediaDescription mediaDescription)
    {
        mMediaDescription = mediaDescription;
        return this;
    }

    public Message setMediaEvent(MediaEvent mediaEvent)
    {
        mMediaEvent = mediaEvent;
        return this;
    }

    public Message setMessage(String message)
    {
        mMessage = message;
        return this;
    }

    public Message setRepeated(boolean repeated)
    {
        mIsRepeated = repeated;
        return this;
    }

    public Message setRequestParameters(RequestParameters requestParameters)
    {
        mRequestParameters = requestParameters;
        return this;
    }

    public Message setSlideDuration(Integer slideDuration)
    {
        mSlideDuration = slideDuration;
        return this;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in this message.
     */
    public Message setSlides(ArrayList<MediaDescription> slides)
    {
        mSlides = slides;
        return this;
    }

    public Message setType(String type)
    {
        mType = type;
        return this;
    }

    public Message setValue(Integer value)
    {
        mValue = value;
        return this;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes the fields directly, not through the lazy getters, so a media description or
     * parameter object that is null is written as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.mEvent);
        // Each nested object is written through its own writeToParcel; the constructor reads it
        // back with the matching class loader.
        dest.writeParcelable(this.mMediaDescription, flags);
        dest.writeParcelable(this.mRequestParameters, flags);
        dest.writeParcelable(this.mError, flags);
        dest.writeParcelable(this.mMediaEvent, flags);
        dest.writeString(this.mMessage);
        // These three Integer fields are written as values, so a null is kept while
        // parceling.
        dest.writeValue(this.mValue);
        dest.writeValue(this.mAnimationDuration);
        dest.writeValue(this.mSlideDuration);
        dest.writeString(this.mType);
        // The elements are MediaDescription objects; a null list is written so that readArrayList
        // returns null.
        dest.writeList(this.mSlides);
        // The boolean is sent as 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(this.mIsRepeated ? 1 : 0);
    }

    /**
     * Reads back in the writer's order: event, media, parameters, error, media event, message, the
     * three Integers, type, slides, repeat flag.
     */
    protected Message(Parcel in)
    {
        this.mEvent = in.readString();
        this.mMediaDescription = in.readParcelable(MediaDescription.class.getClassLoader());
        this.mRequestParameters = in.readParcelable(RequestParameters.class.getClassLoader());
        this.mError = in.readParcelable(MediaError.class.getClassLoader());
        this.mMediaEvent = in.readParcelable(MediaEvent.class.getClassLoader());
        this.mMessage = in.readString();
        // Boxed fields come back null after unparceling when they were null before.
        this.mValue = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mAnimationDuration = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mSlideDuration = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mType = in.readString();
        this.mSlides = new ArrayList<>();
        this.mSlides = in.readArrayList(MediaDescription.class.getClassLoader());
        this.mIsRepeated = in.readInt() == 1;
    }

    public Message()
    {
    }

    public static final Parcelable.Creator<Message> CREATOR = new Parcelable.Creator<Message>()
    {
        @Override
        public Message createFromParcel(Parcel source)
        {
            return new Message(source);
        }

        @Override
        public Message[] newArray(int size)
        {
            return new Message[size];
        }
    };
}

/*
 * A message mapped by Gson and by Parcel, holding an event name, a numeric id, a chunk index and a
 * message string. It uses the same "event" and "id" JSON keys as ChunkMessage, and its setters
 * return the instance for chaining.
 */
package com.pelvatix.smartview.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChunkPartMessage implements Parcelable
{
    @SerializedName("event")
    private String mEvent;

    @SerializedName("id")
    private long mId;

    /**
     * Taken from JSON key "chunk_index"; it is 0 when the key is absent, which cannot be told
     * apart from an explicit index 0.
     */
    @SerializedName("chunk_index")
    private int mIndex;

    @SerializedName("message")
    private String mMessage;

    public String getEvent()
    {
        return mEvent;
    }

    public long getId()
    {
        return mId;
    }

    public int getIndex()
    {
        return mIndex;
    }

    public String getMessage()
    {
        return mMessage;
    }

    public ChunkPartMessage setEvent(String event)
    {
        mEvent = event;
        return this;
    }

    public ChunkPartMessage setId(long id)
    {
        mId = id;
        return this;
    }

    public ChunkPartMessage setIndex(int index)
    {
        mIndex = index;
        return this;
    }

    public ChunkPartMessage setMessage(String message)
    {
        mMessage = message;
        return this;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Field order is event, id, index, message, matching the reads in the Parcel constructor;
     * writeLong and writeInt must stay paired with readLong and readInt.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.mEvent);
        dest.writeLong(this.mId);
        dest.writeInt(this.mIndex);
        dest.writeString(this.mMessage);
    }

    protected ChunkPartMessage(Parcel in)
    {
        this.mEvent = in.readString();
        this.mId = in.readLong();
        this.mIndex = in.readInt();
        this.mMessage = in.readString();
    }

    /**
     * Gives an empty instance to be filled through the chained setters, beside the protected
     * Parcel constructor.
     */
    public ChunkPartMessage()
    {
    }

    public static final Parcelable.Creator<ChunkPartMessage> CREATOR = new Parcelable.Creator<ChunkPartMessage>()
    {
        @Override
        public ChunkPartMessage createFromParcel(Parcel source)
        {
            return new ChunkPartMessage(source);
        }

        @Override
        public ChunkPartMessage[] newArray(int size)
        {
            return new ChunkPartMessage[size];
        }
    };
}

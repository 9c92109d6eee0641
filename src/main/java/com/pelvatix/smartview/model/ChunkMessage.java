/*
 * A message mapped by Gson and by Parcel, holding an event name, a numeric id and a chunk count;
 * setters return the instance, so calls chain, e.g. new
 * ChunkMessage().setEvent(e).setId(7).setCount(3).
 */
package com.pelvatix.smartview.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChunkMessage implements Parcelable
{
    @SerializedName("event")
    private String mEvent;

    @SerializedName("id")
    private long mId;

    /**
     * Read from JSON key "chunk_count"; stays 0 when the key is absent.
     */
    @SerializedName("chunk_count")
    private int mCount;

    public int getCount()
    {
        return mCount;
    }

    public String getEvent()
    {
        return mEvent;
    }

    public long getId()
    {
        return mId;
    }

    public ChunkMessage setCount(int count)
    {
        mCount = count;
        return this;
    }

    public ChunkMessage setEvent(String event)
    {
        mEvent = event;
        return this;
    }

    public ChunkMessage setId(long id)
    {
        mId = id;
        return this;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes event, id, count in that order, and the Parcel constructor reads them back in the
     * same order, so a change to one must be made in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.mEvent);
        dest.writeLong(this.mId);
        dest.writeInt(this.mCount);
    }

    protected ChunkMessage(Parcel in)
    {
        this.mEvent = in.readString();
        this.mId = in.readLong();
        this.mCount = in.readInt();
    }

    public ChunkMessage()
    {
    }

    public static final Parcelable.Creator<ChunkMessage> CREATOR = new Parcelable.Creator<ChunkMessage>()
    {
        @Override
        public ChunkMessage createFromParcel(Parcel source)
        {
            return new ChunkMessage(source);
        }

        @Override
        public ChunkMessage[] newArray(int size)
        {
            return new ChunkMessage[size];
        }
    };
}

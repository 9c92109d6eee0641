/*
 * A parcelable device record with id, model, name and a Type of TIZEN or CAST, filled through
 * chained setters.
 */
package com.pelvatix.smartview.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Device implements Parcelable
{
    private String mId;
    private String mModel;
    private String mName;
    private Type mType;

    public Device()
    {

    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getId()
    {
        return mId;
    }

    public String getModel()
    {
        return mModel;
    }

    public String getName()
    {
        return mName;
    }

    public Type getType()
    {
        return mType;
    }

    public Device setId(String id)
    {
        mId = id;
        return this;
    }

    public Device setModel(String model)
    {
        mModel = model;
        return this;
    }

    public Device setName(String name)
    {
        mName = name;
        return this;
    }

    public Device setType(Type type)
    {
        mType = type;
        return this;
    }

    /**
     * The type goes first as its ordinal, with -1 standing for null, then name, id and model, the
     * exact order the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.mType == null ? -1 : this.mType.ordinal());
        dest.writeString(this.mName);
        dest.writeString(this.mId);
        dest.writeString(this.mModel);
    }

    protected Device(Parcel in)
    {
        int tmpMType = in.readInt();
        // Maps the ordinal back through Type.values(), so -1 restores null and any other value
        // must be a valid index into the enum.
        this.mType = tmpMType == -1 ? null : Type.values()[tmpMType];
        this.mName = in.readString();
        this.mId = in.readString();
        this.mModel = in.readString();
    }

    public static final Creator<Device> CREATOR = new Creator<Device>()
    {
        @Override
        public Device createFromParcel(Parcel source)
        {
            return new Device(source);
        }

        @Override
        public Device[] newArray(int size)
        {
            return new Device[size];
        }
    };

    /**
     * Parceled by ordinal, e.g. CAST as 1, so reordering these constants changes which type a
     * number means.
     */
    public enum Type
    {
        TIZEN, CAST
    }
}

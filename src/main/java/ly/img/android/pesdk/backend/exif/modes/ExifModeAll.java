/*
 * EXIF mode that reads the input's EXIF data by passing one fixed argument to Exify.readExif. Tag
 * overrides and the parcel format come from ExifMode.
 */
package ly.img.android.pesdk.backend.exif.modes;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedInputStream;
import java.io.IOException;

import ly.img.android.pesdk.backend.exif.Exify;

public final class ExifModeAll extends ExifMode {

    /**
     * Rebuilds instances through the Parcel constructor, which restores the tag map written by
     * ExifMode.writeToParcel.
     */
    public static final Parcelable.Creator<ExifModeAll> CREATOR = new Parcelable.Creator<ExifModeAll>() {
        public ExifModeAll createFromParcel(Parcel in) {
            return new ExifModeAll(in);
        }

        public ExifModeAll[] newArray(int size) {
            return new ExifModeAll[size];
        }
    };

    public ExifModeAll() {
    }

    public ExifModeAll(Parcel parcelIn) {
        super(parcelIn);
    }

    @Override
    protected final void readExif(Exify exify, BufferedInputStream inputStream) throws IOException {
        // By the time this runs, writeExif has already buffered and marked the stream.
        exify.readExif(inputStream, 63);
    }

    @Override
    public final int describeContents() {
        return 0;
    }
}

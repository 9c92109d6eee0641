/*
 * Parcelable filter type that adds no fields of its own. Its state and parcel handling come from
 * FilterBase, and it supplies the CREATOR Android needs to rebuild it.
 */
package ly.img.android.pesdk.backend.filter;

import android.os.Parcel;
import android.os.Parcelable;

public final class FilterEffect extends FilterBase {

    /**
     * Android reads this static field to restore FilterEffect objects; createFromParcel passes the
     * parcel to FilterBase's constructor.
     */
    public static final Parcelable.Creator<FilterEffect> CREATOR = new Parcelable.Creator<FilterEffect>() {

        @Override
        public FilterEffect createFromParcel(Parcel in) {
            return new FilterEffect(in);
        }

        @Override
        public FilterEffect[] newArray(int size) {
            return new FilterEffect[size];
        }
    };

    public FilterEffect(Parcel parcelIn) {
        super(parcelIn);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

}

/*
 * Holds a frame's layout mode and its four side styles, and carries them through a Parcel. The
 * mode is written as its enum ordinal, or -1 for null, followed by the left, top, right and bottom
 * styles; CREATOR reads them back in that same order. FrameRenderer and the frame layouts read the
 * package-private fields directly.
 */
package ly.img.android.pesdk.backend.frame;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public final class CustomPatchFrameConfig implements Parcelable {

    public static final Creator<CustomPatchFrameConfig> CREATOR = new Creator<CustomPatchFrameConfig>() {
        @Override
        public CustomPatchFrameConfig createFromParcel(Parcel in) {
            CustomPatchFrameConfig frameSettings = new CustomPatchFrameConfig();
            int index = in.readInt();
            // -1 maps back to null. Any other index must be a valid ordinal, so reordering the
            // FrameLayoutMode constants would misread parcels written before the change.
            frameSettings.layoutMode = index == -1 ? null : FrameLayoutMode.values()[index];

            frameSettings.leftFrame = in.readParcelable(FrameStyle.class.getClassLoader());
            frameSettings.topFrame = in.readParcelable(FrameStyle.class.getClassLoader());
            frameSettings.rightFrame = in.readParcelable(FrameStyle.class.getClassLoader());
            frameSettings.bottomFrame = in.readParcelable(FrameStyle.class.getClassLoader());
            return frameSettings;
        }

        @Override
        public CustomPatchFrameConfig[] newArray(int size) {
            return new CustomPatchFrameConfig[size];
        }
    };
    /**
     * FrameRenderer reads this to choose the layout and the order in which sides are drawn. The
     * no-argument constructor leaves it null.
     */
    FrameLayoutMode layoutMode;

    @Nullable
    FrameStyle leftFrame;

    @Nullable
    FrameStyle topFrame;

    @Nullable
    FrameStyle rightFrame;

    @Nullable
    FrameStyle bottomFrame;


    /**
     * Leaves every field null; CREATOR then fills in the fields itself.
     */
    public CustomPatchFrameConfig() {
    }

    public CustomPatchFrameConfig(FrameLayoutMode layoutMode, @Nullable FrameStyle leftFrame, @Nullable FrameStyle topFrame,
                          @Nullable FrameStyle rightFrame, @Nullable FrameStyle bottomFrame) {
        // A null mode falls back to HorizontalInside.
        this.layoutMode = layoutMode != null ? layoutMode : FrameLayoutMode.HorizontalInside;
        this.leftFrame = leftFrame;
        this.topFrame = topFrame;
        this.rightFrame = bottomFrame;
        this.bottomFrame = rightFrame;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the read order in CREATOR: the ordinal or -1, then the four styles.
        dest.writeInt(layoutMode == null ? -1 : layoutMode.ordinal());

        dest.writeParcelable(leftFrame, flags);
        dest.writeParcelable(topFrame, flags);
        dest.writeParcelable(rightFrame, flags);
        dest.writeParcelable(bottomFrame, flags);
    }

}

/*
 * Describes one frame side: optional first, center and last image parts, the tile mode for the
 * center, and a tile scale, all carried through a Parcel. The constructors wrap each non-null
 * ImageSource in a FramePart. The parcel format is the tile mode ordinal (or -1 for null), then
 * the three parts in order, then tileScale. FrameRenderer and the layouts read the package-private
 * fields directly, sizing side rects from the parts' image sizes.
 */
package ly.img.android.pesdk.backend.frame;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import ly.img.android.pesdk.backend.decoder.ImageSource;

public final class FrameStyle implements Parcelable {

    public static final Creator<FrameStyle> CREATOR = new Creator<FrameStyle>() {
        @Override
        public FrameStyle createFromParcel(Parcel in) {
            FrameStyle frameStyle = new FrameStyle();
            frameStyle.tileMode = FrameTileMode.Repeat;
            frameStyle.tileScale = 0.2f;

            int index = in.readInt();
            // -1 restores null. Any other index must be a valid FrameTileMode ordinal in the
            // declaration order used when the parcel was written.
            frameStyle.tileMode = index == -1 ? null : FrameTileMode.values()[index];

            frameStyle.firstPart = in.readParcelable(FramePart.class.getClassLoader());
            frameStyle.centerPart = in.readParcelable(FramePart.class.getClassLoader());
            frameStyle.lastPart = in.readParcelable(FramePart.class.getClassLoader());

            frameStyle.tileScale = in.readFloat();
            return frameStyle;
        }

        @Override
        public FrameStyle[] newArray(int size) {
            return new FrameStyle[size];
        }
    };
    /**
     * FramePart checks only for Stretch; any other mode tiles the center part. The first and last
     * parts always stretch, whatever this is.
     */
    FrameTileMode tileMode;
    @Nullable
    FramePart firstPart;
    @Nullable
    FramePart centerPart;
    @Nullable
    FramePart lastPart;
    /**
     * Set to 0.2 by every constructor except FrameStyle(int), and carried in the parcel.
     */
    float tileScale;

    public FrameStyle() {
        tileMode = FrameTileMode.Repeat;
        tileScale = 0.2f;
        firstPart = null;
        centerPart = null;
        lastPart = null;
    }

    public FrameStyle(ImageSource firstPart, ImageSource centerPart, FrameTileMode tileMode, ImageSource lastPart) {
        tileScale = 0.2f;
        this.tileMode = tileMode;
        // A null source leaves that part null. The renderer then skips that part, and the layouts
        // add caps only when both first and last parts exist.
        this.firstPart = firstPart == null ? null : new FramePart(firstPart);
        this.centerPart = centerPart == null ? null : new FramePart(centerPart);
        this.lastPart = lastPart == null ? null : new FramePart(lastPart);
    }

    /**
     * Style with a center only and no caps.
     */
    public FrameStyle(ImageSource centerPart, FrameTileMode tileMode) {
        tileScale = 0.2f;
        this.tileMode = tileMode;
        this.firstPart = null;
        this.centerPart = centerPart == null ? null : new FramePart(centerPart);
        this.lastPart = null;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match CREATOR.
        dest.writeInt(tileMode == null ? -1 : tileMode.ordinal());

        dest.writeParcelable(firstPart, flags);
        dest.writeParcelable(centerPart, flags);
        dest.writeParcelable(lastPart, flags);

        dest.writeFloat(tileScale);
    }

    // Leaves every field at its default value.
    public FrameStyle(int ignored) {
    }

}

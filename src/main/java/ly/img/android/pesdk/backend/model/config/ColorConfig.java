/*
 * Wraps one packed ARGB color int as an Asset whose id is built from its channel values, and makes
 * it parcelable, with equality and hashing that combine the Asset base state with the color.
 * writeToParcel and the parcel constructor must keep the same order: base state first, then the
 * color int.
 */
package ly.img.android.pesdk.backend.model.config;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class is generating a config out of a color value.
 */
public class ColorConfig extends Asset {

    /**
     * Parcelable Creator
     */
    public static final Parcelable.Creator<ColorConfig> CREATOR = new Parcelable
            .Creator<ColorConfig>() {
        @Override
        public ColorConfig createFromParcel(Parcel source) {
            return new ColorConfig(source);
        }

        @Override
        public ColorConfig[] newArray(int size) {
            return new ColorConfig[size];
        }
    };

    private final int color;

    /**
     * Creating a ColorConfig from a color value.
     *
     * @param color the color value as an Int.
     */
    public ColorConfig(final int color) {
        // For opaque red, 0xFFFF0000, the id is "color_rgba_255_0_0_255", so red, green, blue and
        // alpha follow the prefix in that order.
        super("color_rgba_" + Color.red(color) + "_" + Color.green(color) + "_"
                + Color.blue(color) + "_" + Color.alpha(color));
        this.color = color;
    }

    /**
     * Creating a ColorConfig from a parcel.
     *
     * @param in the parcel.
     */
    protected ColorConfig(final Parcel in) {
        super(in);
        this.color = in.readInt();
    }

    public int getColor() {
        return color;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.color);
    }

    @Override
    public final int hashCode() {
        // Multiplies the Asset hash by 31 and adds the color, in line with equals, which needs
        // both the base state and the color to agree.
        return super.hashCode() * 31 + color;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        ColorConfig that = (ColorConfig) o;

        return color == that.color;
    }

    @Override
    public final Class<? extends Asset> getConfigType() {
        return ColorConfig.class;
    }
}

/*
 * Holds the immutable settings of a brush (minimum size, hardness, spacing and step count),
 * compares them by value, and moves them through an Android Parcel.
 */
package ly.img.android.pesdk.backend.brush.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class BrushParameters implements Parcelable {
    public static final Parcelable.Creator<BrushParameters> CREATOR = new Parcelable.Creator<BrushParameters>() {
        public final BrushParameters createFromParcel(Parcel in) {
            return new BrushParameters(in);
        }

        public final BrushParameters[] newArray(int count) {
            return new BrushParameters[count];
        }
    };

    public final double minSize;
    public final double hardness;
    public final double spacing;
    public final int steps;

    public BrushParameters(double minBrushSize, double brushHardness, int drawStepCount) {
        steps = drawStepCount;
        // Sizes below 1.0E-5 are raised to it, so 0.0 or a negative size becomes 1.0E-5, while 0.3
        // stays 0.3.
        minSize = minBrushSize < 1.0E-5D ? 1.0E-5D : minBrushSize;
        hardness = brushHardness;
        // Spacing is a tenth of the raw argument, not of the clamped minSize, with a floor of
        // 1.0E-6: 0.5 gives 0.05, and 0 gives 1.0E-6.
        spacing = Math.max(minBrushSize / 10.0D, 1.0E-6D);
    }

    /**
     * Reads the three doubles and then the int in the exact order writeToParcel writes them; both
     * methods must change together.
     */
    protected BrushParameters(Parcel in) {
        minSize = in.readDouble();
        hardness = in.readDouble();
        spacing = in.readDouble();
        steps = in.readInt();
    }

    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o != null) {
            Class otherClass = o.getClass();

            if (BrushParameters.class == otherClass) {
                BrushParameters other = (BrushParameters) o;

                // Double.compare counts NaN as equal to NaN and 0.0 as different from -0.0, which
                // keeps equals consistent with the bit-based hashCode.
                return (Double.compare(other.minSize, minSize) == 0) && (Double.compare(other.hardness, hardness) == 0) && (Double.compare(other.spacing, spacing) == 0) && (steps == other.steps);
            }
        }

        return false;
    }

    public final int hashCode() {
        long minSizeBits = Double.doubleToLongBits(minSize);
        // Folds each double's 64 bits into an int as high XOR low, the same way Double.hashCode
        // does, then combines the fields with multiplier 31.
        int hash = (int) (minSizeBits ^ minSizeBits >>> 32);
        long hardnessBits = Double.doubleToLongBits(hardness);
        hash = 31 * hash + (int) (hardnessBits ^ hardnessBits >>> 32);
        long spacingBits = Double.doubleToLongBits(spacing);
        return (31 * hash + (int) (spacingBits ^ spacingBits >>> 32)) * 31 + steps;
    }

    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(minSize);
        dest.writeDouble(hardness);
        dest.writeDouble(spacing);
        dest.writeInt(steps);
    }
}

package ly.img.android.pesdk.backend.brush.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Immutable brush settings; minSize and spacing get lower bounds so later division or stepping
 * never sees zero.
 */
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
        // Example: minBrushSize 0 gives minSize 0.00001.
        minSize = minBrushSize < 1.0E-5D ? 1.0E-5D : minBrushSize;
        hardness = brushHardness;
        // Uses the raw argument, not the clamped minSize: 0.5 gives spacing 0.05, while 0 or a
        // negative size gives 0.000001.
        spacing = Math.max(minBrushSize / 10.0D, 1.0E-6D);
    }

    protected BrushParameters(Parcel in) {
        // Must match the field order of writeToParcel exactly.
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
                BrushParameters localBrushParameters = (BrushParameters) o;

                // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0,
                // matching hashCode.
                return (Double.compare(localBrushParameters.minSize, minSize) == 0) && (Double.compare(localBrushParameters.hardness, hardness) == 0) && (Double.compare(localBrushParameters.spacing, spacing) == 0) && (steps == localBrushParameters.steps);
            }
        }

        return false;
    }

    public final int hashCode() {
        // Same scheme as Double.hashCode for each field, combined with multiplier 31.
        long localLong1 = Double.doubleToLongBits(minSize);
        int i = (int) (localLong1 ^ localLong1 >>> 32);
        long localLong2 = Double.doubleToLongBits(hardness);
        i = 31 * i + (int) (localLong2 ^ localLong2 >>> 32);
        long localLong3 = Double.doubleToLongBits(spacing);
        return (31 * i + (int) (localLong3 ^ localLong3 >>> 32)) * 31 + steps;
    }

    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(minSize);
        dest.writeDouble(hardness);
        dest.writeDouble(spacing);
        dest.writeInt(steps);
    }
}

/*
 * Reads attribute values from a TypedArray and converts them to boolean, float, int or dimension
 * values, falling back to a caller-supplied default. Each getter first calls resolveValue, which
 * follows theme attribute references through the theme, then switches on the Android TypedValue
 * type: 0 is a null value, 4 a float, 5 a dimension, and 16 to 31 the integer types. Any other
 * type throws a "Type mismatch" RuntimeException. Every call reuses one TypedValue, so each result
 * is read out before the next lookup overwrites it.
 */
package ly.img.android.pesdk.kotlin_extension;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.TypedValue;

public final class ThemeAttributes {
    private final Resources.Theme theme;
    private final TypedArray typedArray;
    /**
     * Shared scratch holder that resolveValue fills and returns, so its contents last only until
     * the next getter call.
     */
    private final TypedValue typedValue;

    public ThemeAttributes(Resources.Theme theme, TypedArray typedArray) {
        this.theme = theme;
        this.typedArray = typedArray;
        this.typedValue = new TypedValue();
    }

    // Theme attribute references (type 2) are resolved through the theme, other values are read directly.
    private final TypedValue resolveValue(int attributeId) {
        TypedValue outValue;
        TypedValue value = this.typedValue;
        TypedArray array = this.typedArray;
        // Returns null when the array holds no value or when a theme reference does not resolve,
        // so the getters return their default. Resolution stops after one step because resolveRefs
        // is false.
        if (array.getType(attributeId) == 2 ? !(array.getValue(attributeId, value) && this.theme.resolveAttribute(value.data, value, false)) : !array.getValue(attributeId, value)) {
            outValue = null;
        } else outValue = value;
        return outValue;
    }

    public final boolean hasValue(int attributeId) {
        return this.typedArray.hasValue(attributeId);
    }

    /**
     * Any nonzero integer data counts as true, so an integer 5 gives true. Android stores booleans
     * as an integer type, which falls inside this range.
     */
    public final boolean getBoolean(int attributeId, boolean defaultValue) {
        boolean result;
        boolean value = defaultValue;
        TypedValue resolved = this.resolveValue(attributeId);
        if (resolved != null) {
            int type;
            if ((type = resolved.type) == 0) {
                result = value;
            } else {
                // Integer types range from 16 to 31
                if (16 <= type && 31 >= type) {
                    result = resolved.data != 0;
                } else throw new RuntimeException("Type mismatch");
            }
        } else result = value;
        return result;
    }

    /**
     * Integer data is widened, so an integer 3 becomes 3.0f with no density scaling.
     */
    public final float getFloat(float defaultValue, int attributeId) {
        float result;
        float value = defaultValue;
        TypedValue resolved = this.resolveValue(attributeId);
        if (resolved != null) {
            int type;
            if ((type = resolved.type) == 0) {
                result = value;
            } else {
                if (type == 4) {
                    result = resolved.getFloat();
                } else {
                    if (16 <= type && 31 >= type) {
                        result = resolved.data;
                    } else throw new RuntimeException("Type mismatch");
                }
            }
        } else result = value;
        return result;
    }

    public final int getInt(int attributeId, int defaultValue) {
        int result;
        int value = defaultValue;
        TypedValue resolved = this.resolveValue(attributeId);
        if (resolved != null) {
            int type;
            if ((type = resolved.type) == 0) {
                result = value;
            } else {
                if (type == 4) {
                    // Float values are rounded to the nearest int, so 1.4 becomes 1.
                    result = kotlin.math.MathKt.roundToInt(resolved.getFloat());
                } else {
                    if (16 <= type && 31 >= type) {
                        result = resolved.data;
                    } else throw new RuntimeException("Type mismatch");
                }
            }
        } else result = value;
        return result;
    }

    /**
     * Float and integer values are treated as dp and multiplied by display density, so 8 at
     * density 2.0 gives 16.0. A TypedValue of type 0 also scales the default.
     */
    public final float getDimension(float defaultValue, int attributeId) {
        float value = defaultValue;
        TypedValue it = this.resolveValue(attributeId);
        if (it != null) {
            float f2;
            int type;
            if ((type = it.type) == 0) {
                f2 = value;
            } else {
                if (type == 4) {
                    f2 = it.getFloat();
                } else if (type == 5) {
                    // Dimension values are converted by TypedValue using the display metrics and
                    // returned here, which skips the density multiplication below.
                    return it.getDimension(this.theme.getResources().getDisplayMetrics());
                } else {
                    if (16 <= type && 31 >= type) {
                        f2 = it.data;
                    } else throw new RuntimeException("Type mismatch");
                }
            }
            value = f2;
            // Multiplies by the display density; the default is returned unscaled
            // only when nothing resolves.
            value *= this.theme.getResources().getDisplayMetrics().density;
        }
        return value;
    }
}

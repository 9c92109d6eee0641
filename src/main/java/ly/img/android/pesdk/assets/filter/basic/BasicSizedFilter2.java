/*
 * Adds no logic to ValueFilter; the id and both integer values go straight to its constructor.
 */
package ly.img.android.pesdk.assets.filter.basic;

import ly.img.android.pesdk.backend.filter.ValueFilter;

public final class BasicSizedFilter2 extends ValueFilter {
    public BasicSizedFilter2(String id, int firstValue, int secondValue) {
        super(id, firstValue, secondValue);
    }
}

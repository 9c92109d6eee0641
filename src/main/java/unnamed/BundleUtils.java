package unnamed;

import android.os.Bundle;

/**
 * Bundles of the warning screens: two int values (string resource ids) under the two keys given
 * after them.
 */
public final class BundleUtils {

    private BundleUtils() {
    }

    public static Bundle createBundle(int firstValue, int secondValue, String firstKey, String secondKey) {
        Bundle bundle = new Bundle();
        bundle.putInt(firstKey, firstValue);
        bundle.putInt(secondKey, secondValue);
        return bundle;
    }
}

package com.minonia.mockable.android.os;

import android.os.Bundle;

/**
 * Creates {@link Bundle} instances, so that code building bundles can be tested with a fake
 * factory.
 */
public class BundleFactory {

    /**
     * Builds a bundle holding two int values, the first under the first key and the second under
     * the second key.
     */
    public static Bundle create(final int firstValue, final int secondValue, final String firstKey,
                                final String secondKey) {
        final Bundle bundle = new Bundle();
        bundle.putInt(firstKey, firstValue);
        bundle.putInt(secondKey, secondValue);
        return bundle;
    }

    /**
     * @return a new, empty bundle
     */
    public Bundle createBundle() {
        return new Bundle();
    }

    /**
     * @return a new, empty bundle
     */
    public Bundle create() {
        return createBundle();
    }

    /**
     * @return a new, empty bundle
     */
    public Bundle bundle() {
        return createBundle();
    }

    /**
     * @return a new, empty bundle
     */
    public Bundle emptyBundle() {
        return createBundle();
    }
}

package com.minonia.mockable.android.content;

import android.content.IntentFilter;

/**
 * Creates {@link IntentFilter} instances, so that code registering receivers can be tested with a
 * fake.
 */
public class IntentFilterFactory {

    /**
     * @return a new filter that matches the given action
     */
    public IntentFilter create(final String action) {
        return new IntentFilter(action);
    }

    /**
     * @return a new filter with no action yet
     */
    public IntentFilter newIntentFilter() {
        return new IntentFilter();
    }
}

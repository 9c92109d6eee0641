/*
 * Contract for turning a header and an ordered label-to-value map into a details dialog fragment.
 */
package com.minonia.android.features.details;

import java.util.LinkedHashMap;

public interface DetailsLoader {
    DetailsDialogFragment loadDetails(final String header, final LinkedHashMap<String, Object> amListOfItems);
}

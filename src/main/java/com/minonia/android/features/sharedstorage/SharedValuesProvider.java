/*
 * Supplies, on request, a map from string keys to string values.
 */
package com.minonia.android.features.sharedstorage;

import java.util.HashMap;

public interface SharedValuesProvider {
    HashMap<String, String> getValues();
}

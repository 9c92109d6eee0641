/*
 * Captures a map from string keys to maps of string keys to any values, for Gson.
 */
package com.minonia.mobilecomponents.android.common.ux.localization;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class LocalizedStrings$parse$jsonType$1 extends TypeToken<Map<String, ? extends Map<String, ? extends Object>>> {
    LocalizedStrings$parse$jsonType$1() {
    }
}

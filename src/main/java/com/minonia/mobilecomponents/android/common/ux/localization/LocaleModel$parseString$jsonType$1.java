/*
 * Captures String as a Gson TypeToken type for parsing JSON.
 */
package com.minonia.mobilecomponents.android.common.ux.localization;

import com.google.gson.reflect.TypeToken;

public final class LocaleModel$parseString$jsonType$1 extends TypeToken<String> {
    LocaleModel$parseString$jsonType$1() {
    }
}

/*
 * Gson TypeToken that captures the generic list type, so JSON arrays deserialize into lists of
 * AbTestingScreenDetails.
 */
package com.minonia.android.analytics.service.localytics;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class AbTestingScreenDetailsListType extends TypeToken<List<? extends AbTestingScreenDetails>> {
    AbTestingScreenDetailsListType() {}
}

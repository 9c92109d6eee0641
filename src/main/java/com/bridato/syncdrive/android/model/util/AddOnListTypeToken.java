/*
 * Captures the generic type List<AddOn> at runtime so Gson can deserialize JSON arrays into typed
 * AddOn lists.
 */
package com.bridato.syncdrive.android.model.util;

import com.google.gson.reflect.TypeToken;
import com.minonia.android.nabretrofit.model.accountsummary.addOn.AddOn;

import java.util.List;

class AddOnListTypeToken extends TypeToken<List<AddOn>> {
}

/*
 * Contract for request bodies that supply an OkHttp RequestBody.
 */
package com.minonia.mobilecomponents.android.dvapi.apis.base.request.body;

import okhttp3.RequestBody;

public interface Body {
    RequestBody get();
}

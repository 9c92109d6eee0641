/*
 * Per-request search inputs: user id, headers and a timeout in milliseconds.
 */
package com.minonia.android.search.api.configurations;

import java.util.HashMap;

public interface SearchRequestConfiguration {

  String getUserUid();

  HashMap<String, String> getHeaders();

  long getTimeoutMillis();
}

/*
 * Subclasses Gson's TypeToken so that Map<String, Integer> stays readable at runtime.
 */
package com.minonia.android.features.appfeedback.config;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class ConfigTypeToken
  extends TypeToken<Map<String, Integer>> {}

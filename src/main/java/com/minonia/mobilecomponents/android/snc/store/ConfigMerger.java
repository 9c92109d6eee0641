/*
 * Reshapes and deep-merges org.json configuration objects, changing the objects passed in rather
 * than copies. mergeJSONResponses parses a JSON string and folds it into an existing object
 * through mergeJsonObjects, which recurses into keys holding objects on both sides.
 * alteringMergeJSONResponses turns a features object keyed by name into an array of feature
 * objects.
 */
package com.minonia.mobilecomponents.android.snc.store;

import android.text.TextUtils;

import com.minonia.android.util.Logger2;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigMerger {

  private final Logger2 mLog;

  public ConfigMerger(Logger2 log) {
    this.mLog = log;
  }

  final JSONObject alteringMergeJSONResponses(JSONObject mergeFrom) {
    Logger2 log = mLog;
    if (mergeFrom == null) {
      return new JSONObject();
    }
    try {
      // Runs only when features exists and is not an array; a value that is neither makes
      // getJSONObject throw, which is logged and leaves the input as it was. Example:
      // {"features":{"a":{"on":true}}} becomes {"features":[{"on":true,"name":"a"}]}.
      if ((mergeFrom.has("features")) && (mergeFrom.optJSONArray("features") == null)) {
        JSONObject featuresObject = mergeFrom.getJSONObject("features");
        Iterator<String> i = featuresObject.keys();
        JSONArray featuresArray = new JSONArray();
        while (i.hasNext()) {
          String key = i.next();
          JSONObject feature = featuresObject.optJSONObject(key);
          if (feature == null) {
            // An entry that is not an object is left out; the other features are kept.
            continue;
          }
          // Overwrites any name field already in the feature with its key.
          feature.put("name", key);
          featuresArray.put(feature);
        }
        mergeFrom.remove("features");
        mergeFrom.put("features", featuresArray);
      } else {
        log.debug("ConfigMerger", "features is already an array");
      }
    } catch (JSONException e) {
      log.error("ConfigMerger", "alteringMergeJSONResponses(), exception : %s", e, new Object[0]);
    }
    return mergeFrom;
  }

  public final JSONObject mergeJSONResponses(JSONObject mergeFrom, String mergeTo) {
    Logger2 log = this.mLog;
    if (mergeFrom == null) {
      log.debug("ConfigMerger", "SNC_Conf : merge : mergeTo is null returning, mergeTo ");
      return mergeFrom;
    }
    if (TextUtils.isEmpty(mergeTo)) {
      log.debug("ConfigMerger", "SNC_Conf : merge : srcFrom is null returning, mergeTo ");
      return mergeFrom;
    }
    log.debug("ConfigMerger", "SNC_Conf : merging started ");
    try {
      // If the string is not valid JSON the constructor throws before the assignment, so the
      // original object is returned unmerged.
      mergeFrom = mergeJsonObjects(mergeFrom, new JSONObject(mergeTo));
    } catch (Exception e) {
      log.error("ConfigMerger", "mergeJSONResponses(), exception : ", e);
    }
    return mergeFrom;
  }

  public final JSONObject mergeJsonObjects(JSONObject mergeTo, JSONObject mergeFrom) {
    Iterator<String> i = mergeFrom.keys();
    while (i.hasNext()) {
      try {
        String key = i.next();
        Object value = mergeFrom.get(key);
        // The merge recurses only when both sides hold objects; arrays and scalars from the second
        // argument replace the first wholesale, e.g. {"a":{"x":1},"b":[1]} merged with
        // {"a":{"y":2},"b":[2]} gives {"a":{"x":1,"y":2},"b":[2]}.
        if ((mergeTo.optJSONObject(key) != null) && ((value instanceof JSONObject))) {
          JSONObject mergeObject = (JSONObject)mergeTo.get(key);
          value = mergeJsonObjects(mergeObject, (JSONObject)value);
        }
        mergeTo.put(key, value);
      } catch (JSONException e) {
        Object[] arrayOfObject = new Object[0];
        mLog.error("ConfigMerger", "mergeJsonObjects(), exception : %s", e, arrayOfObject);
      }
    }
    return mergeTo;
  }
}

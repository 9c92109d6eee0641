/*
 * Keeps app feedback and rating settings as string pairs in a key-sorted TreeMap. Booleans are
 * stored as "1" or "0", while the rating screen state is stored as its enum name. Each setter
 * writes one key and returns this so that calls can be chained, and each getter reads the same key
 * back.
 */
package com.minonia.android.features.appfeedback.config;

import com.google.gson.Gson;
import com.minonia.android.util.Logger;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.TreeMap;

public class Config
  extends TreeMap<String, String>
{
  /**
   * A fixed serialization ID for this Serializable TreeMap subclass.
   */
  private static final long serialVersionUID = -6805434257483543300L;
  
  /**
   * The constructor seeds hasRated with "0", so a new Config holds that single entry.
   */
  public Config(Logger log)
  {
    setHasRated(false);
  }
  
  /**
   * The three package-private creators return a new Gson, a new LinkedHashMap and the
   * ConfigTypeToken type, so their callers do not build these objects directly.
   */
  Gson createGsonObject()
  {
    return new Gson();
  }
  
  LinkedHashMap createLinkedHashMapObject()
  {
    return new LinkedHashMap();
  }
  
  Type createMapTypeObject()
  {
    return new ConfigTypeToken().getType();
  }
  
  public boolean getDontIncrementEventScores()
  {
    // Only the exact string "1" counts as true; a missing key, "0" or any other text yields false.
    return (containsKey("dontIncrementEventScores")) && ("1".equals(get("dontIncrementEventScores")));
  }
  
  public String getFeedbackMessageToResend()
  {
    return get("feedbackMessage");
  }
  
  public String getRatingLogic()
  {
    return get("ratingLogic");
  }
  
  public RatingScreenState getRatingScreenState()
  {
    if (containsKey("ratingScreenState")) {
      // valueOf throws IllegalArgumentException for a stored name that matches no constant, and
      // NullPointerException if the key maps to null. Values written by setRatingScreenState read
      // back cleanly.
      return RatingScreenState.valueOf(get("ratingScreenState"));
    }
    return RatingScreenState.NONE;
  }
  
  public boolean hasRated()
  {
    return (containsKey("hasRated")) && ("1".equals(get("hasRated")));
  }
  
  public boolean isReAuthRequired()
  {
    return (containsKey("reAuthRequired")) && ("1".equals(get("reAuthRequired")));
  }
  
  public boolean isTaskQueueFileDeleted()
  {
    return (containsKey("taskQueueFileDeleted")) && ("1".equals(get("taskQueueFileDeleted")));
  }
  
  public Config removeFeedbackMessageToResend()
  {
    put("feedbackMessage", "");
    return this;
  }
  
  public Config setAppVersionWhenLastRated(String appVersion)
  {
    put("appVersionWhenLastRated", appVersion);
    return this;
  }
  
  public Config setDontIncrementEventScores(boolean dontIncrement)
  {
    String key = "dontIncrementEventScores";
    int value;
    if (dontIncrement) {
      value = 1;
    } else {
      value = 0;
    }
    put(key, Integer.toString(value));
    return this;
  }
  
  public Config setFeedbackMessageToResend(String message)
  {
    put("feedbackMessage", message);
    return this;
  }
  
  public Config setHasRated(boolean rated)
  {
    String key = "hasRated";
    int value;
    if (rated) {
      value = 1;
    } else {
      value = 0;
    }
    put(key, Integer.toString(value));
    return this;
  }
  
  public Config setLastUpdateTime(long lastUpdateTime)
  {
    // A value of 1500 is stored as "1500".
    put("lastUpdateTime", String.valueOf(lastUpdateTime));
    return this;
  }
  
  public Config setRatingLogic(String ratingLogic)
  {
    put("ratingLogic", ratingLogic);
    return this;
  }
  
  public Config setRatingScreenState(RatingScreenState state)
  {
    // Throws NullPointerException when state is null, before anything is written.
    put("ratingScreenState", state.name());
    return this;
  }
  
  public Config setReAuthRequired(boolean required)
  {
    String key = "reAuthRequired";
    int value;
    if (required) {
      value = 1;
    } else {
      value = 0;
    }
    put(key, Integer.toString(value));
    return this;
  }
  
  public Config setTaskQueueFileDeleted(boolean deleted)
  {
    String key = "taskQueueFileDeleted";
    int value;
    if (deleted) {
      value = 1;
    } else {
      value = 0;
    }
    put(key, Integer.toString(value));
    return this;
  }
  
  public static enum RatingScreenState
  {
    NONE,  NOW_OR_LATER,  CANCEL,  RATED;
  }
}

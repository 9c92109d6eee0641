/*
 * Gson-mapped pair of exclude and include path groups, which only Gson can fill because the class
 * has no setters.
 */
package com.minonia.mobilecomponents.android.snc.model.config;

import com.google.gson.annotations.SerializedName;

public class SearchPaths {
  @SerializedName("excludePaths")
  private ExcludePaths excludePaths;

  @SerializedName("includePaths")
  private IncludePaths includePaths;

  /**
   * Creates and stores an empty ExcludePaths on the first call when the JSON had none, so callers
   * never get null. getIncludePaths follows the same rule.
   */
  public ExcludePaths getExcludePaths() {
    if (excludePaths == null) {
      excludePaths = new ExcludePaths();
    }
    return excludePaths;
  }

  public IncludePaths getIncludePaths() {
    if (includePaths == null) {
      includePaths = new IncludePaths();
    }
    return includePaths;
  }

  @Override
  public String toString() {
    // Reads the fields directly, so a group shows as null until its getter has run once.
    return "SearchPaths{"
        + "excludePaths="
        + excludePaths
        + ", includePaths="
        + includePaths
        + '}';
  }
}

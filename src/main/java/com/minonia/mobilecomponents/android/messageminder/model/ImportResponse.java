/*
 * Wraps the per-item results of an import request, as Gson reads them from the "importResults"
 * key.
 */
package com.minonia.mobilecomponents.android.messageminder.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ImportResponse {

  @SerializedName("importResults")
  private List<ImportResult> importResults;

  /**
   * Returns a stored empty list when the key was absent, so callers can loop without a null check.
   */
  public final List<ImportResult> getImportResults() {
    if (this.importResults == null) {
      this.importResults = new ArrayList<>();
    }
    return this.importResults;
  }
}

/*
 * Passes queryStart and then queryEnd, in that order, to DataClass2's constructor.
 */
package com.minonia.mobilecomponents.android.messageminder.model;

import com.minonia.mobilecomponents.android.common.dataclasses.DataClass2;

public final class TimeRange extends DataClass2 {

  public TimeRange(long queryStart, long queryEnd) {
    super(queryStart, queryEnd);
  }
}

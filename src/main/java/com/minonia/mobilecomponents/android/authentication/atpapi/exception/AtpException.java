/*
 * Checked exception carrying a numeric code and a list of error items, both replaceable through
 * setters after construction; neither is validated, so either may be null, and the list is kept as
 * the reference passed in.
 */
package com.minonia.mobilecomponents.android.authentication.atpapi.exception;

import com.minonia.mobilecomponents.android.authentication.atpapi.errors.AtpErrorItem;

import java.util.List;

public final class AtpException extends Exception {
  private Integer code;
  private List<AtpErrorItem> listOfError;

  public AtpException(Integer num, List<AtpErrorItem> list) {
    this.code = num;
    this.listOfError = list;
  }

  public final Integer getCode() {
    return this.code;
  }

  public final List<AtpErrorItem> getListOfError() {
    return this.listOfError;
  }

  public final void setCode(Integer num) {
    this.code = num;
  }

  public final void setListOfError(List<AtpErrorItem> list) {
    this.listOfError = list;
  }
}

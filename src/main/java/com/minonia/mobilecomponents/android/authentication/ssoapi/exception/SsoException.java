/*
 * Checked exception holding only a nullable Integer code, set at construction and replaceable
 * through the setter.
 */
package com.minonia.mobilecomponents.android.authentication.ssoapi.exception;

public final class SsoException extends Exception {
  private Integer code;

  public SsoException(Integer num) {
    this.code = num;
  }

  public final Integer getCode() {
    return this.code;
  }

  public final void setCode(Integer num) {
    this.code = num;
  }
}

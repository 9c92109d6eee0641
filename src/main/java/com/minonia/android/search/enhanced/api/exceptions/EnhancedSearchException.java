package com.minonia.android.search.enhanced.api.exceptions;

import com.minonia.android.search.enhanced.api.errors.ErrorList;

import java.util.Locale;

/**
 * Checked exception carrying a numeric code and an ErrorList alongside its message.
 */
public final class EnhancedSearchException extends Exception {

 private final int code;
 private final ErrorList errorList;

 public EnhancedSearchException(int code, String errorMessage, ErrorList errorList) {
  // The message is code, colon, errorMessage, space, errorList. For example 400, "Bad" and a null
  // list give "400:Bad null", and %d follows the default locale's digits.
  super(String.format(Locale.getDefault(), "%d:%s %s", code, errorMessage, errorList));
  this.code = code;
  this.errorList = errorList;
 }

 public int getCode() {
  return code;
 }

 public ErrorList getErrorList() {
  return errorList;
 }
}

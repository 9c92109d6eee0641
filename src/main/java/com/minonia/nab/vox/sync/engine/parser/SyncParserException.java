/*
 * Checked exception carrying one of the numeric type codes below plus, for buffer overflows, an
 * integer worked out from an IntPair2.
 */
package com.minonia.nab.vox.sync.engine.parser;

public class SyncParserException extends Exception {

  /**
   * Type codes 1 to 12 returned by getExceptionType; the constructors do not check that a passed
   * type is one of them.
   */
  public static final int INVALID_FORMAT = 12;
  public static final int ENCODING_MISSING = 11;
  public static final int SOURCE_PARENT_LOC_URI_MISSING = 10;
  public static final int SOURCE_LOC_URI_MISSING = 9;
  public static final int BUFFER_NOT_INITIALIZED = 8;
  public static final int BUFFER_OVERFLOW = 7;
  public static final int SYSTEM = 6;
  public static final int AUTHENTICATION_FAILED = 5;
  public static final int DATA_BASE_NOT_FOUND = 4;
  public static final int ID_NOT_FOUND = 3;
  public static final int ITEM_NOT_SUPPORTED = 2;
  public static final int QUOTA_EXCEEDED = 1;
  private static final long serialVersionUID = 1L;

  private int _exceptionType;
  /**
   * Stays 0 unless built from an IntPair2.
   */
  private int _intParameter;

  public SyncParserException(int type) {
    super();
    _exceptionType = type;
  }

  public SyncParserException(int type, String message) {
    super(message);
    _exceptionType = type;
  }

  public SyncParserException(final IntPair2 range) {
    super("Buffer overflow");
    _exceptionType = BUFFER_OVERFLOW;
    // The parameter is first minus second; for example a pair of 120 and 100 gives 20.
    _intParameter = range.first - range.second;
  }

  public int getExceptionType() {
    return _exceptionType;
  }

  public int getIntParameter() {
    return _intParameter;
  }
}

/*
 * Plain holder of source and target pairs, ids, a no-response flag and size limits.
 */
package com.minonia.nab.vox.sync.engine.parser;

public final class ScheduleRange {
  public TextPair source;
  public TextPair target;
  public boolean noResponse;
  public int maxMsgSize;
  public int cmdId;
  public int sessionId;
  public int maxObjSize;
}

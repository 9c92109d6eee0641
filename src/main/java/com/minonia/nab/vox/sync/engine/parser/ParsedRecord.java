/*
 * ItemInfo subtype adding command, message and source reference fields.
 */
package com.minonia.nab.vox.sync.engine.parser;

public final class ParsedRecord extends ItemInfo {
  public ParsedRecord() {
    super();
    isEmpty = false;
  }

  /**
   * Leaves isEmpty as ItemInfo sets it, unlike the no-argument constructor; i is ignored.
   */
  public ParsedRecord(int i) {}

  public int cmdId;
  public boolean noResponse;
  public MetaInfo2 meta;
  public int cmdRef;
  public String sourceRef;
  public int msgRef;
}

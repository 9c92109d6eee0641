/*
 * Plain record of one synced item: type, name, location URI, MIME type and format, size,
 * timestamp, encoding, content bytes and state flags.
 */
package com.minonia.nab.vox.sync.engine.engineclient;

public final class SyncRecord {
  public String type;
  public String name;
  public String locUri;
  public int depth;
  public String mimeType;
  public String format;
  public int size;
  public long timestamp;
  public String encoding;
  public byte[] data;
  public boolean complete;
  public boolean deleted;
  public String displayName;
  public int itemState;
}

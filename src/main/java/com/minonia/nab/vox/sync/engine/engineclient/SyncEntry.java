/*
 * Plain public-field record of a name, value, depth and kind.
 */
package com.minonia.nab.vox.sync.engine.engineclient;

public final class SyncEntry {
  public String name;
  public String value;
  public int depth;
  public int kind;
}

package com.minonia.nab.vox.sync.engine.engineclient;

/**
 * Plain data holder for an offset range with a key and label. All fields start null or zero.
 */
public final class SyncMapping {
  public int startOffset;
  public int endOffset;
  public String key;
  public String label;
}

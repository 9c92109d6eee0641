package com.minonia.nab.vox.sync.engine.engineclient;

/**
 * The result of one item of a sync: the kind of operation, its error or status code, the item id
 * and its name. All fields start null or zero.
 */
public final class SyncMapping {
  public int type;
  public int error;
  public String name;
  public String id;
}

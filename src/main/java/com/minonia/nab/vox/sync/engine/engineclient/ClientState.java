/*
 * Public-field holder of client sync state; version starts at 1 and every other field starts null
 * or zero.
 */
package com.minonia.nab.vox.sync.engine.engineclient;

import java.util.LinkedHashMap;

public final class ClientState {
  public LinkedHashMap<String, SyncMapping> syncResults;
  public int[][] matrix;
  public int dbId;
  public int syncMode;
  public int version = 1;
  public int total;
  public LinkedHashMap<Long, Integer> idsByTime;
  public Object uiHandler;
  public SyncMarker[] tags;
  public int status;
}

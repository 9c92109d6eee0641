/*
 * Mutable set of public boolean switches with no methods or checks; callers read and set each
 * field directly, and no flag depends on or changes any other.
 */
package com.minonia.nab.vox.sync.engine.engineclient;

/**
 * Plain flag holder. Every flag starts false except mappingEnabled, which starts true.
 */
public final class SyncFlags {
  public boolean flagA;
  public boolean flagB;
  public boolean flagC;
  public boolean flagE;
  public boolean flagF;
  public boolean flagG;
  public boolean mappingEnabled = true;
  public boolean returnHash;
  public boolean softDelete;
  public boolean hierarchical;
  public boolean largeObjects;
  public boolean batchMode;
  public boolean initialized;
  public boolean forceFullSync;
  public boolean batchDelete;
  public boolean saveEnabled;
  public boolean deleteAllowed;
  public boolean pendingUpdate;
}

package com.minonia.nab.vox.sync.engine.engineclient;

/**
 * Plain flag holder. Every flag starts false except enabled, which starts true.
 */
public final class SyncFlags {
  public boolean flagA;
  public boolean flagB;
  public boolean flagC;
  public boolean flagE;
  public boolean flagF;
  public boolean flagG;
  public boolean enabled = true;
}

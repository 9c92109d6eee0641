/*
 * Chooses its action by kind: kind 0 stores an attribute into the target map through
 * FileNode.putClientAttribute, 1 tells the listener argument that the target observer has started,
 * and any other kind applies the target Function to the argument and drops its result.
 */
package com.minonia.mobilecomponents.android.dvapi.repo;

import java.util.HashMap;
import java.util.function.Consumer;
import java.util.function.Function;

import org.apache.commons.io.monitor.FileAlterationListener;
import org.apache.commons.io.monitor.FileAlterationObserver;

public final class DispatchingConsumer implements Consumer {
  public final int kind;
  public final Object target;

  public DispatchingConsumer(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void accept(Object arg0) {
    switch (kind) {
      case 0: FileNode.putClientAttribute((HashMap)target, (Attribute)arg0); break;
      case 1: ((FileAlterationListener)arg0).onStart((FileAlterationObserver)target); break;
      default: ((Function)target).apply(arg0); break;
    }
  }
}

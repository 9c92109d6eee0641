/*
 * Performs one action on a fixed target, picked by kind: 0 stores an attribute into a map through
 * FileNode, 1 adds an id condition to a query builder, 2 adds a filter to an AND filter, and any
 * other kind reports the deletion of the target entry to the listener argument. The target and
 * argument must have the types that kind casts to, or accept throws ClassCastException.
 */
package com.minonia.mobilecomponents.android.dvapi.repo;

import android.database.sqlite.SQLiteQueryBuilder;

import java.util.HashMap;
import java.util.function.Consumer;

import org.apache.commons.io.filefilter.AndFileFilter;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.monitor.FileAlterationListener;
import org.apache.commons.io.monitor.FileAlterationObserver;
import org.apache.commons.io.monitor.FileEntry;

public final class ActionConsumer implements Consumer {
  public final int kind;
  public final Object target;

  public ActionConsumer(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void accept(Object arg0) {
    switch (kind) {
      case 0: FileNode.putSystemAttribute((HashMap)target, (Attribute)arg0); break;
      case 1:
      {
        Long id = (Long) arg0;
        String idColumn = "_id";
        // For an id of 42 this builds "_id=42".
        String expr = idColumn + '=' + id;
        SQLiteQueryBuilder qb = (SQLiteQueryBuilder) target;
        qb.appendWhere(expr);
      }

      break;
      case 2: ((AndFileFilter)target).addFileFilter((IOFileFilter)arg0); break;
      // Directories and plain files get different listener callbacks, and both are given the
      // entry's file.
      default: if (((FileEntry)target).isDirectory()) { ((FileAlterationListener)arg0).onDirectoryDelete(((FileEntry)target).getFile()); } else { ((FileAlterationListener)arg0).onFileDelete(((FileEntry)target).getFile()); } break;
    }
  }
}

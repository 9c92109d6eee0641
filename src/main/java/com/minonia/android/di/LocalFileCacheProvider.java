/*
 * Returns a value chosen by kind: 0 yields Integer 1, 1 yields a new empty ContentValues, and any
 * other kind yields the string "local_file_cache". The module is only dereferenced, so a null
 * module throws NullPointerException.
 */
package com.minonia.android.di;

import android.content.ContentValues;

import dagger.internal.Factory;

public final class LocalFileCacheProvider implements Factory {
  public final int kind;
  private final AppModule module;

  public LocalFileCacheProvider(AppModule module, int kind) {
    this.kind = kind;
    this.module = module;
  }

  @Override
  public final Object get() {
    switch (this.kind) {
        case 0:
            this.module.getClass();
            return Integer.valueOf(1);
        case 1:
            this.module.getClass();
            return new ContentValues();
        default:
            this.module.getClass();
            return "local_file_cache";
    }
  }
}

/*
 * A Dagger factory whose get() depends on kind: kind 0 always yields Boolean.TRUE and ignores the
 * target, while any other kind reads a StickyAlbumApi from the target SaltConfigFactory and
 * returns a new GeniusAlbumTile around it on each call.
 */
package com.minonia.mobilecomponents.android.dvtransfer.dagger;

import com.bridato.syncdrive.android.model.salt.config.SaltConfigFactory;
import com.minonia.android.stickyalbum.api.interfaces.StickyAlbumApi;
import com.minonia.android.stickyalbum.view.tile.GeniusAlbumTile;

import dagger.internal.Factory;

public final class TransferFactory implements Factory {
  public final int kind;
  private final Object target;

  public TransferFactory(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final Object get() {
    switch (kind) {
      case 0:
        return Boolean.TRUE;
      default:
        StickyAlbumApi stickyAlbumApi = (StickyAlbumApi) ((SaltConfigFactory) target).get();
        return new GeniusAlbumTile(stickyAlbumApi);
    }
  }
}

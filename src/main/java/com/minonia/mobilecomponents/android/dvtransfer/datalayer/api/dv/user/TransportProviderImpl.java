/*
 * Adapts a held node object to TransportProvider: createTransport hands the callback to the node's
 * l method and returns that transport unchanged. The constructor is package-private, so other
 * packages get an instance through create, which wraps a new one with
 * ApplicationInstanceProvider.ofInstance.
 */
package com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user;

import androidx.compose.ui.node.k;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.impl.ContentTransport;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback.TransportCallback;

public final class TransportProviderImpl implements TransportProvider {
  private final k node;

  TransportProviderImpl(k node) {
    this.node = node;
  }

  public static ApplicationInstanceProvider create(k node) {
    return ApplicationInstanceProvider.ofInstance(new TransportProviderImpl(node));
  }

  @Override
  public final ContentTransport createTransport(TransportCallback transportCallback) {
    return node.l(transportCallback);
  }
}

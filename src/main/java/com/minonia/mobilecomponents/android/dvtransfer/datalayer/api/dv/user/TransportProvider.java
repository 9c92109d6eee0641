package com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user;

import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.impl.ContentTransport;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback.TransportCallback;

/**
 * Creates content transports.
 */

public interface TransportProvider {

  /**
   * Creates a transport that reports to the given callback.
   */
  ContentTransport createTransport(TransportCallback transportCallback);
}

package com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user;

/**
 * Marker interface implemented by content transports.
 */

public interface UserTransportContract {
}

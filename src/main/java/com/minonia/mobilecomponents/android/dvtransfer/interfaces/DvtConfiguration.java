package com.minonia.mobilecomponents.android.dvtransfer.interfaces;

/**
 * The transfer module's configuration, as DvtTransferHelper is given it. Its callers use only the
 * type.
 */
public interface DvtConfiguration {
}

/*
 * Marker interface for a print service that declares no methods.
 */
package com.minonia.android.print.service.api;

public interface PrintService2 {
}

/*
 * Empty interface that ListEndpoint extends; it declares no methods.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints;

public interface BaseEndpoint {
}

/*
 * Adds nothing to ErrorAwareCallback; it only names that contract as a type.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.callback;

public interface ResultCallback<T> extends ErrorAwareCallback<T> {
}

/*
 * Joins its superclass with ResultCallback and adds no members of its own.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.callback;

public class GuiCallbackBase<T> extends com.google.common.base.c implements ResultCallback<T> {
}

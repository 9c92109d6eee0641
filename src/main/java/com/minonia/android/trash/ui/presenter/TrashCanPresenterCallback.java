/*
 * Declares no methods, so implementing it requires nothing.
 */
package com.minonia.android.trash.ui.presenter;

public interface TrashCanPresenterCallback {
}

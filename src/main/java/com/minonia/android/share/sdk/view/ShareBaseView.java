/*
 * Base view contract that shows and hides a progress dialog and displays model errors.
 */
package com.minonia.android.share.sdk.view;

import com.bridato.syncdrive.android.model.ModelException;

public interface ShareBaseView {

    void displayProgressDialog();

    void dismissProgressDialog();

    void displayError(ModelException e);
}

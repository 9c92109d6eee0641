/*
 * Shows an error dialog for a fixed NabException with code 56 as soon as the activity is created.
 * Its errorDisplayerFactory and log fields are set by SslErrorDialogMembersInjector, and onCreate
 * needs both to be non-null.
 */
package com.bridato.syncdrive.android.ui.sncConfiguration;

import android.os.Bundle;

import com.bridato.syncdrive.android.model.nab.Exceptions.NabException;
import com.bridato.syncdrive.android.ui.gui.activities.BaseDialogActivity;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer;
import com.minonia.android.util.Logger2;

public class SslErrorDialog extends BaseDialogActivity
{
    ErrorDisplayer.Factory errorDisplayerFactory;
    Logger2 log;
    private String LOG_TAG = "SslErrorDialog";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        superOnCreate(savedInstanceState);

        // Stops here when the base dialog activity reports that it has exited, so no dialog is
        // shown.
        if (getExited())
        {
            return;
        }

        log.d(LOG_TAG, "onCreate");

        ErrorDisplayer errorDisplayer = errorDisplayerFactory.create(this);
        NabException exception = new NabException(56);
        errorDisplayer.showErrorDialog(exception);
    }

    /**
     * Runs the base class onCreate, which onCreate calls first.
     */
    public void superOnCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
}

/*
 * Adapts result callbacks to paths: onSuccess forwards the path to onResult with null extras, so
 * onResult must accept a null Bundle.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.callback;

import android.os.Bundle;

import com.minonia.mobilecomponents.android.dvapi.repo.Path;

public abstract class PathCallback extends TaskBoundCallback<Path> {

    public abstract void onResult(Path pNewPath, Bundle pExtras);

    @Override
    public void onSuccess(Path pResult) {
        onResult(pResult, null);
    }
}

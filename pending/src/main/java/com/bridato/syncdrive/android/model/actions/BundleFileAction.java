package com.bridato.syncdrive.android.model.actions;

import android.os.Bundle;

/**
 * A file action that reports its result in a bundle (for example "updated_item_count").
 */
public interface BundleFileAction extends ActionFilter {

    /** The result of the action; null before it ran. */
    Bundle getResultBundle();
}

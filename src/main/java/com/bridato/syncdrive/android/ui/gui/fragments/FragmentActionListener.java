/*
 * Callback interface through which a fragment reports a chosen item, a change in whether anything
 * is selected, and a chosen path.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;

public interface FragmentActionListener {

    void onItemSelected(DescriptionItem descriptionItem);

    void onSelectionChanged(boolean hasSelection);

    void onPathSelected(Path path);
}

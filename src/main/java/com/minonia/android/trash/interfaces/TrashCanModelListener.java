package com.minonia.android.trash.interfaces;

import com.minonia.android.trash.ui.model.TrashCanModelImpl;

import java.util.HashMap;
import java.util.List;

/**
 * Loads the trash into the given view, and restores or purges items grouped by repository,
 * reporting back to the model.
 */
public interface TrashCanModelListener {
    void getItems(TrashCanView view);
    void restoreItems(HashMap<String, List<String>> items, TrashCanModelImpl model);
    void purgeItems(HashMap<String, List<String>> items, TrashCanModelImpl model);
}

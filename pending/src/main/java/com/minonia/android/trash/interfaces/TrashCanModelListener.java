package com.minonia.android.trash.interfaces;

import com.minonia.android.trash.ui.model.TrashCanModelImpl;

import java.util.HashMap;

/**
 * Gets the attached view and the model after fetch or refresh.
 */
public interface TrashCanModelListener {
    void onViewAttached(TrashCanView view);
    void onItemsFetched(HashMap headers, TrashCanModelImpl model);
    void onItemsRefreshed(HashMap headers, TrashCanModelImpl model);
}

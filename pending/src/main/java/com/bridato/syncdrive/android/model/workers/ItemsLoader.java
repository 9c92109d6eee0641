package com.bridato.syncdrive.android.model.workers;

import com.bridato.syncdrive.android.model.ModelException;

import java.util.ArrayList;

public interface ItemsLoader extends DescriptionQueryService {
    /**
     * The firstRun flag is passed through to the implementation; what it changes is left to the
     * implementation.
     */
    ArrayList fetchItems(ArrayList nodes, boolean firstRun) throws ModelException;
}

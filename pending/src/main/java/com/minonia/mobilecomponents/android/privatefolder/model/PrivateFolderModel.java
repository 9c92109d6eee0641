package com.minonia.mobilecomponents.android.privatefolder.model;

import com.bridato.syncdrive.android.model.transport.xml.ModelViewPresenter;
import com.minonia.mobilecomponents.android.privatefolder.util.CapturedImageFileContainer;

import java.util.ArrayList;

public interface PrivateFolderModel {

    void refresh();

    void removeItem(ModelViewPresenter item);

    void addItem(ModelViewPresenter item);

    /**
     * Raw list, so element types are not checked at compile time.
     */
    void setItems(ArrayList items);

    void updateItem(ModelViewPresenter item);

    /**
     * Unlike the other mutators, this takes captured file contents and a target folder rather than
     * one item.
     */
    void moveItem(CapturedImageFileContainer contents, ModelViewPresenter targetFolder);

    void selectItem(ModelViewPresenter item);

    boolean isEmpty();

    int getItemCount();
}

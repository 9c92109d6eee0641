package com.minonia.mobilecomponents.android.privatefolder.model;

import java.util.ArrayList;

import kotlin.Result;
import kotlin.j;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.k;

public interface PrivateFolderRepository {

    /**
     * Every operation reports back through a callback instead of a return value.
     */
    void moveItemsOut(ArrayList items, k onComplete);

    void makePrivate(
        PrivateFolderItem item,
        Function2<? super Result<Boolean>, ? super Integer, j> block
    );

    void syncPrivateFolder(k onComplete);

    void copyItems(ArrayList items, k onComplete);

    void deleteItems(ArrayList items, k onComplete);
}

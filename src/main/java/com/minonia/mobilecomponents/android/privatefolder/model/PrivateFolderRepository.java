/*
 * Repository operations that report back through Kotlin function callbacks. The bulk operations
 * take a raw ArrayList and a Function1. makePrivate handles one item and passes a Result<Boolean>
 * and an Integer to its Function2.
 */
package com.minonia.mobilecomponents.android.privatefolder.model;

import java.util.ArrayList;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

public interface PrivateFolderRepository {

    void moveItemsOut(ArrayList items, Function1 onComplete);

    void makePrivate(
        PrivateFolderItem item,
        Function2<? super Result<Boolean>, ? super Integer, Unit> block
    );

    void syncPrivateFolder(Function1 onComplete);

    void copyItems(ArrayList items, Function1 onComplete);

    void deleteItems(ArrayList items, Function1 onComplete);
}

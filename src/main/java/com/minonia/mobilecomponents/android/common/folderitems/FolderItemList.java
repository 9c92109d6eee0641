/*
 * Indexed list of folder items, with callbacks that receive a boolean and a Throwable.
 */
package com.minonia.mobilecomponents.android.common.folderitems;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface FolderItemList {
    void addLoadCallback(Function2<? super Boolean, ? super Throwable, Unit> loadCallback);

    int getCount();

    FolderItem getItem(int index);
}

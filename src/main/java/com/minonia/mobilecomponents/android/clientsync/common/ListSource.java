/*
 * Exposes a list of items and a separate list of failed items.
 */
package com.minonia.mobilecomponents.android.clientsync.common;

import java.util.ArrayList;

public interface ListSource<T> {

    ArrayList<T> getItems();

    ArrayList<T> getFailedItems();
}

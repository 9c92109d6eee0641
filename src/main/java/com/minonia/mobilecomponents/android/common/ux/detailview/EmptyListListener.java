/*
 * Callback with a single method, onEmptyList, for reporting an empty list.
 */
package com.minonia.mobilecomponents.android.common.ux.detailview;

public interface EmptyListListener {

    void onEmptyList();
    
}

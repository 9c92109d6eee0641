/*
 * Implemented by components that LogoutHelper.clearApplicationData wipes through clear().
 */
package com.minonia.android.features.logout;

public interface LogoutClearable  {

    void clear();
}

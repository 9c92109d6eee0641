package com.minonia.mobilecomponents.android.assetscanner.interfaces;

import java.util.ArrayList;

/**
 * Receives the new items from a scan; the list is untyped.
 */
public interface ResultsCallback {
    public abstract void onResults(ArrayList newItems);
}

/*
 * Empty marker interface with no methods; implementing it adds no behavior.
 */
package com.minonia.mobilecomponents.android.assetscanner.interfaces;

public interface AssetMarker {

}

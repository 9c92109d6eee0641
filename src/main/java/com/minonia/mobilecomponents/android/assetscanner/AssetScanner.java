/*
 * Empty final class with no fields or methods.
 */
package com.minonia.mobilecomponents.android.assetscanner;

public final class AssetScanner {
}

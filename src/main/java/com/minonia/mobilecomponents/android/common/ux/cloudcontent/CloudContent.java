/*
 * An empty final class with no fields or methods of its own.
 */
package com.minonia.mobilecomponents.android.common.ux.cloudcontent;

public final class CloudContent {
}

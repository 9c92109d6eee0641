/*
 * Empty final class that declares no members and cannot be extended.
 */
package com.minonia.mobilecomponents.android.common.ux.di;

public final class UxModule {
}

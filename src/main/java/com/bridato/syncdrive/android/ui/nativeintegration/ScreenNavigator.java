package com.bridato.syncdrive.android.ui.nativeintegration;

/**
 * The screen navigator binding handed out by ServiceProviderFactory2 (kind 2) after a null check.
 * Its callers use only the type.
 */
public class ScreenNavigator {
}

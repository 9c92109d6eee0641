/*
 * Declares a final class with no members, state or behavior.
 */
package com.minonia.android.ui.application;

public final class ApplicationMarker {}

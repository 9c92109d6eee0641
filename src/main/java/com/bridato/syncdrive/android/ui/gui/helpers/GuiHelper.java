/*
 * Defines an empty final class with no state or behaviour.
 */
package com.bridato.syncdrive.android.ui.gui.helpers;

public final class GuiHelper {}

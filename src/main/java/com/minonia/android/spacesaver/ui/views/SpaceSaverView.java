/*
 * Marker interface with no members; implementing it adds no behavior.
 */
package com.minonia.android.spacesaver.ui.views;

public interface SpaceSaverView {
}

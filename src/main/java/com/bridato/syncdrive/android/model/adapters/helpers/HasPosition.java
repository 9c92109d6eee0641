/*
 * Contract for any object that can report an integer position.
 */
package com.bridato.syncdrive.android.model.adapters.helpers;

public interface HasPosition {
    int getPosition();
}

/*
 * Marks a native integration that also supplies an intent action for music.
 */
package com.bridato.syncdrive.android.model.gui.nativeintegration;

public interface MusicNativeIntegration extends NativeIntegration {

    public String getActionMusic();
}

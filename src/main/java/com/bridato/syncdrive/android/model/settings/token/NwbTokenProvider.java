package com.bridato.syncdrive.android.model.settings.token;

/**
 * Supplies the NWB token appended to remote file links.
 */
public interface NwbTokenProvider {

    String getNwbToken();
}

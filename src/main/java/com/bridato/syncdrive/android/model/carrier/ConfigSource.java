package com.bridato.syncdrive.android.model.carrier;

import com.bridato.syncdrive.android.network.model.snc.SncConfig;

/**
 * A config file to download: the SNC config that names its URLs, and the content once written.
 */
public interface ConfigSource {

    SncConfig getSncConfig();

    byte[] getContent();
}

package com.bridato.syncdrive.android.model.carrier;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a downloaded carrier or global config file into its config source.
 */
public interface CarrierFileWriter {

    void write(ConfigSource file, InputStream in) throws IOException;
}

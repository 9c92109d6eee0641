package com.bridato.syncdrive.android.model.util;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * The stream of a stored config file.
 */
public class ConfigStream extends FilterInputStream {

    public ConfigStream(InputStream in) {
        super(in);
    }
}

package com.bridato.syncdrive.android.model.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the stream of a file given by its location.
 */
public interface FileStreamFactory {

    InputStream openStream(String location) throws IOException;
}

/*
 * Exposes an InputStream along with open and close calls around it.
 */
package com.minonia.syncdrive.android.image.network;

import java.io.InputStream;

public interface StreamSource
{
    void open();

    InputStream getStream();

    void close();
}

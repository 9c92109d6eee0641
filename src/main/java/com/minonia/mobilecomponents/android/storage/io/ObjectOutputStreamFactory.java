/*
 * Contract for wrapping an in-memory byte buffer in a tracked object output stream.
 */
package com.minonia.mobilecomponents.android.storage.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public interface ObjectOutputStreamFactory {
	TrackedObjectOutputStream createStream(ByteArrayOutputStream byteOut) throws IOException;
}

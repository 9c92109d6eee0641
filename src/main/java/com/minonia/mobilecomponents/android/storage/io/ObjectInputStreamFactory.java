/*
 * Contract for wrapping in-memory bytes in a tracked object input stream.
 */
package com.minonia.mobilecomponents.android.storage.io;

import java.io.ByteArrayInputStream;

public interface ObjectInputStreamFactory {
	TrackedObjectInputStream createStream(ByteArrayInputStream inputStream);
}

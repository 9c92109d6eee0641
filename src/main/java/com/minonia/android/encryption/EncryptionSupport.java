/*
 * An empty final class; EncryptionProvider returns new instances of it.
 */
package com.minonia.android.encryption;

public final class EncryptionSupport {
}

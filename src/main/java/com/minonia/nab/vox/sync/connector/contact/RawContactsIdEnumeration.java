/*
 * Adds nothing to DefaultRawIdEnumeration and cannot be subclassed.
 */
package com.minonia.nab.vox.sync.connector.contact;

public final class RawContactsIdEnumeration extends DefaultRawIdEnumeration {
}

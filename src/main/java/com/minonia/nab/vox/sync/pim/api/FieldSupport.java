/*
 * Reports per field whether it has attributes and which are supported.
 */
package com.minonia.nab.vox.sync.pim.api;

public interface FieldSupport {
    boolean hasAttributes(int field);

    boolean isSupported(int field, int attributeIndex);

    boolean[] getSupportedComponents(int field);
}

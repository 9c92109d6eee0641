/*
 * Extends PimObject with no further methods, giving a distinct type.
 */
package com.minonia.nab.vox.sync.pim.api;

public interface ExtendedPimObject extends PimObject {
}

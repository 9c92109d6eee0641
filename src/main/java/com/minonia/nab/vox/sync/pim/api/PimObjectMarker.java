/*
 * Declares no methods, so it serves purely as a type tag.
 */
package com.minonia.nab.vox.sync.pim.api;

public interface PimObjectMarker {
}

/*
 * Empty type with no state; ClientState keeps an array of them in tags.
 */
package com.minonia.nab.vox.sync.engine.engineclient;

public final class SyncMarker {
}

/*
 * Receives parsing events: start and end tags with page, text, and raw bytes.
 */
package com.minonia.nab.vox.sync.engine.parser;

import com.minonia.nab.vox.sync.engine.engineclient.SyncException;

public interface SyncHandler {
	public void onData(byte[] data);

	public void onEndTag(int cpToken, int page) throws SyncException;

	public void onText(String text);

	public void onStartTag(int cpToken, int page);

}

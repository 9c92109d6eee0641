/*
 * Holds a parser, a command record and the current request; only currentRequest is public.
 */
package com.minonia.nab.vox.sync.engine.engineclient;

import com.minonia.nab.vox.sync.engine.parser.CommandRecord;
import com.minonia.nab.vox.sync.engine.parser.IncomingCommand;

public final class SyncState {

	IncomingCommand parser;

	CommandRecord buffer;

	public SyncRequest currentRequest;

}

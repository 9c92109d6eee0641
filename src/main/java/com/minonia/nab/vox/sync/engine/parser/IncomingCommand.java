package com.minonia.nab.vox.sync.engine.parser;

/**
 * A command read from a message and identified by its numeric id.
 */
public final class IncomingCommand extends BaseCommand {
	public int id;
	public int cmdId;
	public boolean noResponse;
	public boolean archive;
	/** The name of the data repository a Search is sent to (its Target). */
	public String targetName;

	public IncomingCommand(int commandId) {
		id = commandId;
	}
}

package com.minonia.nab.vox.sync.engine.parser;

/**
 * Pairs a token code with the code page it belongs to.
 */
public final class CodeEntry {
	public int code;
	public byte page;

	public CodeEntry(int entry, byte codePage){
		this.code = entry;
		this.page = codePage;
	}
}

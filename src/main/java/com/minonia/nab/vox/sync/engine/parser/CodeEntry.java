/*
 * Pairs an int token with a byte code value.
 */
package com.minonia.nab.vox.sync.engine.parser;

public final class CodeEntry {
	public int token;
	public byte code;

	public CodeEntry(int entry, byte codePage){
		this.token = entry;
		this.code = codePage;
	}
}

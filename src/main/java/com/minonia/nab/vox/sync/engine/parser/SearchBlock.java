package com.minonia.nab.vox.sync.engine.parser;

/**
 * Holds the inputs for writeSearchBlock. Null strings and an empty filter are not written.
 */
public final class SearchBlock {
	public int count;
	public TextPair firstPair;
	public String filter;
	public String keyword;
	public int limit;
	public MetaInfo meta;
	public TextPair secondPair;
	public String schema;
	public String source;
}

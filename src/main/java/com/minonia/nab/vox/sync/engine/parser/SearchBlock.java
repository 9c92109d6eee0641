package com.minonia.nab.vox.sync.engine.parser;

/**
 * Holds the inputs for writeSearchBlock. Null strings and an empty respUri are not written.
 */
public final class SearchBlock {
	public int msgId;
	public TextPair target;
	public String respUri;
	public String verDtd;
	public int maxMsgSize;
	public MetaInfo credential;
	public TextPair source;
	public String verProto;
	public String sessionId;
}

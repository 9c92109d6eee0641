package com.minonia.nab.vox.sync.engine.parser;

import com.minonia.android.util.Logger2;
import java.util.ArrayList;
import java.util.Stack;

/**
 * Holds the parser state common to all handlers: a stack of frames, one per open element, and the
 * latest start tag.
 */
public abstract class BaseHandler {
	protected Logger2 logger;
	protected ParseFrame currentFrame;
	protected Stack<ParseFrame> frameStack;
	protected int lastTag;

	/**
	 * One open element during parsing, with its tag, its value and the children gathered so far.
	 */
	public static final class ParseFrame {
		protected ArrayList<Object> pending;
		public int tag;
		public Object value;
		
		public ParseFrame(Object value, int tag) {
			this.pending = new ArrayList<Object>();
			this.value = value;
			this.tag = tag;
		}
	}

	public BaseHandler(Logger2 logger) {
		this.logger = logger;
		this.lastTag = 0;
		this.frameStack = new Stack<ParseFrame>();
		this.currentFrame = null;
	}
}

package com.minonia.mobilecomponents.android.thumbnailmanager.io;

import java.io.BufferedInputStream;
import java.io.InputStream;

/**
 * this subclass of BufferedInputStream provide the following scenario with its public methods
 * 1. independent buffering 2. allow re init the inputstream 3.clear the internal state.
 */
public final class ReusableBufferedStream extends BufferedInputStream 
{

	/**
	 * clear the state of the object by setting all fields of the class to initial values of superClass.
	 */
	public final void clearState() {

		// Resetting count and pos drops any bytes buffered from the previous stream, so they are
		// never read as part of the new one.
		count     = 0;
		marklimit = 0;
		// -1 means no mark is set, as in a freshly built BufferedInputStream.
		markpos   = -1;
		pos       = 0;
	}


	/**
	 * Set the input stream for this object.
	 * This method in used to allow object multiplex.
	 * @param is input stream to set
	 */
	public final void setInputStream(final InputStream is) {

		in = is;
	}


	/**
	 * vanilla constructor of the BufferedInputStream for passing our parameters
	 * 
	 * @param in
	 *            - input stream
	 * @param size
	 *            - buffer size
	 */
	public ReusableBufferedStream(final InputStream in, final int size) {

		// The buffer of the given size is kept across reuse; only the fields reset in clearState
		// change between streams.
		super(in, size);
	}
}

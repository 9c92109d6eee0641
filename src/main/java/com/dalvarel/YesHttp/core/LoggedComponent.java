/*
 * Base for classes logging through an optional request logger; log drops messages when none is
 * set.
 */
package com.dalvarel.YesHttp.core;

public abstract class LoggedComponent {

	protected BaseRequest request;

	protected Request.RequestLogger log;

	protected final void log(String message) {

		if (log == null) {
			return;
		}

		log.info(message);
	}

}

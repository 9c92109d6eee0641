/*
 * Merges the extras of the Intent stored under the OP_TRIGGER property into the event's own
 * property table.
 */
package com.torsavio.android.sync.service.impl.handler;

import android.content.Intent;
import android.os.Bundle;

import com.torsavio.android.handler.BaseEventHandler;
import com.torsavio.dsp.framework.HandlerContext;
import com.torsavio.dsp.service.event.ServiceEvent;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

/**
 * Copies the extras of the triggering intent into the event properties.
 */
public class AndroidEventPropertyHandler extends BaseEventHandler {
	
	private static final String LOG_TAG = "AndroidEventPropertyHandler";
	
    public AndroidEventPropertyHandler() {
        super("sp/action/eventProperty/complete");
    }

	/**
	 * Copies every non-null bundle value into the table and overwrites keys already present. Null
	 * values are skipped because Hashtable rejects them.
	 */
	private void bundleToHashtable(Hashtable<String, Object> hashtable,
			Bundle bundle) {
		Set<String> keys = bundle.keySet();
		Iterator<String> it = keys.iterator();
		while (it.hasNext()) {
			String key = it.next();
			Object value = bundle.get(key);
			if (value != null) {
				hashtable.put(key, value);
			}
		}
	}

	@Override
	protected void handleEventInternal(ServiceEvent serviceEvent,
			HandlerContext handlerContext) {
		Intent alarmIntent = (Intent) serviceEvent.getProperty("OP_TRIGGER");

		// Nothing is copied when there is no trigger Intent, no extras bundle, or an empty one.
		if (alarmIntent != null && alarmIntent.getExtras() != null && !alarmIntent.getExtras().isEmpty()) {
			log.d(LOG_TAG, "AndroidEventPropertyHandler|VAR: intent " + alarmIntent);

			//extract Intent extras and put them into Hashtable
			bundleToHashtable(serviceEvent.getProperties(), alarmIntent.getExtras());
		}
	}
}

package com.torsavio.android.handler;

/**
 * Event handler base for handlers that answer on their own response topic (or on the event itself
 * when there is none); all the framework wiring is done by {@link BaseEventHandler}.
 */
public abstract class AbstractEventHandler extends BaseEventHandler {

    protected AbstractEventHandler(String responseTopic) {
        super(responseTopic);
    }
}

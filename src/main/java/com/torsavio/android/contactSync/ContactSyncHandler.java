package com.torsavio.android.contactSync;

import com.torsavio.android.handler.BaseEventHandler;
import com.torsavio.dsp.framework.HandlerContext;
import com.torsavio.dsp.service.event.ServiceEvent;

/**
 * Registered by SystemRegistration under its own type and as the event handler of its start and end topics. The first commit holds only its registration, not the handling of its events.
 */
public class ContactSyncHandler extends BaseEventHandler {

    /**
     * Topic of the start of a contact sync.
     */
    public static final String TOPIC_SYNC_START = ContactSyncHandler.class.getName() + "/sync_start";

    /**
     * Topic of the end of a contact sync.
     */
    public static final String TOPIC_SYNC_END = ContactSyncHandler.class.getName() + "/sync_end";

    public ContactSyncHandler() {
        super(null);
    }

    @Override
    protected void handleEventInternal(ServiceEvent serviceEvent, HandlerContext handlerContext) {
    }
}

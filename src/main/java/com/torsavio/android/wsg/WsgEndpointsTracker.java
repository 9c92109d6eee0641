package com.torsavio.android.wsg;

import com.torsavio.android.handler.BaseEventHandler;
import com.torsavio.dsp.framework.HandlerContext;
import com.torsavio.dsp.service.event.ServiceEvent;

/**
 * Registered by SystemRegistration under its own type and as the event handler of its start and end topics. The first commit holds only its registration, not the handling of its events.
 */
public class WsgEndpointsTracker extends BaseEventHandler {

    /**
     * Topic of the start of an endpoints request.
     */
    public static final String TOPIC_ENDPOINTS_START = WsgEndpointsTracker.class.getName() + "/endpoints_start";

    /**
     * Topic of the end of an endpoints request.
     */
    public static final String TOPIC_ENDPOINTS_END = WsgEndpointsTracker.class.getName() + "/endpoints_end";

    public WsgEndpointsTracker() {
        super(null);
    }

    @Override
    protected void handleEventInternal(ServiceEvent serviceEvent, HandlerContext handlerContext) {
    }
}

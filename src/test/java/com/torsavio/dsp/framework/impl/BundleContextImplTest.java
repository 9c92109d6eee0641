/*
 * Drives BundleContextImpl directly: a helper registers recording event handlers under the
 * EventHandler name with a topic, a priority and an optional fail-events flag, and the tests
 * dispatch events and look services up. The shared calls list records each handler run as name and
 * stage, so its order shows dispatch order. Dispatch runs handlers by descending priority, and
 * once a handler sets status 3 only handlers flagged for failed events still run. Lookups cover
 * managed services built from a class name, priority among services of one name, and factories
 * that make a new object per lookup.
 */
package com.torsavio.dsp.framework.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.torsavio.dsp.framework.HandlerContext;
import com.torsavio.dsp.framework.ServiceFactory;
import com.torsavio.dsp.service.event.EventHandler;
import com.torsavio.dsp.service.event.ServiceEvent;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/** The sync service registers its handlers and services in the bundle context and runs events through it. */
public class BundleContextImplTest {

    /**
     * Static, so it outlives a single test; each test that reads it clears it first.
     */
    private static final List<String> calls = new ArrayList<>();

    private static ServiceRegistrationImpl handler(BundleContextImpl context, String name, int priority,
            boolean failEvents, boolean fails) {
        // The anonymous handler captures name and fails, so each registration records its own
        // label and only the chosen one fails.
        ServiceRegistrationImpl registration = context.registerService(new EventHandler() {
            @Override
            public void handleEvent(ServiceEvent event, HandlerContext handlerContext) {
                calls.add(name + ":" + handlerContext.getStage());
                if (fails) {
                    // Status 3 is what the dispatch test treats as failure: handlers later in
                    // priority order are skipped unless they carry the fail-events flag.
                    event.setStatus(3);
                }
            }
        }, EventHandler.class.getName());
        // Only events whose topic is listed here reach the handler.
        registration.setProperty("event.topics", new String[] {"sp/action/sync"});
        registration.setPriority(priority);
        if (failEvents) {
            registration.setProperty("event.handle.fail.events", Boolean.TRUE);
        }
        return registration;
    }

    @Test
    public void handlersRunByPriorityAndOnlyFailHandlersSeeAFailedEvent() {
        // Priorities 50, 40, -5 and -10 give the order trigger, stage, stats, post; stage fails,
        // so stats is skipped and post, flagged for failed events, still runs.
        calls.clear();
        BundleContextImpl context = new BundleContextImpl();
        handler(context, "post", -10, true, false);
        handler(context, "trigger", 50, false, false);
        handler(context, "stats", -5, false, false);
        handler(context, "stage", 40, false, true);

        ServiceEvent event = new ServiceEvent("sp/action/sync", null, new Hashtable<String, Object>(), null, null);
        context.dispatchEvent(event);

        // getStage returns null for every handler in this plain dispatch.
        assertEquals("[trigger:null, stage:null, post:null]", calls.toString());
        // All handlers have already run when dispatchEvent returns, and waitForResult hands back
        // the event itself.
        assertSame(event, event.waitForResult());
        // The code reported is the status 3 set by the failing stage handler.
        assertEquals(3, event.getCode());
    }

    @Test
    public void eventsOfOtherTopicsReachNoHandler() {
        calls.clear();
        BundleContextImpl context = new BundleContextImpl();
        handler(context, "trigger", 50, false, false);

        // The properties are null here; with no handler on this topic nothing reads them.
        context.dispatchEvent(new ServiceEvent("sp/action/reset", null, null, null, null));

        assertTrue(calls.isEmpty());
    }

    @Test
    public void managedServicesAreFoundByPidAndServicesByType() {
        BundleContextImpl context = new BundleContextImpl();
        // The context builds a Worker from its class name and registers it as a Runnable under the
        // pid; the property set on the returned registration is read back through the pid's
        // handler context.
        context.registerManagedService(Runnable.class.getName(), Worker.class.getName(), -1, "worker.pid")
                .setProperty("pageSize", 100);
        context.registerService(new StringBuilder("first"), CharSequence.class.getName());
        // The second registration wins getService through its priority of 10; the first has none
        // set.
        context.registerService(new StringBuilder("second"), CharSequence.class.getName()).setPriority(10);

        HandlerContext managed = context.getHandlerContext("worker.pid");
        assertEquals(100, managed.getProperty("pageSize"));
        assertTrue(managed.getService() instanceof Worker);
        // The managed instance is also found under its own class name, and the same object comes
        // back.
        assertSame(managed.getService(), context.getService(Worker.class.getName()));
        assertEquals("second", context.getService(CharSequence.class.getName()).toString());
        // getHandlers returns every registration for the name, not only the highest-priority one.
        assertEquals(2, context.getHandlers(CharSequence.class.getName()).length);
    }

    @Test
    public void aServiceFactoryHandsOutWhatItMakes() {
        BundleContextImpl context = new BundleContextImpl();
        // The factory is registered as the service, and getService asks it for an object on each
        // lookup instead of returning the factory.
        context.registerService(new Factory(), Object.class.getName());

        Object first = context.getService(Object.class.getName());
        Object second = context.getService(Object.class.getName());

        assertTrue(first instanceof StringBuilder);
        assertNotSame(first, second);
    }

    /** A service the context creates from its class name. */
    public static final class Worker implements Runnable {
        /**
         * run does nothing; only the instance's type and identity are checked.
         */
        @Override
        public void run() {
        }
    }

    private static final class Factory implements ServiceFactory {
        @Override
        public Object getService() {
            // A new StringBuilder per call is why the two lookups return different objects.
            return new StringBuilder();
        }
    }
}

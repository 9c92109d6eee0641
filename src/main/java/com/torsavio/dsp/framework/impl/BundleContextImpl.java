package com.torsavio.dsp.framework.impl;

import com.torsavio.dsp.framework.BundleActivator;
import com.torsavio.dsp.framework.BundleComponent;
import com.torsavio.dsp.framework.BundleContext;
import com.torsavio.dsp.framework.FrameworkEventListener;
import com.torsavio.dsp.framework.HandlerContext;
import com.torsavio.dsp.service.event.EventHandler;
import com.torsavio.dsp.service.event.ServiceEvent;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The framework's service registry and event bus. Services are registered under an interface name
 * (as objects or as class names created and started on first use); a lookup takes the registration
 * of highest priority, the earliest on a tie. Events go to the {@link EventHandler}s whose
 * "event.topics" list their name, highest priority first; once the event has failed (status 3)
 * only handlers with "event.handle.fail.events" still get it.
 */
public class BundleContextImpl implements BundleContext {

    private static final String EVENT_TOPICS = "event.topics";

    private static final String HANDLE_FAIL_EVENTS = "event.handle.fail.events";

    private final List<ServiceRegistrationImpl> registrations = new ArrayList<>();

    private final Map<String, Object> instancesByClass = new HashMap<>();

    private final Hashtable<String, Object> properties = new Hashtable<>();

    private final ExecutorService publisher = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable);
        thread.setDaemon(true);
        return thread;
    });

    private FrameworkEventListener syncManager;

    private long registrationCount;

    private static final Comparator<ServiceRegistrationImpl> BY_PRIORITY = (a, b) -> {
        int c = Integer.compare(b.getPriority(), a.getPriority());
        return c != 0 ? c : Long.compare(a.getOrder(), b.getOrder());
    };

    /*
     * Registration
     */

    /**
     * Registers an object, or the name of a class to create on first use, under an interface name.
     */
    public ServiceRegistrationImpl registerService(Object serviceOrClassName, String interfaceName) {
        return register(interfaceName, serviceOrClassName, null, 0);
    }

    /**
     * Same as {@link #registerService(Object, String)} with the interface name first.
     */
    public ServiceRegistrationImpl registerServiceByInterface(String interfaceName, Object serviceOrClassName) {
        return register(interfaceName, serviceOrClassName, null, 0);
    }

    /**
     * Registers a class under an interface name with the PID its configuration is looked up by.
     */
    public ServiceRegistrationImpl registerManagedService(String interfaceName, String className, int priority,
            String pid) {
        return register(interfaceName, className, pid, priority);
    }

    private synchronized ServiceRegistrationImpl register(String interfaceName, Object serviceOrClassName, String pid,
            int priority) {
        ServiceRegistrationImpl registration = new ServiceRegistrationImpl(this, interfaceName, serviceOrClassName,
                pid, priority, registrationCount++);
        registrations.add(registration);
        return registration;
    }

    public void setSyncManager(FrameworkEventListener syncManager) {
        this.syncManager = syncManager;
    }

    FrameworkEventListener getSyncManager() {
        return syncManager;
    }

    /*
     * Properties
     */

    void setProperties(Map<String, Object> configProperties) {
        properties.putAll(configProperties);
    }

    /**
     * @return the framework property of that name when it is a string, else null
     */
    public String getProperty(String name) {
        Object value = properties.get(name);
        return value instanceof String ? (String) value : null;
    }

    Object getFrameworkProperty(String name) {
        return properties.get(name);
    }

    /*
     * Lookup
     */

    /**
     * @return the service of highest priority registered under the name, or else the first one
     *         whose class is of that type; a {@link com.torsavio.dsp.framework.ServiceFactory}
     *         gives what it hands out; null when there is none
     */
    public Object getService(String name) {
        HandlerContext handler = getHandler(name);
        if (handler != null) {
            return handler.getService();
        }
        Class<?> type = loadClass(name);
        if (type != null) {
            for (ServiceRegistrationImpl registration : sortedRegistrations()) {
                Class<?> implementation = loadClass(registration.getClassName());
                if (implementation != null && type.isAssignableFrom(implementation)) {
                    Object service = new HandlerContext(registration).getService();
                    if (service != null) {
                        return service;
                    }
                }
            }
        }
        return null;
    }

    /**
     * @return the registration of highest priority under the interface name, or null
     */
    public HandlerContext getHandler(String interfaceName) {
        HandlerContext[] handlers = getHandlers(interfaceName);
        return handlers.length > 0 ? handlers[0] : null;
    }

    /**
     * @return every registration under the interface name, highest priority first
     */
    public HandlerContext[] getHandlers(String interfaceName) {
        List<HandlerContext> result = new ArrayList<>();
        for (ServiceRegistrationImpl registration : sortedRegistrations()) {
            if (interfaceName != null && interfaceName.equals(registration.getInterfaceName())) {
                result.add(new HandlerContext(registration));
            }
        }
        return result.toArray(new HandlerContext[0]);
    }

    /**
     * @return the registration of that PID, or else the one of highest priority under that
     *         interface name; null when there is none
     */
    public HandlerContext getHandlerContext(String pidOrInterfaceName) {
        for (ServiceRegistrationImpl registration : sortedRegistrations()) {
            if (pidOrInterfaceName != null && pidOrInterfaceName.equals(registration.getPid())) {
                return new HandlerContext(registration);
            }
        }
        return getHandler(pidOrInterfaceName);
    }

    private synchronized List<ServiceRegistrationImpl> sortedRegistrations() {
        List<ServiceRegistrationImpl> sorted = new ArrayList<>(registrations);
        sorted.sort(BY_PRIORITY);
        return sorted;
    }

    /*
     * Events
     */

    /**
     * Delivers the event to its handlers on the calling thread and marks it completed.
     */
    public void dispatchEvent(ServiceEvent event) {
        for (ServiceRegistrationImpl registration : sortedRegistrations()) {
            if (!EventHandler.class.getName().equals(registration.getInterfaceName())
                    || !listsTopic(registration.getProperty(EVENT_TOPICS), event.getName())) {
                continue;
            }
            if (3 == event.getStatus() && !Boolean.TRUE.equals(registration.getProperty(HANDLE_FAIL_EVENTS))) {
                continue;
            }
            Object handler = registration.getService();
            if (handler instanceof EventHandler) {
                try {
                    ((EventHandler) handler).handleEvent(event, new HandlerContext(registration));
                } catch (RuntimeException e) {
                    event.setStatus(3);
                    event.setProperty("exception", e);
                }
            }
        }
        event.setCompleted();
    }

    /**
     * Same as {@link #dispatchEvent(ServiceEvent)}.
     */
    public void dispatch(ServiceEvent event) {
        dispatchEvent(event);
    }

    /**
     * Delivers the event to its handlers on the framework's event thread, in publishing order.
     */
    public void publishEvent(final ServiceEvent event) {
        publisher.execute(() -> dispatchEvent(event));
    }

    private static boolean listsTopic(Object topics, String name) {
        if (name == null) {
            return false;
        }
        if (topics instanceof String[]) {
            return Arrays.asList((String[]) topics).contains(name);
        }
        return name.equals(topics);
    }

    /*
     * Creation of services registered by class name
     */

    /**
     * Creates the service of that class once (a class registered under several names shares one
     * object), with its (BundleContext) constructor or else its no-argument one, and starts it.
     */
    Object createService(String className) {
        synchronized (instancesByClass) {
            Object service = instancesByClass.get(className);
            if (service != null) {
                return service;
            }
            Class<?> type = loadClass(className);
            if (type == null) {
                return null;
            }
            try {
                try {
                    Constructor<?> constructor = type.getConstructor(BundleContext.class);
                    service = constructor.newInstance(this);
                } catch (NoSuchMethodException e) {
                    service = type.getConstructor().newInstance();
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                return null;
            }
            instancesByClass.put(className, service);
            if (service instanceof BundleActivator) {
                ((BundleActivator) service).start(this);
            } else if (service instanceof BundleComponent) {
                ((BundleComponent) service).start(this);
            }
            return service;
        }
    }

    private static Class<?> loadClass(String name) {
        if (name == null) {
            return null;
        }
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }
}

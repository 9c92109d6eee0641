package com.torsavio.dsp.service.event;

import java.util.Hashtable;

/**
 * An event of the service framework: a topic name, its properties, a status (0 while all goes
 * well, 3 once it failed), the sender it answers to and an id, and the response a handler sets.
 * Whoever dispatched it can wait for its result.
 */
public class ServiceEvent {

    private final String name;

    private final Object source;

    private final Hashtable<String, Object> properties;

    private int status;

    private final Object target;

    private final Object id;

    private ServiceEvent response;

    private Object data;

    private boolean completed;

    public ServiceEvent(String name, Object source, Hashtable<String, Object> properties, Object target, Object id) {
        this(name, source, properties, 0, target, id);
    }

    public ServiceEvent(String name, Object source, Hashtable<String, Object> properties, int status, Object target,
            Object id) {
        this.name = name;
        this.source = source;
        this.properties = properties != null ? properties : new Hashtable<String, Object>();
        this.status = status;
        this.target = target;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getTopic() {
        return name;
    }

    public String getAction() {
        return name;
    }

    public Object getSource() {
        return source;
    }

    public Object getTarget() {
        return target;
    }

    public Object getSender() {
        return target;
    }

    public Object getId() {
        return id;
    }

    public Object getCallback() {
        return id;
    }

    public Hashtable<String, Object> getProperties() {
        return properties;
    }

    public Object getProperty(String key) {
        return properties.get(key);
    }

    /**
     * Sets a property; a null value removes it.
     */
    public void setProperty(String key, Object value) {
        if (value == null) {
            properties.remove(key);
        } else {
            properties.put(key, value);
        }
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The result code: the status the handlers left.
     */
    public int getCode() {
        return status;
    }

    public ServiceEvent getResponse() {
        return response;
    }

    public void setResponse(ServiceEvent response) {
        this.response = response;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * Marks the event as handled and wakes whoever waits for its result.
     */
    public synchronized void setCompleted() {
        completed = true;
        notifyAll();
    }

    /**
     * Waits until every handler has had the event, then returns the response, or the event itself
     * when no handler set one.
     */
    public synchronized ServiceEvent waitForResult() {
        while (!completed) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return response != null ? response : this;
    }
}

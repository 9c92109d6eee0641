package com.minonia.android.features.appfeedback.appevent;

import android.annotation.SuppressLint;

import com.minonia.android.utils.TimestampFormatter;

import java.io.Serializable;

/**
 * Container to hold an application event for the feedback feature.
 */
public class AppEvent implements Serializable {
    /**
     * UID for serialization.
     */
    private static final long serialVersionUID = -3944060101747965831L;
    
    /**
     * Name identifying the event.
     */
    private final String name;
    
    /**
     * Time in milliseconds when the event occurred.
     */
    private final long time;
    
    /**
     * Weight associated with the event.
     */
    private final int weight;
    
    /**
     * Build an <link>AppEvent</link> object from raw pieces.
     * 
     * @param name
     *            Name identifying the event.
     * @param time
     *            Time in milliseconds when the event occurred.
     * @param weight
     *            An arbitrary int to indicate the weight of the event.
     */
    public AppEvent(final String name, final long time, final int weight) {
        this.name = name;
        this.time = time;
        this.weight = weight;
    }
    
    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof AppEvent)) {
            return false;
        }
        
        AppEvent other = (AppEvent) obj;
        
        boolean equals = name.equals(other.name);
        equals &= weight == other.weight;
        equals &= time == other.time;
        
        return equals;
    }
    
    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + weight;
        result = 31 * result + (int) (time ^ (time >>> 32));
        return result;
    }
    
    @SuppressLint("DefaultLocale")
    public String getDebugString() {
        StringBuilder buff = new StringBuilder();
        // Output looks like "launch:5:" followed by the formatted timestamp; the order is name,
        // then weight, then time.
        buff.append(String.format("%s:%d:%s", name, weight, TimestampFormatter.formatTimestamp(time)));
        return buff.toString();
    }
    
    public String getName() {
        return name;
    }
    
    public long getTime() {
        return time;
    }
    
    public int getWeight() {
        return weight;
    }
    
    @Override
    public String toString() {
        return getDebugString();
    }
}

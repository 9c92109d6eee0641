package com.talradex.internal;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.math.BigDecimal;

/**
 * A number kept as its JSON text and parsed when read. Also holds the handler that the records of
 * {@link KernelPayloadInstance} are posted to.
 */
public final class MatchesConfig extends Number {

    private static Handler handler;

    private final String value;

    /**
     * The handler that writes the posted records to the log, on its own thread; created on first use.
     */
    public static synchronized Handler m_() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("APIGuard");
            thread.start();
            handler = new Handler(thread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    Log.d("APIGuard", String.valueOf(msg.obj));
                }
            };
        }
        return handler;
    }

    public MatchesConfig(String value) {
        this.value = value;
    }

    @Override
    public int intValue() {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            try {
                return (int) Long.parseLong(value);
            } catch (NumberFormatException e2) {
                return new BigDecimal(value).intValue();
            }
        }
    }

    @Override
    public long longValue() {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return new BigDecimal(value).longValue();
        }
    }

    @Override
    public float floatValue() {
        return Float.parseFloat(value);
    }

    @Override
    public double doubleValue() {
        return Double.parseDouble(value);
    }

    @Override
    public String toString() {
        return value;
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof MatchesConfig && value.equals(((MatchesConfig) obj).value);
    }
}

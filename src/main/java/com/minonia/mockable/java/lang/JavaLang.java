package com.minonia.mockable.java.lang;

/**
 * Instance wrapper around java.lang object creation, so that callers can be handed a replacement.
 */
public class JavaLang {

    public StringBuilder createStringBuilder() {
        return new StringBuilder();
    }
}

package com.torsavio.syncml.sdk.configurator;

import com.torsavio.syncml.sdk.F1Exception;

/**
 * The sync configuration asks for something the SDK does not support.
 */
public class ConfigurationException extends F1Exception {

    public ConfigurationException(String message) {
        super(message);
    }

    @Override
    protected String getName() {
        return "ConfigurationException";
    }
}

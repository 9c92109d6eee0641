package com.torsavio.syncml.sdk.datacodecs;

/**
 * Registration name of the data coder service that encodes and decodes item data.
 */
public interface DataCoder {
}

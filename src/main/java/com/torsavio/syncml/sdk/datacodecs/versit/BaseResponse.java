package com.torsavio.syncml.sdk.datacodecs.versit;

/**
 * Base of the response beans.
 */
public class BaseResponse {
}

/*
 * Defines the callback that streams a request body into the connection's output.
 */
package com.dalvarel.YesHttp.core;

import java.io.OutputStream;

public interface BodyWriter {
    void writeBody(OutputStream os) ;
}

/*
 * A device-info callback with no behaviour of its own, created for each update request.
 */
package com.att.astb.lib.util;

import com.att.astb.lib.comm.util.handler.DeviceInfoCallback;

final class EmptyResponseHandler implements DeviceInfoCallback {
    public EmptyResponseHandler() {
    }
}

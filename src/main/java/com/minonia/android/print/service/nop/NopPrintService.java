/*
 * Print service implementation with no state and no behaviour.
 */
package com.minonia.android.print.service.nop;

import com.minonia.android.print.service.api.PrintService2;

public final class NopPrintService implements PrintService2 {

    public NopPrintService() {
    }
}

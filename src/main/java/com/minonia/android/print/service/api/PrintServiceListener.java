package com.minonia.android.print.service.api;

/**
 * Told by the print service whether the screen that started it should now finish.
 */
public interface PrintServiceListener {

    void setFinishFlag(boolean shouldFinish);
}

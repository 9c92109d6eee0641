package com.bridato.syncdrive.android.model.util.sync.dv;

import android.content.SyncResult;
import android.os.Bundle;

/**
 * Runs one sync with the options in extras and records its outcome in syncResult.
 */
public interface SyncRunner {

    void runSync(Bundle extras, SyncResult syncResult);
}

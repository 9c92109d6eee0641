package com.minonia.mobilecomponents.android.common.ux.components.backup.model;

import androidx.compose.runtime.b1;
import androidx.compose.runtime.b2;
import androidx.compose.runtime.d1;
import androidx.compose.runtime.h2;
import androidx.compose.runtime.y0;

import com.minonia.mobilecomponents.android.common.service.MobileService;

public class BackupViewState {
    private final d1 enabledState;
    private final d1 titleState;
    private final d1 descriptionState;
    private final b1 progressState;

    public BackupViewState() {
        // Everything starts disabled with empty text until a capability update fills it in.
        this.enabledState = h2.h(false);
        this.titleState = h2.h("");
        this.descriptionState = h2.h("");
        // A progress of -1 stands for no progress yet, before any backup update arrives.
        progressState = b2.b(-1);
    }

    /**
     * Does nothing here, so this state only changes if a subclass overrides this method.
     */
    public void onCapabilityChanged(MobileService capability) {

    }

    public final d1 getEnabledState() {
        return this.enabledState;
    }

    public final y0<String> getTitle() {
        return this.titleState;
    }


    public final d1 getDescription() {
        return this.descriptionState;
    }

    public final b1 getProgress() {
        return this.progressState;
    }
}

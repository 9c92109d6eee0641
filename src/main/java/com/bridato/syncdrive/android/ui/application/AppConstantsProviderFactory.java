/*
 * Returns fixed values chosen by providerKind: a set of four Long values for kind 0, Boolean.FALSE
 * for kind 1, and for any other kind a map with a device display name and a device type.
 */
package com.bridato.syncdrive.android.ui.application;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppConstantsProviderFactory implements dagger.internal.Factory {
    public final int providerKind;
    private final AppModule module;

    public AppConstantsProviderFactory(AppModule module, int providerKind) {
        this.providerKind = providerKind;
        this.module = module;
    }

    @Override
    public Object get() {
        switch (this.providerKind) {
            case 0:
                // getClass() throws NullPointerException when module is null, so each branch fails
                // fast on a missing module.
                this.module.getClass();
                // A new mutable set is built on each call, so a caller that edits it never changes
                // what later calls return.
                Set<Long> set = new HashSet();
                set.add(Long.valueOf(32));
                set.add(Long.valueOf(64));
                set.add(Long.valueOf(4));
                set.add(Long.valueOf(16));
                return set;
            case 1:
                this.module.getClass();
                return Boolean.FALSE;
            default:
                this.module.getClass();
                // Also rebuilt per call; the two keys are fixed strings.
                HashMap<String, String> map = new HashMap();
                map.put("devicedisplayname", "SyncDrive");
                map.put("devicetype", "SYNC");
                return map;
        }
    }
}

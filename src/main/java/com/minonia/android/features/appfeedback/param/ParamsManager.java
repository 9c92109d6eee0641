/*
 * Runs read-modify-write updates on the persisted parameters: each change loads a fresh Params
 * from the store, edits one key and saves the whole map back, with nothing cached between calls.
 */
package com.minonia.android.features.appfeedback.param;

public final class ParamsManager {

    private final ParamsStore store;

    public ParamsManager(ParamsStore store) {
        this.store = store;
    }

    public final Params getParams() {
        return store.loadParams();
    }

    public final void incrementParam(int increment, final String key) {
        ParamsStore paramsStore = store;
        Params params = paramsStore.loadParams();
        String param = params.get(key);
        // A missing key counts from zero, e.g. an absent key with increment 3 saves "3"; stored
        // text that is not an integer makes parseInt throw NumberFormatException before anything
        // is saved.
        int value = Integer.parseInt(param) + increment;
        params.set(key, value);
        paramsStore.saveParams(params);
    }

    public final void resetTotals() {
        Params params;
        ParamsStore paramsStore = store;
        params = paramsStore.loadParams();
        params.set("total[ALL]", 0);
        paramsStore.saveParams(params);
    }

    public final void setParam(String key, String value) {
        ParamsStore paramsStore = store;
        Params params = paramsStore.loadParams();
        params.set(key, value);
        paramsStore.saveParams(params);
    }

}

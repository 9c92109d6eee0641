/*
 * Runs one of two map-filling actions on the captured HashMap, picked by kind: 0 puts an
 * AttributeType through AttributeMap, and every other value hands an Attribute to StoreFolder.
 */
package com.minonia.android.nabretrofit.model.common;

import com.minonia.android.nabretrofit.model.getendpoint.AttributeType;
import com.minonia.mobilecomponents.android.dvapi.model.dv.sync.StoreFolder;
import com.minonia.mobilecomponents.android.dvapi.repo.Attribute;

import java.util.HashMap;
import java.util.function.Consumer;

public final class DispatchConsumer implements Consumer {

    public final int kind;

    public final HashMap map;

    public DispatchConsumer(int kind, HashMap map) {
        this.kind = kind;
        this.map = map;
    }

    @Override
    public final void accept(Object arg0) {
        // The argument is cast per branch, so a kind that does not match the element type fails
        // with ClassCastException.
        switch (this.kind) {
            case 0:
                AttributeMap.putAttribute(this.map, (AttributeType) arg0);
                break;
            default:
                StoreFolder.putSystemAttribute(this.map, (Attribute) arg0);
        }
    }
}

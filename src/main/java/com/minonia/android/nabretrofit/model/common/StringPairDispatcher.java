/*
 * Feeds key and value string pairs into the captured list through one of three helpers, picked by
 * the kind fixed at construction.
 */
package com.minonia.android.nabretrofit.model.common;

import com.minonia.mobilecomponents.android.dvapi.model.dv.sync.StoreFolder;
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode;

import java.util.ArrayList;
import java.util.function.BiConsumer;

public final class StringPairDispatcher implements BiConsumer {

    public final int kind;

    public final ArrayList list;

    public StringPairDispatcher(int kind, ArrayList list) {
        this.kind = kind;
        this.list = list;
    }

    @Override
    public final void accept(Object key, Object value) {
        switch (this.kind) {
            // UserEvent.addAttribute appends only when both the key and the value are non-empty,
            // so blank pairs are skipped.
            case 0:
                UserEvent.addAttribute(this.list, (String) key, (String) value);
                break;
            case 1:
                StoreFolder.addSystemAttributeIfValid(this.list, (String) key, (String) value);
                break;
            // Every kind other than 0 and 1 routes to FileNode.
            default:
                FileNode.addClientAttribute(this.list, (String) key, (String) value);
        }
    }
}

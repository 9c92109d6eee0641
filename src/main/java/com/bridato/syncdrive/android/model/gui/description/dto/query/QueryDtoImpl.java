/*
 * Base query holding only an item type, with a hash cached under a dirty flag. Subclasses add
 * fields to the string that getContents starts, and they set needsRehash whenever such a field
 * changes. hashCode recomputes only when the flag is set, and readObject sets it again because the
 * cached value is transient.
 */
package com.bridato.syncdrive.android.model.gui.description.dto.query;

import android.text.TextUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.concurrent.atomic.AtomicBoolean;

public class QueryDtoImpl implements QueryDto {

    private static final long serialVersionUID = 1L;

    /**
     * Not transient, so it is serialized, while the cached hashCode is transient. After
     * deserialization the flag is set again, so hashCode is recomputed.
     */
    protected final AtomicBoolean needsRehash = new AtomicBoolean(true);
    protected transient volatile int hashCode;
    private String mTypeOfItem;

    @Override
    public boolean equals(Object obj) {
        // TextUtils.equals is null-safe, so two queries with null types are equal; any object that
        // is not a QueryDtoImpl is compared by identity through Object.equals.
        if (obj instanceof QueryDtoImpl) {
            QueryDtoImpl other = (QueryDtoImpl)obj;
            return TextUtils.equals(mTypeOfItem, other.mTypeOfItem);
        }
        return super.equals(obj);
    }

    /**
     * Null and empty types both give "#", so they hash the same even though equals tells them
     * apart.
     */
    protected StringBuilder getContents(int capacity) {
        StringBuilder buffer = new StringBuilder(capacity);
        buffer.append('#');
        if (!TextUtils.isEmpty(mTypeOfItem)) {
            buffer.append(mTypeOfItem);
        }
        return buffer;
    }

    public String getTypeOfItem() {
        return mTypeOfItem;
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        needsRehash.set(true);
    }

    @Override
    public synchronized int hashCode() {
        if (needsRehash.compareAndSet(true, false)) {
            // Goes through toString, so a subclass that overrides toString changes the hash input
            // too.
            hashCode = toString().hashCode();
        }
        return hashCode;
    }

    @Override
    public void setTypeOfItem(String type) {
        mTypeOfItem = type;
        needsRehash.set(true);
    }

    @Override
    public String toString() {
        return getContents(64).toString();
    }
}

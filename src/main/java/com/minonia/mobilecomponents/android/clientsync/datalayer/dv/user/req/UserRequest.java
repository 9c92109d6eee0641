/*
 * Mutable request description holding a key, a path, a tag list and an attribute list. Equality
 * depends on the request key alone, so two requests with different paths or attributes but the
 * same key compare equal.
 */
package com.minonia.mobilecomponents.android.clientsync.datalayer.dv.user.req;

import androidx.annotation.Nullable;

import com.minonia.mobilecomponents.android.dvapi.repo.Attribute;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UserRequest {
    /**
     * Tags default to an immutable empty list rather than null, so adding to the list returned by
     * getTags throws until a mutable list is supplied.
     */
    private List<String> tags = Collections.emptyList();
    private String requestKey;
    private String path;
    private List<Attribute> attributes;



    public final List<Attribute> getAttributes() {
        return this.attributes;
    }

    public final String getRequestKey() {
        return this.requestKey;
    }

    public final List<String> getTags() {
        return this.tags;
    }

    public final String getPath() {
        return this.path;
    }

    public final void setAttributes(final List<Attribute> arrayList) {
        this.attributes = arrayList;
    }

    @Override
    public final boolean equals(@Nullable final Object obj) {
        // Null or any non-UserRequest is unequal; otherwise only the two keys are compared.
        if (!(obj instanceof UserRequest)) {
            return false;
        }
        final String requestKey = ((UserRequest) obj).requestKey;
        return this.requestKey.equals(requestKey);
    }

    public final void setRequestKey(final String requestKey) {
        this.requestKey = requestKey;
    }

    public final void setPath(final String path) {
        this.path = path;
    }
}

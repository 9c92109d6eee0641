/*
 * Extends the serializable query parameters with a list of branch paths and a ConnectionWrapper,
 * and adds a static helper that turns any value into a non-blank string or null.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user.req;

import android.text.TextUtils;

import com.bridato.syncdrive.android.model.network.ConnectionWrapper;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;

import java.util.ArrayList;
import java.util.List;

public class CloudAppQueryParameters extends QueryParameters {
    /**
     * Starts as an empty ArrayList. setListOfBranches replaces the reference as given, so after a
     * call with null the getter returns null.
     */
    protected List<Path> mListOfBranches = new ArrayList();
    private ConnectionWrapper connectionWrapper;

    public ConnectionWrapper getConnectionWrapper() {
        return this.connectionWrapper;
    }

    public List<Path> getListOfBranches() {
        return this.mListOfBranches;
    }

    /**
     * Returns the object's toString() result, untrimmed, unless the object is null or that text is
     * empty or only whitespace, in which case it returns null. For example, " a " stays " a ",
     * while "   " gives null.
     */
    public static String getStringValue(Object object) {
        if (object != null) {
            String string = object.toString();
            if (!TextUtils.isEmpty(string) && !TextUtils.isEmpty(string.trim())) {
                object = string;
                return (String) object;
            }
        }
        object = (String)null;
        return (String) object;
    }

    public void setConnectionWrapper(ConnectionWrapper connectionWrapper) {
        this.connectionWrapper = connectionWrapper;
    }

    public void setListOfBranches(List<Path> list) {
        this.mListOfBranches = list;
    }
}

/*
 * Holds a request header value that the request parameter classes inherit, with a fixed
 * serialVersionUID so the serialized form stays compatible.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user.req;

import java.io.Serializable;

public class QueryParameters implements Serializable {
    private static final long serialVersionUID = -4742164670034827670L;
    /**
     * This field is package-private and starts as an empty string, so the getter returns non-null
     * until a null is set.
     */
    String mHeaderXTrans = "";


    public String getHeaderXTrans() {
        return this.mHeaderXTrans;
    }

    public void setHeaderXTrans(String string) {
        this.mHeaderXTrans = string;
    }
}

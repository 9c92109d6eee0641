/*
 * Mutable holder for one cloud app item: headers and parameter maps, a date, title, description, a
 * count and a list of item strings. It has no logic of its own, and each getter returns the stored
 * reference, so a caller that edits a returned map or list edits this object.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dvext.user.req;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class CloudAppItemData {
    /**
     * Headers and params start null until set, unlike items.
     */
    private Map<String, String> headers;
    private Map<String, String> params;
    private Date date;
    private String description;
    private String title;
    private int count;

    /**
     * Starts as an empty list, so getItems returns an empty list rather than null until setItems
     * replaces it. setItems also accepts null.
     */
    private ArrayList items = new ArrayList();

    public final Map<String, String> getHeaders() {
        return headers;
    }

    public final void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public final Date getDate() {
        return date;
    }

    public final void setDate(Date date) {
        this.date = date;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String desc) {
        this.description = desc;
    }

    public final List<String> getItems() {
        return items;
    }

    public final void setItems(ArrayList items) {
        this.items = items;
    }

    public final Map<String, String> getParams() {
        return params;
    }

    public final void setParams(Map<String, String> params) {
        this.params = params;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int count) {
        this.count = count;
    }
}

/*
 * Adds a name to the list query. Setting the name marks the cached hash for recomputing, and
 * getContents appends '%' and then the name to the parent's contents.
 */
package com.minonia.mobilecomponents.android.assetscanner.model;

/**
 * A list query that matches items by name.
 */
public class SearchQueryDto extends ListQueryDto {

    private String queryName;

    public String getQueryName() {
        return queryName;
    }

    public void setQueryName(String queryName) {
        needsRehash.set(true);
        this.queryName = queryName;
    }

    @Override
    protected StringBuilder getContents(int queue) {
        StringBuilder contents = super.getContents(queue);
        // Appended even when the name is null.
        contents.append('%');
        if (queryName != null) {
            contents.append(queryName);
        }
        return contents;
    }
}

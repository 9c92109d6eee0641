/*
 * Serializable holder for one search query string, defaulting to the empty string; its equality
 * and its string form both rest on that query.
 */
package com.minonia.mobilecomponents.android.clientsync.datalayer.dv.user.req.query;

import java.io.Serializable;

public class SearchQueryItem implements Serializable {
    private static final long serialVersionUID = 7174319327498165466L;
    private String mQuery;
    public SearchQueryItem() {
        mQuery = "";
    }
    public SearchQueryItem(String query) {
        mQuery = query;
    }
    
    
    
    @Override
    public boolean equals(Object o) {
        if(o instanceof SearchQueryItem){
            SearchQueryItem recentQueryItem = (SearchQueryItem) o;
            // Compares against the other item's toString, which returns its query, so an item
            // built from "abc" equals any other item built from "abc".
            if(mQuery.equals(recentQueryItem.toString())){
                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }

    }
    public String getQuery() {
        return mQuery;
    }
    public void setQuery(String query) {
        mQuery = query;
    }
    @Override
    public String toString() {
        return mQuery;
    }
}

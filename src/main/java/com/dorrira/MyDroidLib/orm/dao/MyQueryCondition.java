/*
 * Holds the parts of a query, each set once in the constructor. Each getter hands back its part
 * unchanged, with no defaults filled in and no checks made.
 */
package com.dorrira.MyDroidLib.orm.dao;

import java.util.Map;

/**
 * A query's paging (first index, maximum rows; -1 for none), projection, WHERE clause with its
 * bound parameter values and types, and ordering (column to "asc"/"desc").
 */
public class MyQueryCondition {

    private final long firstindex;
    private final int maxresult;
    private final String[] colums;
    private final String wheresql;
    private final String[] queryParamsNames;
    private final int[] queryParamsTypes;
    private final Map<String, String> orderby;

    /**
     * The arrays and the map are stored by reference, not copied, so changes the caller makes to
     * them later show through the getters. No argument is checked, so nulls and parameter-name and
     * parameter-type arrays of different lengths are accepted as given.
     */
    public MyQueryCondition(long firstindex, int maxresult, String[] colums, String wheresql,
            String[] queryParamsNames, int[] queryParamsTypes, Map<String, String> orderby) {
        this.firstindex = firstindex;
        this.maxresult = maxresult;
        this.colums = colums;
        this.wheresql = wheresql;
        this.queryParamsNames = queryParamsNames;
        this.queryParamsTypes = queryParamsTypes;
        this.orderby = orderby;
    }

    public long getFirstindex() {
        return firstindex;
    }

    public int getMaxresult() {
        return maxresult;
    }

    public String[] getColums() {
        return colums;
    }

    public String getWheresql() {
        return wheresql;
    }

    public String[] getQueryParamsNames() {
        return queryParamsNames;
    }

    public int[] getQueryParamsTypes() {
        return queryParamsTypes;
    }

    public Map<String, String> getOrderby() {
        return orderby;
    }
}

package com.dorrira.MyDroidLib.orm.dao;

import java.util.List;

/**
 * A page of query results with the total number of matching records.
 */
public class ResultHelp<T> {

    private List<T> resultlist;
    private long totalrecord;

    public List<T> getResultlist() {
        return resultlist;
    }

    public void setResultlist(List<T> resultlist) {
        this.resultlist = resultlist;
    }

    public long getTotalrecord() {
        return totalrecord;
    }

    public void setTotalrecord(long totalrecord) {
        this.totalrecord = totalrecord;
    }
}

package com.bridato.syncdrive.android.model.datalayer.api.dv.user;

import java.util.List;

/**
 * One page of nodes that a folder or search query returns, with the total count the source
 * reports for the whole query (which may exceed the nodes held here).
 */
public class NodePage<T> {

    private List<T> nodes;
    private int totalCount;

    public List<T> getNodes() {
        return nodes;
    }

    public void setNodes(List<T> nodes) {
        this.nodes = nodes;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}

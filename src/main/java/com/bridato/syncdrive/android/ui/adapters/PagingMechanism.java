package com.bridato.syncdrive.android.ui.adapters;

/**
 * A paging mechanism as the live mechanisms see one another when they share the container budget:
 * how many containers it holds, and a way to make it drop the ones it can spare.
 */
public interface PagingMechanism {

    int getContainerCount();

    /** Drops the containers the mechanism can spare and returns how many it dropped. */
    int removeExcessContainers();
}

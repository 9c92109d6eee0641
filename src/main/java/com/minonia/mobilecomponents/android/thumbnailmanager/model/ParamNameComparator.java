package com.minonia.mobilecomponents.android.thumbnailmanager.model;

import java.util.Comparator;

/**
 * Orders params by name; a null name throws NullPointerException.
 */
final class ParamNameComparator implements Comparator {


    /**
     * {inheritDoc}
     * compare two object
     * 
     * @param o1 Comparable with getName method
     * @param o2 Comparable with getName method
     */
    @Override
    public final int compare(Object o1, Object o2) {
        RequestParam p1 = (RequestParam)o1;
        RequestParam p2 = (RequestParam)o2;
        // Plain String order is case-sensitive, so "B" sorts before "a".
        return p1.getName().compareTo(p2.getName());
    }
}

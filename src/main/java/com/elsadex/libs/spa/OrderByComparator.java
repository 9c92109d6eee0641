package com.elsadex.libs.spa;

import java.util.Comparator;

/**
 * Orders FFImage items by ascending orderBy. Items with a null orderBy sort first.
 */
final class OrderByComparator implements Comparator
{

    // constructors
    /**
     * Creates an instance of the <code>OrderByComparator</code> class.
     */
    OrderByComparator()
    {
    }


    // Comparator interface
    /**
     * Compares two <code>FFImage</code> items by their <code>orderBy</code>
     * value.  A <code>null</code> value sorts before any other value.
     *
     * @param o1 the first item
     * @param o2 the second item
     * @return a negative value, zero or a positive value if the first item
     *         sorts before, equal to or after the second item
     */
    @Override
    public final int compare(Object o1, Object o2)
    {
        final FFImage item1 = (FFImage)o1;
        final FFImage item2 = (FFImage)o2;
        final Integer orderBy1 = item1.orderBy;
        final Integer orderBy2 = item2.orderBy;
        final int result;
        if (orderBy1 == null)
        {
            result = ((orderBy2 == null) ? 0 : -1);
        }
        else if (orderBy2 == null)
        {
            result = 1;
        }
        else
        {
            // The order is the difference of the two values. For example, 3 and 7 give -4, so 3
            // sorts first.
            result = orderBy1.intValue()-orderBy2.intValue();
        }
        return result;
    }

}

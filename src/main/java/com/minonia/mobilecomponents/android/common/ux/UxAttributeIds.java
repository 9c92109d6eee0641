/*
 * Groups of Android attribute resource ids, each held as a public static int array, so every
 * reader shares the same array instance. An id's position in its array is its lookup index. The
 * values in each group are stored in ascending order.
 */
package com.minonia.mobilecomponents.android.common.ux;

public final class UxAttributeIds {
    /**
     * Thirty ids in ascending order, made up of several consecutive runs and a few single values.
     */
    public static int[] attrIdsGeneral =
            new int[] { 2130968927,
                2130969008,
                2130969009,
                2130969010,
                2130969011,
                2130969012,
                2130969278,
                2130969279,
                2130969280,
                2130969581,
                2130969582,
                2130969583,
                2130969584,
                2130969585,
                2130969586,
                2130969587,
                2130969695,
                2130969696,
                2130969697,
                2130969698,
                2130969699,
                2130969819,
                2130969825,
                2130970134,
                2130970220,
                2130970221,
                2130970222,
                2130970223,
                2130970224,
                2130970234
            };

    /**
     * Ten consecutive ids in ascending order.
     */
    public static int[] attrIdsSecondary =
            new int[] { 2130969178,
                2130969179,
                2130969180,
                2130969181,
                2130969182,
                2130969183,
                2130969184,
                2130969185,
                2130969186,
                2130969187
            };

    /**
     * Six consecutive ids in ascending order.
     */
    public static int[] attrIdsTertiary =
            new int[] { 2130969104,
                2130969105,
                2130969106, 2130969107,
                2130969108,
                2130969109
            };

    /** RoundedImageView's attributes: index 0 is clipEnabled. */
    public static int[] roundedImageViewAttrs = com.att.personalcloud.R.styleable.RoundedImageView;

    /**
     * Single-id arrays, for which 0 is the only valid index.
     */
    public static int[] attrIdsQuaternary = new int[] { 2130969112 };

    public static int[] attrIdsQuinary = new int[] { 2130969110 };

    public static int[] attrIdsSenary = new int[] { 2130969111 };
}

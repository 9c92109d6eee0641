/*
 * Holds six public static int arrays of literal attribute resource ids, grouped by widget kind and
 * each listed in ascending order. Android assigns resource ids at build time, so these literals
 * only match the resource table they were taken from and must be updated by hand if that table
 * changes.
 */
package com.bridato.syncdrive.android.ui;

/**
 * Attribute resource id arrays.
 */
public final class ResourceIdLists {
    public static int[] toolbarAttrs = new int[] {
            2130969442
    };

    public static int[] dialogAttrs = new  int[] {
            2130969590,
            2130969848
    };

    public static int[] tabAttrs = new int[] {
            2130969110
    };

    public static int[] sliderAttrs = new int[] {
            2130969557,
            2130970142,
            2130970143,
            2130970144,
            2130970145,
            2130970185
    };

    public static int[] listAttrs = new int[] {
            2130969719,
            2130969720,
            2130969861
    };

    public static int[] chipAttrs = new  int[] {
            2130969072,
            2130969073,
            2130969795,
            2130969796
    };
}

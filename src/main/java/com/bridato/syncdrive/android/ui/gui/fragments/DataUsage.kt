package com.bridato.syncdrive.android.ui.gui.fragments

/**
 * One entry of the data a DataViewFragment dialog hands to its confirm click
 * (FragmentDialogClickListener type 0); the click reads nothing from it.
 */
class DataUsage

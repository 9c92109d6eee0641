package com.bridato.syncdrive.android.ui.gui.fragments;

/**
 * Base class for the application's fragments.
 */
public abstract class AbstractBaseFragment extends BaseInjectableFragment {

}

package com.minonia.android.authentication.att.ui.view;

/**
 * View contract for the MyAtt link prompt and its failure state.
 */
public interface MyAttLinkView {

    /**
     * Returns true if the MyAtt Link failed view is currently visible.
     */
    boolean isLinkFailedViewVisible();

    /**
     * Shows the open MyAtt view.
     */
    void showOpenMyAttView();

    /**
     * Shows the link failed view.
     */
    void showLinkFailedView();
}

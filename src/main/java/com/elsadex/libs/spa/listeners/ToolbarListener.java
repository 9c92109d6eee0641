/*
 * Receives a script for the toolbar to evaluate, and its back and exit presses.
 */
package com.elsadex.libs.spa.listeners;

public interface ToolbarListener {
    void evaluateToolbarActionJs(String script);

    void onToolbarBackPressed();

    void onToolbarExitPressed();
}

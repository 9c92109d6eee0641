package com.att.halox.common.beans;

/**
 * Errors an app wants to handle itself, by number, and who proceeds when one happens.
 */
public class HaloXErrorAction {

    private final String[] errorNumbers;
    private final ErrorProceedAction proceedAction;

    public HaloXErrorAction(String[] errorNumbers, ErrorProceedAction proceedAction) {
        this.errorNumbers = errorNumbers;
        this.proceedAction = proceedAction;
    }

    public String[] getErrorNumbers() {
        return errorNumbers;
    }

    public ErrorProceedAction getProceedAction() {
        return proceedAction;
    }
}

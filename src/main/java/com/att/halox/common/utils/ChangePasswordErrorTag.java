package com.att.halox.common.utils;

/**
 * Log tag of change-password errors.
 */
final class ChangePasswordErrorTag {

    private ChangePasswordErrorTag() {
    }
}

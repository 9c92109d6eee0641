package com.att.halox.common.utils;

/**
 * Log tag of send-OTP errors.
 */
final class SendOtpErrorTag {

    private SendOtpErrorTag() {
    }
}

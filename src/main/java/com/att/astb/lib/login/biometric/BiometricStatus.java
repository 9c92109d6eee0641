/*
 * Biometric states whose string codes are stored under BiometricItemTag and read back through
 * fromCode.
 */
package com.att.astb.lib.login.biometric;

public enum BiometricStatus {

    NONE("NONE"),
    NOTSUPPORTED("NOTSUPPORTED"),
    ERROR("ERROR"),
    DECLINED("DECLINED"),
    ACCECPTED("ACCECPTED");

    private String code;

    BiometricStatus(String code) {
        this.code = code;
    }

    /**
     * Throws for null or empty input and returns null when nothing matches; matching is
     * case-sensitive, so "accecpted" returns null.
     */
    public static BiometricStatus fromCode(String code) {
        if ("".equals(code) || code == null) {
            throw new IllegalArgumentException(code);
        }

        for (BiometricStatus locationType : BiometricStatus.values()) {
            if (null != locationType && code.equals(locationType.getCode())) {
                return locationType;
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }
}

/*
 * Enumerates biometric prompt outcomes, each carrying a string value equal to its own constant
 * name, and maps such a string back to its constant.
 */
package com.att.astb.lib.login.biometric;

public enum BiometricFlag {


    NONE("NONE"),
    NOTSUPPORTED("NOTSUPPORTED"),
    ERROR("ERROR"),
    DECLINED("DECLINED"),
    ACCECPTED("ACCECPTED");

    private String value;

    BiometricFlag(String value) {
        this.value = value;
    }

    /**
     * Null or empty input throws IllegalArgumentException; otherwise an exact, case-sensitive
     * match is required, so "declined" returns null rather than throwing.
     */
    public static BiometricFlag fromValue(String value) {
        if ("".equals(value) || value == null) {
            throw new IllegalArgumentException(value);
        }

        BiometricFlag[] flags = values();
        int count = flags.length;

        for (int index = 0; index < count; ++index) {
            BiometricFlag flag = flags[index];
            if (flag != null && value.equals(flag.getValue())) {
                return flag;
            }
        }

        return null;
    }

    public String getValue() {
        return this.value;
    }
}

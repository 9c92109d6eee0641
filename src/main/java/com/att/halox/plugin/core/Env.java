/*
 * Deployment environments keyed by an uppercase string value; fromValue turns that string back
 * into a constant.
 */
package com.att.halox.plugin.core;

public enum Env {
    STAGE("STAGE"),
    PROD("PROD");

    private final String value;

    Env(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Matching is case-sensitive: "PROD" gives PROD, but "prod", null or "" throw
     * IllegalArgumentException.
     */
    public static Env fromValue(String value) {
        if ("".equals(value) || value == null ) {
            throw new IllegalArgumentException(value);
        }

        for(Env e : Env.values()) {
            if (e.getValue().equals(value)) {
                return e;
            }
        }
        throw new IllegalArgumentException(value);
    }


    /**
     * toString wraps the value, for example Env{value='PROD'}, so pass getValue(), not toString(),
     * to fromValue.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Env{");
        sb.append("value='").append(value).append('\'');
        sb.append('}');
        return sb.toString();
    }


}

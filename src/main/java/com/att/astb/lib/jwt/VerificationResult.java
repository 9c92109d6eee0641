/*
 * Carries the outcome of one ID token check, filled in by the verification listeners, and can
 * render its description and error as a small JSON object.
 */
package com.att.astb.lib.jwt;

public final class VerificationResult {

    // Default value
    private boolean valid = true;
    private String description = "";
    private String error = "";

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setValid(boolean valid) {
        this.valid = valid;
    }

    public final String getError() {
        return this.error;
    }

    public final void setError(String error) {
        this.error = error;
    }

    /**
     * For example, description x and error y render as an object whose error_description is x and
     * whose error is y.
     */
    public final String toJson() {
        return "{\"error_description\":\"" + escapeJson(this.description) + "\",\"error\":\"" + escapeJson(this.error) + "\"}";
    }

    private static String escapeJson(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public final boolean isValid() {
        return this.valid;
    }
}

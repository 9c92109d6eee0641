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

    public final String toJson() {
        return "{\"error_description\":\"" + this.description + "\",\"error\":\"" + this.error + "\"}";
    }

    public final boolean isValid() {
        return this.valid;
    }
}

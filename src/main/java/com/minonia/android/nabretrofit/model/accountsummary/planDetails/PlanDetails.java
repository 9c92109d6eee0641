/*
 * Plain Gson model for three JSON booleans, with getters and setters; a key missing from the
 * response leaves its field at false.
 */
package com.minonia.android.nabretrofit.model.accountsummary.planDetails;

import com.google.gson.annotations.SerializedName;

public final class PlanDetails {

    @SerializedName("vdrive")
    private boolean vdrive;
    @SerializedName("unlimited")
    private boolean unlimited;
    @SerializedName("isDefault")
    private boolean isDefault;

    /**
     * Uses the is prefix, unlike the two getters below, which use get.
     */
    public boolean isDefault() {
        return isDefault;
    }

    public boolean getUnlimited() {
        return unlimited;
    }

    public boolean getVdrive() {
        return vdrive;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setUnlimited(boolean unlimited) {
        this.unlimited = unlimited;
    }

    public void setVdrive(boolean vdrive) {
        this.vdrive = vdrive;
    }
}

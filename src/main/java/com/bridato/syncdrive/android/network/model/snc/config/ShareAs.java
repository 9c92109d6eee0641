/*
 * Holds two independent boolean options, link and attachment, read from JSON. Both default to
 * false when their keys are absent, and nothing here stops both being true or both false. toString
 * prints them for logging.
 */
package com.bridato.syncdrive.android.network.model.snc.config;

import com.google.gson.annotations.SerializedName;

public class ShareAs {

    @SerializedName("link")
    private boolean link;

    @SerializedName("attachment")
    private boolean attachment;

    public boolean isLink() {
        return link;
    }

    public void setLink(boolean link) {
        this.link = link;
    }

    public boolean isAttachment() {
        return attachment;
    }

    public void setAttachment(boolean attachment) {
        this.attachment = attachment;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ShareAs [");
        sb.append("link = ").append(link).append(", ");
        sb.append("attachment = ").append(attachment);
        sb.append("]");
        return sb.toString();
    }
}

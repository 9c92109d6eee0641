/*
 * A mutable holder for six string attributes of one item, each with a plain getter and setter. It
 * plugs into the DetailsFormatter visitor so the formatter can read these fields when it builds a
 * details view.
 */
package com.minonia.android.features.details.model;

public final class ItemDetails extends DetailItem {
    private String title;
    private String checksum;
    private String path;
    private String fileName;
    private String type;
    private String serverId;

    @Override
    public void accept(DetailsFormatter formatter) {
        // Every ItemDetails is routed to visitSong, whatever its type field holds, and the
        // formatter then reads its fields through the getters below.
        formatter.visitSong(this);
    }

    public String getChecksum() {
        return checksum;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public String getFileName() {
        return fileName;
    }

    public String getType() {
        return type;
    }

    public String getServerId() {
        return serverId;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
}

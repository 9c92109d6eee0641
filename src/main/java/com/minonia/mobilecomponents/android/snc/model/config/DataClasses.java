/*
 * Holds one Dataclass setting for each content category: photos, videos, music, documents,
 * contacts, messages and calls. Gson maps each one from the JSON key of the same name. Each getter
 * builds a default Dataclass the first time it finds the field null, stores it, and then returns
 * that same instance, so changes made through the returned object persist. Setters replace the
 * instance directly. Passing null simply makes the next get build a fresh default.
 */
package com.minonia.mobilecomponents.android.snc.model.config;

import com.google.gson.annotations.SerializedName;

public class DataClasses {
    @SerializedName("photos")
    private Dataclass photos;

    @SerializedName("videos")
    private Dataclass videos;

    @SerializedName("music")
    private Dataclass music;

    @SerializedName("documents")
    private Dataclass documents;

    @SerializedName("contacts")
    private Dataclass contacts;

    @SerializedName("messages")
    private Dataclass messages;

    @SerializedName("calls")
    private Dataclass calls;

    /**
     * Lazy default: a missing or null "calls" entry gives a Dataclass with both flags true, kept
     * in the field for later calls. The other six getters work the same way on their own fields.
     */
    public Dataclass getCalls() {
        if (this.calls == null) {
            this.calls = new Dataclass();
        }
        return calls;
    }

    public Dataclass getContacts() {
        if (this.contacts == null) {
            this.contacts = new Dataclass();
        }
        return contacts;
    }

    public Dataclass getDocuments() {
        if (this.documents == null) {
            this.documents = new Dataclass();
        }
        return documents;
    }

    public Dataclass getMessages() {
        if (this.messages == null) {
            this.messages = new Dataclass();
        }
        return messages;
    }

    public Dataclass getMusic() {
        if (this.music == null) {
            this.music = new Dataclass();
        }
        return music;
    }

    public Dataclass getPhotos() {
        if (this.photos == null) {
            this.photos = new Dataclass();
        }
        return photos;
    }

    public Dataclass getVideos() {
        if (this.videos == null) {
            this.videos = new Dataclass();
        }
        return videos;
    }

    /**
     * Accepts null. The next getCalls then replaces it with a new default instead of returning
     * null.
     */
    public void setCalls(Dataclass calls) {
        this.calls = calls;
    }

    public void setContacts(Dataclass contacts) {
        this.contacts = contacts;
    }

    public void setDocuments(Dataclass documents) {
        this.documents = documents;
    }

    public void setMessages(Dataclass messages) {
        this.messages = messages;
    }

    public void setMusic(Dataclass music) {
        this.music = music;
    }

    public void setPhotos(Dataclass photos) {
        this.photos = photos;
    }

    public void setVideos(Dataclass videos) {
        this.videos = videos;
    }

    /**
     * Prints the raw fields rather than calling the getters, so a category that was absent from
     * JSON and never read shows as null, not as the default a getter would create.
     */
    @Override
    public String toString() {
        return "DataClasses{" + "photos=" + photos + ", videos=" + videos +
                ", music=" + music + ", documents=" + documents + ", contacts=" + contacts + ", messages=" + messages +
                ", calls=" + calls + "}";
    }
}

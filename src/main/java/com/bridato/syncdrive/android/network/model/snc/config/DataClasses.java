/*
 * Groups one Dataclass per content type (photos, videos, music, documents, contacts, messages,
 * calls), which Gson maps from JSON keys of those names. Each getter creates and stores an empty
 * Dataclass when its field is null, so callers always get an object and later calls share that
 * stored instance. A setter can put null back, and the next get then replaces it again.
 */
package com.bridato.syncdrive.android.network.model.snc.config;

import com.google.gson.annotations.SerializedName;

public class DataClasses {

    /**
     * No initializers: a key missing from the JSON leaves its field null until the matching getter
     * fills it.
     */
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
     * On the first call with no calls entry in the JSON, a new Dataclass is stored, and every
     * later call returns that same instance.
     */
    public Dataclass getCalls() {
        if (calls == null) {
            calls = new Dataclass();
        }
        return calls;
    }

    public Dataclass getContacts() {
        if (contacts == null) {
            contacts = new Dataclass();
        }
        return contacts;
    }

    public Dataclass getDocuments() {
        if (documents == null) {
            documents = new Dataclass();
        }
        return documents;
    }

    public Dataclass getMessages() {
        if (messages == null) {
            messages = new Dataclass();
        }
        return messages;
    }

    public Dataclass getMusic() {
        if (music == null) {
            music = new Dataclass();
        }
        return music;
    }

    public Dataclass getPhotos() {
        if (photos == null) {
            photos = new Dataclass();
        }
        return photos;
    }

    public Dataclass getVideos() {
        if (videos == null) {
            videos = new Dataclass();
        }
        return videos;
    }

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

    @Override
    public String toString() {
        // Reads the fields directly, so entries no getter has created yet print as null, while
        // created ones print through Dataclass's own toString.
        return "DataClasses{" +
                "photos=" + photos +
                ", videos=" + videos +
                ", music=" + music +
                ", documents=" + documents +
                ", contacts=" + contacts +
                ", messages=" + messages +
                ", calls=" + calls +
                '}';
    }
}

/*
 * Stand-in for the Localytics SDK (com.localytics.androidx), which no registry here serves.
 * A plain local analytics stand-in: it keeps what the app sets in memory, sends nothing and
 * has no inbox or in-app campaigns. Only the members the app calls.
 */
package com.localytics.androidx;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class InboxCampaign implements Parcelable {

    private final long campaignId;
    private final String title;
    private final String summary;
    private final Uri thumbnailUri;
    private final long sortOrder;
    private final boolean creative;
    private final Map<String, String> attributes;
    private Date receivedDate;
    private boolean read;
    private boolean deleted;

    InboxCampaign(long campaignId, String title, String summary, Uri thumbnailUri, long sortOrder,
                  boolean creative, Map<String, String> attributes) {
        this.campaignId = campaignId;
        this.title = title;
        this.summary = summary;
        this.thumbnailUri = thumbnailUri;
        this.sortOrder = sortOrder;
        this.creative = creative;
        this.attributes = attributes;
    }

    public long getCampaignId() {
        return campaignId;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public Uri getThumbnailUri() {
        return thumbnailUri;
    }

    public long getSortOrder() {
        return sortOrder;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public boolean hasCreative() {
        return creative;
    }

    /** When the campaign reached the inbox; null when the inbox did not say. */
    public Date getReceivedDate() {
        return receivedDate;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void delete() {
        deleted = true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(campaignId);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeParcelable(thumbnailUri, flags);
        dest.writeLong(sortOrder);
        dest.writeInt(creative ? 1 : 0);
        dest.writeInt(read ? 1 : 0);
        dest.writeMap(attributes);
        dest.writeLong(receivedDate != null ? receivedDate.getTime() : -1L);
    }

    public static final Creator<InboxCampaign> CREATOR = new Creator<InboxCampaign>() {
        @Override
        public InboxCampaign createFromParcel(Parcel in) {
            long id = in.readLong();
            String title = in.readString();
            String summary = in.readString();
            Uri thumbnail = in.readParcelable(Uri.class.getClassLoader());
            long sortOrder = in.readLong();
            boolean creative = in.readInt() == 1;
            boolean read = in.readInt() == 1;
            HashMap<String, String> attributes = new HashMap<>();
            in.readMap(attributes, String.class.getClassLoader());
            long receivedTime = in.readLong();
            InboxCampaign campaign = new InboxCampaign(id, title, summary, thumbnail, sortOrder, creative, attributes);
            campaign.read = read;
            campaign.receivedDate = receivedTime >= 0 ? new Date(receivedTime) : null;
            return campaign;
        }

        @Override
        public InboxCampaign[] newArray(int size) {
            return new InboxCampaign[size];
        }
    };
}

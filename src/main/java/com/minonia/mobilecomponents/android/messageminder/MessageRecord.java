/*
 * Pairs a message's client id with its server id, either of which may be null. It can also carry a
 * ContentValues set later through setValues; getValues returns null until then.
 */
package com.minonia.mobilecomponents.android.messageminder;

import android.content.ContentValues;

public final class MessageRecord implements com.bridato.syncdrive.android.model.util.sync.mm.MessageAccounts
{
    private String clientId;
    private String serverId;
    private ContentValues values;

    public MessageRecord(String clientId, String serverId)
    {
        this.clientId = clientId;
        this.serverId = serverId;
    }

    public final String getClientId()
    {
        return clientId;
    }

    public final ContentValues getValues()
    {
        return values;
    }

    public final String getServerId()
    {
        return serverId;
    }

    public final void setValues(ContentValues contentvalues)
    {
        values = contentvalues;
    }
}

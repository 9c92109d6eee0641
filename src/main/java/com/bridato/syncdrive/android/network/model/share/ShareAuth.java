/*
 * Holds a shareAuth element of the share namespace with its shareToken, shareUid and
 * expirationDate children, the date kept as unparsed text. All three elements are optional, so
 * each getter returns null when its element was absent, and each setter simply overwrites its
 * field.
 */
package com.bridato.syncdrive.android.network.model.share;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "shareAuth")
@Namespace(reference = "http://cloud.share.bridato.com/ns/1.0")
public class ShareAuth {

    @Element(name = "expirationDate", required = false)
    private String expirationDate;

    @Element(name = "shareToken", required = false)
    private String shareToken;

    @Element(name = "shareUid", required = false)
    private String shareUid;

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getShareToken() {
        return shareToken;
    }

    public String getShareUid() {
        return shareUid;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setShareToken(String shareToken) {
        this.shareToken = shareToken;
    }

    public void setShareUid(String shareUid) {
        this.shareUid = shareUid;
    }

}

package com.att.halox.common.beans;

/**
 * Account types told apart by the domain of a user id. Ids that have no domain of their own carry
 * a dummy one ("@slid.dum", "@dtv.dum") that is not shown to the user.
 */
public final class AccountTypes {

    private AccountTypes() {
    }

    /**
     * "DTV" for "@dtv" ids, "ATTWORLD" and "MYACCOUNT.BELLSOUTH.NET" for those mail domains, and
     * "SLID.DUM", the type stored when none is known, for every other id.
     */
    public static String getAccountTypeByUserIdDomain(String userId) {
        String uid = userId == null ? "" : userId.trim().toLowerCase();
        if (uid.contains("@dtv")) {
            return "DTV";
        } else if (uid.contains("@attworld.com")) {
            return "ATTWORLD";
        } else if (uid.contains("@myaccount.bellsouth.net")) {
            return "MYACCOUNT.BELLSOUTH.NET";
        }
        return "SLID.DUM";
    }

    /**
     * The id without its dummy domain, e.g. "jdoe@slid.dum" gives "jdoe"; other ids are returned
     * as they are.
     */
    public static String removeDummyUserIdDomain(String userId) {
        if (userId == null) {
            return null;
        }
        return userId.replace("@slid.dum", "").replace("@dtv.dum", "");
    }

    /**
     * The account type as analytics names it: "DTV" stays, every other type is reported as
     * "SLID".
     */
    public static String getAdobeAccountType(String accountType) {
        if ("DTV".equalsIgnoreCase(accountType)) {
            return "DTV";
        }
        return "SLID";
    }
}

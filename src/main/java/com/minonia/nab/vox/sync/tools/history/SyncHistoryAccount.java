/*
 * Describes one contact account as it appears in a sync-history report, and can cross process
 * boundaries as a Parcelable. Identity rests on account type and name alone, so instances work as
 * map keys in SyncHistory.Entry.accountCounts regardless of display name, flags or count. CREATOR
 * rebuilds an instance through the protected no-argument constructor followed by readFromParcel,
 * which reads fields in the order writeToParcel writes them.
 */
package com.minonia.nab.vox.sync.tools.history;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

public final class SyncHistoryAccount implements Parcelable {
    public static final Parcelable.Creator<SyncHistoryAccount> CREATOR = new Parcelable.Creator<SyncHistoryAccount>() {
        @Override
        public final SyncHistoryAccount createFromParcel(Parcel parcel) {
            SyncHistoryAccount account = new SyncHistoryAccount();
            account.readFromParcel(parcel);
            return account;
        }

        @Override
        public final SyncHistoryAccount[] newArray(int size) {
            return new SyncHistoryAccount[size];
        }
    };
    private String accountName;
    private String accountType;
    private String displayName;
    private boolean defaultAccount;
    private int contactsCount;
    private boolean readWrite;
    /**
     * Set true by both public constructors; otherwise only readFromParcel changes it.
     */
    private boolean synced;

    /**
     * CREATOR uses this before readFromParcel fills the fields; the boolean fields keep Java's
     * default false until then.
     */
    protected SyncHistoryAccount() {
        this.displayName = null;
        this.accountName = null;
        this.accountType = null;
        this.contactsCount = 0;
    }

    /**
     * Starts with a contacts count of zero; the six-argument form below sets it.
     */
    public SyncHistoryAccount(String displayName, String accountName, String accountType, boolean defaultAccount,
            boolean readWrite) {
        this.contactsCount = 0;
        this.displayName = displayName;
        this.accountName = accountName;
        this.accountType = accountType;
        this.defaultAccount = defaultAccount;
        this.readWrite = readWrite;
        this.synced = true;
    }

    public SyncHistoryAccount(String displayName, String accountName, String accountType, boolean defaultAccount,
            boolean readWrite, int contactsCount) {
        this.displayName = displayName;
        this.accountName = accountName;
        this.accountType = accountType;
        this.defaultAccount = defaultAccount;
        this.readWrite = readWrite;
        this.synced = true;
        this.contactsCount = contactsCount;
    }

    @Override
    public final boolean equals(Object obj) {
        // TextUtils.equals treats two nulls as equal, so two accounts with null type and null name
        // match each other.
        if (!(obj instanceof SyncHistoryAccount)) {
            return false;
        } else {
            SyncHistoryAccount other = (SyncHistoryAccount) obj;
            // Display name, flags and count are ignored, so accounts differing only in count are
            // equal.
            return TextUtils.equals(other.accountType, this.accountType)
                    && TextUtils.equals(other.accountName, this.accountName);
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final String getAccountName() {
        return this.accountName;
    }

    public final String getAccountType() {
        return this.accountType;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final int getContactsCount() {
        return this.contactsCount;
    }

    public final boolean isDefaultAccount() {
        return this.defaultAccount;
    }

    public final boolean isReadWrite() {
        return this.readWrite;
    }

    @Override
    public final int hashCode() {
        // A constant keeps hashCode consistent with equals, which looks only at type and name; all
        // instances then share one hash bucket.
        return 0;
    }

    @SuppressLint({"AndroidUtilLog"})
    public final void readFromParcel(Parcel parcel) {
        try {
            this.displayName = parcel.readString();
            this.accountName = parcel.readString();
            this.accountType = parcel.readString();
            // Any positive int reads as true, matching the 1 or 0 written by writeToParcel.
            this.defaultAccount = parcel.readInt() > 0;
            this.readWrite = parcel.readInt() > 0;
            this.synced = parcel.readInt() > 0;
            this.contactsCount = parcel.readInt();
        } catch (Exception exception) {
            // A failed read is logged and swallowed, so fields after the failing one keep their
            // earlier values.
            Log.e("SyncHistoryAccount", "writeToParcel - readFromParcel: ", exception);
        }
    }

    @Override
    public final String toString() {
        // Each field goes on its own line using the platform line separator.
        String s = System.getProperty("line.separator");
        StringBuilder sb = new StringBuilder();
        sb.append(" Account {");
        sb.append(s);
        sb.append(" AccountDisplayName: ");
        sb.append(this.displayName);
        sb.append(s);
        sb.append(" AccountName: ");
        sb.append(this.accountName);
        sb.append(s);
        sb.append(" AccountType: ");
        sb.append(this.accountType);
        sb.append(s);
        sb.append(" IsDefault: ");
        sb.append(this.defaultAccount);
        sb.append(s);
        sb.append(" IsReadWrite: ");
        sb.append(this.readWrite);
        sb.append(s);
        sb.append(" IsSynced: ");
        sb.append(this.synced);
        sb.append(s);
        sb.append(" ContactsCount: ");
        sb.append(this.contactsCount);
        sb.append(s);
        sb.append("}");
        return sb.toString();
    }

    @Override
    @SuppressLint({"AndroidUtilLog"})
    public final void writeToParcel(Parcel parcel, int flags) {
        // The order displayName, accountName, accountType, defaultAccount, readWrite, synced,
        // contactsCount must stay in step with readFromParcel, since Parcel values carry no field
        // names.
        try {
            parcel.writeString(this.displayName);
            parcel.writeString(this.accountName);
            parcel.writeString(this.accountType);
            if (this.defaultAccount) {
                parcel.writeInt(1);
            } else {
                parcel.writeInt(0);
            }

            if (this.readWrite) {
                parcel.writeInt(1);
            } else {
                parcel.writeInt(0);
            }

            if (this.synced) {
                parcel.writeInt(1);
            } else {
                parcel.writeInt(0);
            }

            parcel.writeInt(this.contactsCount);
        } catch (Exception e) {
            Log.e("SyncHistoryAccount", "writeToParcel - Exception: ", e);
        }

    }
}

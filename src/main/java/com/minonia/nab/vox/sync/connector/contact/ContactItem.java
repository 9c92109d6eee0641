/*
 * Moves one contact between the Android contacts provider and a sync layer that addresses data by
 * numeric field ids and flag integers. loadFromCursor and loadFromProvider read the raw contact's
 * Data rows into plain fields and PimField arrays. Each row is filtered by a per-kind type
 * whitelist and by BFields support, and checkNotEmpty rejects a result that holds nothing. The get
 * and set methods convert between the sync layer's flag integers and the stored provider types
 * through flagsForType, typeIndexForFlags, imTypeFlags and typedValueFromFlags. save sends a new
 * item to insert and an existing one to applyUpdate; both queue ContentProviderOperations on the
 * ContactList's BatchModeCollector and flush it at the end.
 */
package com.minonia.nab.vox.sync.connector.contact;

import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import com.minonia.android.share.ux.di.SuspendedFileLookup;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.snc.network.SncNetworkUtils;
import com.minonia.nab.vox.sync.devices.android.AndroidDevice;
import com.minonia.nab.vox.sync.pim.BFields;
import com.minonia.nab.vox.sync.pim.PimField;
import com.minonia.nab.vox.sync.pim.api.ExtendedPimObject;
import com.minonia.nab.vox.sync.pim.api.PIMException;
import com.minonia.nab.vox.sync.tools.account.ContactAccount;
import com.minonia.nab.vox.sync.tools.database.BatchModeCollector;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Holds one raw contact's data in memory. The same instance is filled either from the provider or
 * through the setters, and is then written back with save.
 */
public final class ContactItem implements ExtendedPimObject {
    /**
     * Column order matters here: loadFromCursor reads a cursor built from this projection by
     * position, taking index 0 as the raw contact id, 1 as starred, 2 as version, 3 as account
     * name and 4 as account type.
     */
    public static final String[] RAW_CONTACT_PROJECTION = {"_id", "starred", "version", "account_name", "account_type",
            "sync1", "dirty", "deleted"};
    /**
     * Holds 22 field ids. getFieldIds sizes its scratch array to the same 22 slots.
     */
    public static final int[] SUPPORTED_FIELD_IDS;
    private static final Integer[] DATE_TYPE_IDS;
    /**
     * Each of these arrays lists the provider type codes that loading and updating accept for one
     * kind of list entry. The constructor turns each into a SparseBooleanArray, so membership
     * becomes a single get that returns false for any type that is not listed.
     */
    private static final Integer[] EMAIL_TYPES;
    private static final Integer[] IM_TYPES;
    private static final Integer[] PHONE_TYPES;
    private static final Integer[] POSTAL_TYPES;
    private static final Integer[] RELATION_TYPES;
    private static final Integer[] WEBSITE_TYPES;
    /**
     * Copied from column 2 of the raw-contact cursor. hashCode combines it with starred, and a
     * value of 0 makes hashCode query the provider for the current version instead.
     */
    private int version;
    /**
     * Set from the account manager's server id when accounts are in use, or through setStringAt
     * with field 1410. save resolves the target account from it.
     */
    protected String accountId;
    /**
     * Stays -1 unless insert runs for an item that has a named, typed account while
     * config.useAccounts is on. In that case it holds the hashCode of a ContactAccount built from
     * that name and type.
     */
    protected long accountHash = -1L;
    protected ContactAccount account;
    /**
     * Birthday and anniversary are kept as the provider's string values, and setDateValue and
     * getDateValue convert them through AndroidDevice.
     */
    protected String anniversary;
    protected String birthday;
    protected String displayName;
    protected String nickname;
    protected String note;
    protected String phoneticFamilyName;
    protected String phoneticGivenName;
    protected String phoneticMiddleName;
    protected String title;
    /**
     * For each list kind, both null and a zero-length array mean the kind has no entries.
     * getEntries and storeEntries map field ids onto these arrays.
     */
    protected PimField[] dates;
    protected PimField[] emails;
    protected PimField[] instantMessages;
    protected PimField[] phones;
    protected PimField[] postalAddresses;
    protected PimField[] relations;
    protected PimField[] websites;
    /**
     * The five name parts, first to fifth, are read from and written to the data3, data2, data5,
     * data4 and data6 columns in that order.
     */
    protected PimField name;
    /**
     * Only first (data1) and fifth (data5) of the organization are used. The job title is kept
     * separately in title and goes to data4.
     */
    protected PimField organization;
    /**
     * Holds either the full display photo or the row's data15 blob, whichever loadFromProvider
     * obtained first.
     */
    protected byte[] photo;
    protected Context context;
    /**
     * A value of -1 marks an item not yet in the provider, and save uses it to choose insert over
     * applyUpdate. insert overwrites it with the value returned by collector.addInsert.
     */
    public long rawContactId;
    /**
     * Holds 0 or 1. hasField(1315) reports it, and setBooleanValue writes it.
     */
    protected int starred;
    protected Logger2 logger;
    protected ContactList config;
    /**
     * Stays null while the raw contact id is unknown. hashCode returns -1 for such an item.
     */
    protected Uri uri;
    /**
     * Per-instance copies of the static type whitelists, built once in the constructor.
     */
    protected SparseBooleanArray dateTypes;
    protected SparseBooleanArray emailTypes;
    protected SparseBooleanArray imTypes;
    protected SparseBooleanArray phoneTypes;
    protected SparseBooleanArray postalTypes;
    protected SparseBooleanArray relationTypes;
    protected SparseBooleanArray websiteTypes;

    static {
        // The array has 21 entries, matching the initial capacity that applyUpdate gives its phone
        // counters. Order is irrelevant because only membership is used.
        PHONE_TYPES = new Integer[]{2, 1, 3, 4, 5, 6, 7, 9, 11, 13, 17, 18, 8, 10, 12, 14, 15, 16, 19, 20, 0};
        EMAIL_TYPES = new Integer[]{3, 1, 2, 4, 0};
        POSTAL_TYPES = new Integer[]{3, 1, 2, 0};
        IM_TYPES = new Integer[]{3, 1, 2, 0};
        WEBSITE_TYPES = new Integer[]{1, 2, 3, 4, 5, 6, 7};
        RELATION_TYPES = new Integer[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 0};
        // Only types 2 and 0 may enter the generic dates list. Birthday (3) and anniversary (1)
        // events are handled as separate single values instead.
        DATE_TYPE_IDS = new Integer[]{2, 0};
        SUPPORTED_FIELD_IDS = new int[]{105, 106, 107, 109, 116, 108, 114, 103, 100, 101, 118, 117, 110, 1315, 1100, 1400,
                1410, 122, 123, 124, 125, 126};
    }

    /**
     * Passing a negative id builds an item with no uri. loadFromCursor does this and fills in the
     * id and uri once it has read the cursor.
     */
    public ContactItem(Context context, Logger2 logger, long id, ContactList config) {
        this.context = context;
        this.logger = logger;
        this.rawContactId = id;
        this.config = config;
        // The uri can only be formed from a real id. Zero and positive ids get one, negative ids
        // do not.
        if (id >= 0L) {
            this.uri = ContentUris.withAppendedId(config.rawContactsUri, id);
        }
        // Each loop marks every whitelisted type as true, so a later get on an unlisted type falls
        // back to false and the row is skipped.
        this.phoneTypes = new SparseBooleanArray(PHONE_TYPES.length);
        for (Integer type : PHONE_TYPES) {
            this.phoneTypes.put(type, true);
        }
        this.emailTypes = new SparseBooleanArray(EMAIL_TYPES.length);
        for (Integer type : EMAIL_TYPES) {
            this.emailTypes.put(type, true);
        }
        this.imTypes = new SparseBooleanArray(IM_TYPES.length);
        for (Integer type : IM_TYPES) {
            this.imTypes.put(type, true);
        }
        this.postalTypes = new SparseBooleanArray(POSTAL_TYPES.length);
        for (Integer type : POSTAL_TYPES) {
            this.postalTypes.put(type, true);
        }
        this.websiteTypes = new SparseBooleanArray(WEBSITE_TYPES.length);
        for (Integer type : WEBSITE_TYPES) {
            this.websiteTypes.put(type, true);
        }
        this.relationTypes = new SparseBooleanArray(RELATION_TYPES.length);
        for (Integer type : RELATION_TYPES) {
            this.relationTypes.put(type, true);
        }
        this.dateTypes = new SparseBooleanArray(DATE_TYPE_IDS.length);
        for (Integer type : DATE_TYPE_IDS) {
            this.dateTypes.put(type, true);
        }
    }

    /**
     * Returns the full-size photo bytes, or null. An id of zero or less means there is no photo
     * file. A maxLength of zero or less disables the size check. For example, with maxLength
     * 100000 a 150000-byte file yields null, so the caller falls back to the thumbnail blob.
     */
    private byte[] loadDisplayPhoto(long id, long maxLength) {
        if (id > 0L) {
            this.logger.debug("NabCoreServices", "SYNC - BContact - getDataDisplayPhoto - a_PhotoFileId = " + id,
                    new Object[0]);
            Uri contactPhotoUri = ContentUris.withAppendedId(ContactsContract.DisplayPhoto.CONTENT_URI, id);
            AssetFileDescriptor fd = null;
            try {
                // The descriptor is opened read-only, and the finally block closes it whether the
                // copy succeeded, was skipped or threw.
                fd = this.context.getContentResolver().openAssetFileDescriptor(contactPhotoUri, "r");
                // photos larger than the limit are skipped
                if (fd != null && (maxLength <= 0L || fd.getLength() <= maxLength)) {
                    // Returning from inside the try still runs the finally block, so the
                    // descriptor is closed after the stream has been copied.
                    return SncNetworkUtils.copyStream(this.logger, fd.createInputStream());
                }
            } catch (IOException e) {
                // An IOException while opening or copying is only logged. The method then falls
                // through to return null, which lets the caller use the thumbnail instead.
                this.logger.error("NabCoreServices", "SYNC - BContact - getDataDisplayPhoto -", e);
            } finally {
                if (fd != null) {
                    try {
                        fd.close();
                    } catch (IOException e) {
                        this.logger.error("NabCoreServices", "SYNC - BContact - getDataDisplayPhoto IOException -", e);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the first entry of the given type that is not yet handled, skipping null slots, or
     * null if there is none. applyUpdate marks the returned entry handled, so each provider row is
     * reused at most once.
     */
    private static PostalEntry findPostalEntry(int value, ArrayList<PostalEntry> pp) {
        if (!pp.isEmpty()) {
            for (int i = 0; i < pp.size(); i++) {
                PostalEntry p = pp.get(i);
                if (p != null && !p.handled && p.type == value) {
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * Inverse of the protocol part of imTypeFlags. For example, flags 8|8388608 keep only 8388608
     * after masking, giving kind 1, and imTypeFlags(1, "1") produces that same bit. Any value that
     * is not exactly one known bit gives kind -1. The label is left null for the caller to set.
     */
    private static TypedValue typedValueFromFlags(int flags, String value) {
        // the protocol is encoded in the bits above the lowest 20
        int att = flags & ~0xfffff;
        TypedValue result = new TypedValue();
        result.value = value;
        // Bit 31 alone is Integer.MIN_VALUE, a negative number, so it is tested on its own before
        // the switch over the positive protocol bits.
        if (att == Integer.MIN_VALUE) {
            result.kind = 8;
        } else if (att != 1048576) {
            switch (att) {
                case 2097152:
                    result.kind = 6;
                    break;
                case 4194304:
                    result.kind = 7;
                    break;
                case 8388608:
                    result.kind = 1;
                    break;
                default:
                    switch (att) {
                        case 67108864:
                            result.kind = 2;
                            break;
                        case 268435456:
                            result.kind = 5;
                            break;
                        case 536870912:
                            result.kind = 4;
                            break;
                        case 1073741824:
                            result.kind = 3;
                            break;
                        default:
                            result.kind = -1;
                            break;
                    }
            }
        } else {
            // The 1048576 bit (bit 20) maps to kind 0, which matches protocol 0 in imTypeFlags.
            result.kind = 0;
        }
        return result;
    }

    /**
     * Maps the scalar string field ids to their backing fields. Any other id yields null,
     * including the list ids, which getStringValue handles itself.
     */
    private String stringForKind(int id) {
        if (id == 105) {
            return this.displayName;
        }
        if (id == 116) {
            return this.title;
        }
        if (id == 1410) {
            return this.accountId;
        }
        if (id == 107) {
            return this.nickname;
        }
        if (id == 108) {
            return this.note;
        }
        switch (id) {
            case 122:
                return this.phoneticGivenName;
            case 123:
                return this.phoneticFamilyName;
            case 124:
                return this.phoneticMiddleName;
            default:
                return null;
        }
    }

    /**
     * Adds one rule on top of BFields support. When flags equal exactly 131072 for fields 103,
     * 114, 125 or 126, the config must also return a grouping id other than -1. For example, a
     * phone of type 0 maps through flagsForType to 131072 and needs a grouping id, while type 1
     * maps to 8 and skips this check.
     */
    private boolean isSupportedWithAttributes(int field, int flags, BFields fields) {
        boolean supported = fields.isSupported(field, flags);
        if (supported && flags == 131072 && (field == 103 || field == 114 || field == 125 || field == 126)
                && this.config.getGroupingId(field, fields) == -1) {
            return false;
        }
        return supported;
    }

    /**
     * Always returns a new array one element longer than the input, or a new single-element array
     * when the input is null or empty. The new PimField sits in the last slot, and the existing
     * elements are shared, not copied. Callers must store the result with storeEntries, because
     * the input array is left unchanged. For example, an input of length 2 returns length 3 with
     * the new entry at index 2.
     */
    protected static PimField[] appendEntry(PimField[] ff, int type, String value, boolean primary, String label) {
        int index;
        if (ff == null || ff.length == 0) {
            ff = new PimField[]{new PimField(0)};
            index = 0;
        } else {
            index = -1;
        }
        // Non-empty input gets a copy of every existing element first, and the fresh PimField is
        // then placed in the extra slot.
        if (index == -1) {
            PimField[] tmp = new PimField[ff.length + 1];
            int i = 0;
            while (i < ff.length) {
                tmp[i] = ff[i];
                i++;
            }
            tmp[i] = new PimField(0);
            index = i;
            ff = tmp;
        }
        PimField p = ff[index];
        p.type = type;
        p.first = value;
        p.primary = primary;
        p.label = label;
        return ff;
    }

    /**
     * Stores into the same arrays that getEntries reads. An id that matches none of them, such as
     * 107, is ignored, and the array passed in is dropped.
     */
    private void storeEntries(int id, PimField[] ff) {
        if (id == 103) {
            this.emails = ff;
        } else if (id == 114) {
            this.phones = ff;
        } else if (id != 117) {
            if (id != 125) {
                if (id == 126) {
                    this.dates = ff;
                } else if (id == 1100) {
                    this.instantMessages = ff;
                } else if (id == 100) {
                    this.postalAddresses = ff;
                }
            } else {
                this.relations = ff;
            }
        } else {
            this.websites = ff;
        }
    }

    /**
     * Throws PIMException with code 12 and the raw contact id as text when the name has no
     * non-empty part and every other field is absent. Most single values are tested only for null,
     * so an empty but non-null note or title still counts as content. The phonetic names count
     * only when non-empty.
     */
    private void checkNotEmpty() throws PIMException {
        if (this.name == null || TextUtils.isEmpty(this.name.first) && TextUtils.isEmpty(this.name.second)
                && TextUtils.isEmpty(this.name.third) && TextUtils.isEmpty(this.name.fourth)
                && TextUtils.isEmpty(this.name.fifth)) {
            if (this.postalAddresses == null || this.postalAddresses.length == 0) {
                if (this.phones == null || this.phones.length == 0) {
                    if (this.emails == null || this.emails.length == 0) {
                        if (this.instantMessages == null || this.instantMessages.length == 0) {
                            if (this.websites == null || this.websites.length == 0) {
                                if (this.relations == null || this.relations.length == 0) {
                                    if ((this.dates == null || this.dates.length == 0) && this.anniversary == null
                                            && this.birthday == null && this.photo == null && this.organization == null
                                            && this.title == null && this.note == null && this.nickname == null
                                            && TextUtils.isEmpty(this.phoneticGivenName)
                                            && TextUtils.isEmpty(this.phoneticFamilyName)
                                            && TextUtils.isEmpty(this.phoneticMiddleName)) {
                                        this.logger.warn("NabCoreServices", "loadOthers - empty item", new Object[0]);
                                        throw new PIMException("This Item is invalid", 12, Long.toString(this.rawContactId));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds an item from a raw-contacts cursor positioned on a row in RAW_CONTACT_PROJECTION
     * order, then loads its Data rows. The cursor is neither moved nor closed here. With accounts
     * in use, an account name and type with no known server id make the item invalid (PIMException
     * code 12). loadFromProvider can also throw through checkNotEmpty.
     */
    public static ContactItem loadFromCursor(Context context, Logger2 logger, ContactList config, Cursor cursor,
            BFields fields) throws PIMException {
        long t = System.currentTimeMillis();
        ContactItem item = new ContactItem(context, logger, -1L, config);
        logger.info("NabCoreServices", "SYNC - BContact - load - Uri = " + item.uri);
        // The item was created with id -1, so its uri is null at this point, and the block runs
        // whenever a cursor was passed. With a null cursor the raw contact id stays -1.
        if (cursor != null && item.uri == null) {
            item.rawContactId = cursor.getLong(0);
            item.starred = cursor.getInt(1);
            item.version = cursor.getInt(2);
            logger.info("NabCoreServices", "SYNC - BContact - load - Support Sync Account = " + config.useAccounts);
            if (config.useAccounts) {
                String accountName = cursor.getString(3);
                String accountType = cursor.getString(4);
                item.accountId = config.accountManager.getAccountServerId(accountName, accountType);
                logger.info("NabCoreServices", "SYNC - BContact - load - Sync Account = " + item.accountId);
                if (item.accountId == null) {
                    logger.info("NabCoreServices",
                            "SYNC - BContact - load - Support sync account, but no account ID => item invalid");
                    throw new PIMException("Contact has unknown sync account server ID", 12);
                }
            }
            // The uri is built only after the account check has passed.
            item.uri = ContentUris.withAppendedId(config.rawContactsUri, item.rawContactId);
        }
        item.loadFromProvider(fields);
        logger.debug("NabCoreServices", "loadSync - createAndLoad, due = " + (System.currentTimeMillis() - t));
        return item;
    }

    /**
     * Inverse of flagsForType for the list fields, with the primary bit removed first. For
     * example, phone flags 144 (16|128) become 16, which maps to type 2, and flagsForType(114, 2)
     * is 16 again. Any combination with no case, including 131072, returns 0, so type 0
     * round-trips as well.
     */
    private static int typeIndexForFlags(int field, int f) {
        // bit 0x80 marks the primary entry
        int flags = f & ~0x80;
        switch (field) {
            case 100:
                if (flags == 8) {
                    return 1;
                }
                if (flags == 32) {
                    return 3;
                }
                if (flags == 512) {
                    return 2;
                }
                break;
            case 103:
                if (flags == 8) {
                    return 1;
                }
                if (flags == 16) {
                    return 4;
                }
                if (flags == 32) {
                    return 3;
                }
                if (flags == 512) {
                    return 2;
                }
                break;
            case 114:
                switch (flags) {
                    case 1:
                        return 19;
                    case 2:
                        return 9;
                    case 8:
                        return 1;
                    case 12:
                        return 5;
                    case 16:
                        return 2;
                    case 32:
                        return 7;
                    case 36:
                        return 13;
                    case 64:
                        return 6;
                    case 512:
                        return 3;
                    case 516:
                        return 4;
                    case 528:
                        return 17;
                    case 576:
                        return 18;
                    case 1024:
                        return 11;
                    case 2048:
                        return 8;
                    case 4096:
                        return 12;
                    case 4608:
                        return 10;
                    case 8192:
                        return 14;
                    case 16384:
                        return 15;
                    case 32768:
                        return 16;
                    case 65536:
                        return 20;
                    default:
                        break;
                }
                break;
            case 117:
                if (flags == 1) {
                    return 1;
                }
                if (flags == 2) {
                    return 2;
                }
                if (flags == 4) {
                    return 3;
                }
                if (flags == 8) {
                    return 4;
                }
                if (flags == 16) {
                    return 6;
                }
                if (flags == 32) {
                    return 7;
                }
                if (flags == 512) {
                    return 5;
                }
                break;
            // For field 1100 the mask 0xff7f removes both bit 7 and every bit from 16 up, so
            // protocol bits and the 131072 bit do not disturb the type. For example, 8|128|8388608
            // reduces to 8, which maps to type 1.
            case 1100: {
                int imFlags = 0xff7f & f;
                if (imFlags == 8) {
                    return 1;
                }
                if (imFlags == 32) {
                    return 3;
                }
                if (imFlags == 512) {
                    return 2;
                }
                break;
            }
            case 125:
                switch (flags) {
                    case 1:
                        return 1;
                    case 2:
                        return 2;
                    case 4:
                        return 3;
                    case 8:
                        return 4;
                    case 16:
                        return 5;
                    case 64:
                        return 7;
                    case 512:
                        return 9;
                    case 1024:
                        return 10;
                    case 2048:
                        return 11;
                    case 4096:
                        return 12;
                    case 8192:
                        return 13;
                    case 16384:
                        return 14;
                    case 32768:
                        return 6;
                    case 65536:
                        return 8;
                    default:
                        break;
                }
                break;
            case 126:
                if (flags == 1) {
                    return 1;
                }
                if (flags == 2) {
                    return 3;
                }
                if (flags == 32) {
                    return 2;
                }
                break;
            default:
                break;
        }
        return 0;
    }

    /**
     * Maps a provider type to the flag value used by BFields and by getIntValue. Type 0 maps to
     * 131072 for every field listed except 117, where it has no case. Any unlisted type, or an
     * unlisted field, gives 0. For example, flagsForType(114, 4) is 516. Fields 107 and 109 are
     * mapped only for support checks on nickname and organization rows, and typeIndexForFlags has
     * no reverse for them.
     */
    private static int flagsForType(int field, int t) {
        switch (field) {
            case 100:
                if (t == 0) {
                    return 131072;
                }
                if (t == 1) {
                    return 8;
                }
                if (t == 2) {
                    return 512;
                }
                // Type 3 maps to 32, and every other unlisted type gives 0.
                return t != 3 ? 0 : 32;
            case 103:
                if (t == 0) {
                    return 131072;
                }
                if (t == 1) {
                    return 8;
                }
                if (t == 2) {
                    return 512;
                }
                if (t == 3) {
                    return 32;
                }
                return t != 4 ? 0 : 16;
            case 107:
                if (t == 0) {
                    return 131072;
                }
                if (t == 1) {
                    return 1;
                }
                if (t == 2) {
                    return 2;
                }
                if (t == 3) {
                    return 4;
                }
                if (t == 4) {
                    return 8;
                }
                return t != 5 ? 0 : 16;
            case 109:
                if (t == 0) {
                    return 131072;
                }
                if (t == 1) {
                    return 512;
                }
                return t != 2 ? 0 : 32;
            case 114:
                switch (t) {
                    case 0:
                        return 131072;
                    case 1:
                        return 8;
                    case 2:
                        return 16;
                    case 3:
                        return 512;
                    case 4:
                        return 516;
                    case 5:
                        return 12;
                    case 6:
                        return 64;
                    case 7:
                        return 32;
                    case 8:
                        return 2048;
                    case 9:
                        return 2;
                    case 10:
                        return 4608;
                    case 11:
                        return 1024;
                    case 12:
                        return 4096;
                    case 13:
                        return 36;
                    case 14:
                        return 8192;
                    case 15:
                        return 16384;
                    case 16:
                        return 32768;
                    case 17:
                        return 528;
                    case 18:
                        return 576;
                    case 19:
                        return 1;
                    case 20:
                        return 65536;
                    default:
                        return 0;
                }
            case 117:
                switch (t) {
                    case 1:
                        return 1;
                    case 2:
                        return 2;
                    case 3:
                        return 4;
                    case 4:
                        return 8;
                    case 5:
                        return 512;
                    case 6:
                        return 16;
                    case 7:
                        return 32;
                    default:
                        return 0;
                }
            case 125:
                switch (t) {
                    case 0:
                        return 131072;
                    case 1:
                        return 1;
                    case 2:
                        return 2;
                    case 3:
                        return 4;
                    case 4:
                        return 8;
                    case 5:
                        return 16;
                    case 6:
                        return 32768;
                    case 7:
                        return 64;
                    case 8:
                        return 65536;
                    case 9:
                        return 512;
                    case 10:
                        return 1024;
                    case 11:
                        return 2048;
                    case 12:
                        return 4096;
                    case 13:
                        return 8192;
                    case 14:
                        return 16384;
                    default:
                        return 0;
                }
            case 126:
                if (t == 0) {
                    return 131072;
                }
                if (t == 1) {
                    return 1;
                }
                if (t == 2) {
                    return 32;
                }
                return t != 3 ? 0 : 2;
            default:
                return 0;
        }
    }

    /**
     * Combines a type part (0→131072, 1→8, 2→512, 3→32, otherwise 0) with one protocol bit parsed
     * from the protocol string. For example, type 1 with protocol "5" gives 8|268435456. A null
     * protocol returns the type part alone, "-1" returns 131072 whatever the type, and unknown
     * numbers keep only the type part. A protocol string that is not a decimal integer makes
     * Integer.parseInt throw NumberFormatException, which is not caught here.
     */
    private static int imTypeFlags(int type, String protocol) {
        int flags = 0;
        if (type == 0) {
            flags = 131072;
        } else if (type == 1) {
            flags = 8;
        } else if (type == 2) {
            flags = 512;
        } else if (type == 3) {
            flags = 32;
        }
        if (protocol == null) {
            return flags;
        }
        switch (Integer.parseInt(protocol)) {
            case -1:
                return 131072;
            case 0:
                return flags | 1048576;
            case 1:
                return flags | 8388608;
            case 2:
                return flags | 67108864;
            case 3:
                return flags | 1073741824;
            case 4:
                return flags | 536870912;
            case 5:
                return flags | 268435456;
            case 6:
                return flags | 2097152;
            case 7:
                return flags | 4194304;
            case 8:
                return flags | Integer.MIN_VALUE;
            default:
                return flags;
        }
    }

    /**
     * Returns the entry at the given zero-based occurrence among entries of the given type, in
     * array order, skipping null slots. For example, with types [2, 1, 2] and type 2, occurrence 1
     * returns the third element. Note that the argument order is (array, occurrence, type), while
     * the find...Entry wrappers take (type, occurrence).
     */
    protected static PimField findEntry(PimField[] ff, int index, int type) {
        int found = 0;
        if (ff == null || ff.length == 0) {
            return null;
        }
        for (int i = 0; i < ff.length; i++) {
            PimField p = ff[i];
            if (p != null && p.type == type) {
                if (found == index) {
                    return ff[i];
                }
                found++;
            }
        }
        return null;
    }

    /**
     * Field ids outside this set return null, which storeEntries and the getters treat as having
     * no entries.
     */
    public final PimField[] getEntries(int field) {
        switch (field) {
            case 100:
                return this.postalAddresses;
            case 103:
                return this.emails;
            case 114:
                return this.phones;
            case 117:
                return this.websites;
            case 1100:
                return this.instantMessages;
            case 125:
                return this.relations;
            case 126:
                return this.dates;
            default:
                return null;
        }
    }

    protected final PimField findDateEntry(int type, int occurrence) {
        return findEntry(this.dates, occurrence, type);
    }

    protected final PimField findEmailEntry(int type, int occurrence) {
        return findEntry(this.emails, occurrence, type);
    }

    /**
     * Works like findEntry but also requires the stored protocol string (second) to equal the
     * protocol passed in. A null protocol therefore never matches, because the comparison is made
     * on the stored value.
     */
    protected final PimField findImEntry(int type, int occurrence, String protocol) {
        PimField[] entries = this.instantMessages;
        int i = 0;
        if (entries == null || entries.length == 0) {
            return null;
        }
        int j = 0;
        while (true) {
            PimField[] current = this.instantMessages;
            if (i >= current.length) {
                return null;
            }
            PimField p = current[i];
            if (p != null && p.type == type) {
                String entryProtocol = p.second;
                if (entryProtocol != null && entryProtocol.equals(protocol)) {
                    if (j == occurrence) {
                        return this.instantMessages[i];
                    }
                    j++;
                }
            }
            i++;
        }
    }

    protected final PimField findPhoneEntry(int type, int occurrence) {
        return findEntry(this.phones, occurrence, type);
    }

    protected final PimField findRelationEntry(int type, int occurrence) {
        return findEntry(this.relations, occurrence, type);
    }

    protected final PimField findWebsiteEntry(int type, int occurrence) {
        return findEntry(this.websites, occurrence, type);
    }

    /**
     * Issues one query for every Data row of this raw contact and dispatches each row on its
     * mimetype. Single values keep the first accepted row. List rows are gathered in ArrayLists
     * that become arrays only when something was kept, so a kind with nothing accepted keeps its
     * previous value. The cursor is closed in finally, and checkNotEmpty runs even when the query
     * returned null or no rows.
     */
    protected final void loadFromProvider(BFields fields) throws PIMException {
        Cursor cursor = this.context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[]{"starred", "mimetype", "is_primary", "data1", "data2", "data3", "data4", "data5", "data6",
                        "data7", "data8", "data9", "data10", "data14", "data15", "data_version"},
                "raw_contact_id=?", new String[]{String.valueOf(this.rawContactId)}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // starred is copied from the first Data row only.
                    this.starred = cursor.getInt(cursor.getColumnIndex("starred"));
                    ArrayList<PimField> phonesTmp = null;
                    ArrayList<PimField> emailsTmp = null;
                    ArrayList<PimField> instantMessagesTmp = null;
                    ArrayList<PimField> postalTmp = null;
                    ArrayList<PimField> websitesTmp = null;
                    ArrayList<PimField> relationsTmp = null;
                    ArrayList<PimField> datesTmp = null;
                    do {
                        String mimeType = cursor.getString(cursor.getColumnIndex("mimetype"));
                        if ("vnd.android.cursor.item/name".equalsIgnoreCase(mimeType)) {
                            // The name parts and display name come from the first name row only.
                            // Each phonetic part, however, is filled from the first name row that
                            // has a non-null value for it, provided that field is supported.
                            if (this.name == null) {
                                this.name = new PimField();
                                this.name.first = cursor.getString(cursor.getColumnIndex("data3"));
                                this.name.second = cursor.getString(cursor.getColumnIndex("data2"));
                                this.name.third = cursor.getString(cursor.getColumnIndex("data5"));
                                this.name.fourth = cursor.getString(cursor.getColumnIndex("data4"));
                                this.name.fifth = cursor.getString(cursor.getColumnIndex("data6"));
                                this.displayName = cursor.getString(cursor.getColumnIndex("data1"));
                            }
                            if (fields.isSupported(122, 0) && this.phoneticGivenName == null) {
                                this.phoneticGivenName = cursor.getString(cursor.getColumnIndex("data7"));
                            }
                            if (fields.isSupported(123, 0) && this.phoneticFamilyName == null) {
                                this.phoneticFamilyName = cursor.getString(cursor.getColumnIndex("data9"));
                            }
                            if (fields.isSupported(124, 0) && this.phoneticMiddleName == null) {
                                this.phoneticMiddleName = cursor.getString(cursor.getColumnIndex("data8"));
                            }
                        } else if ("vnd.android.cursor.item/nickname".equalsIgnoreCase(mimeType)
                                && fields.isSupported(107, 0)) {
                            if (this.nickname == null) {
                                // When nickname types are distinguished, the row's type (data2, or
                                // 1 when that column is null or empty) must map to supported
                                // flags. Otherwise any nickname row is accepted.
                                if (fields.hasAttributes(107)) {
                                    String stringValue = cursor.getString(cursor.getColumnIndex("data2"));
                                    if (fields.isSupported(107, flagsForType(107,
                                            stringValue != null && stringValue.length() != 0
                                                    ? cursor.getInt(cursor.getColumnIndex("data2")) : 1))) {
                                        this.nickname = cursor.getString(cursor.getColumnIndex("data1"));
                                    }
                                } else {
                                    this.nickname = cursor.getString(cursor.getColumnIndex("data1"));
                                }
                            }
                        } else if ("vnd.android.cursor.item/organization".equalsIgnoreCase(mimeType)) {
                            // The PimField is created before the type check, so once the first
                            // organization row has been seen the condition is false and later
                            // organization rows are ignored, whether or not the first row was
                            // accepted.
                            if (this.organization == null && this.title == null) {
                                this.organization = new PimField();
                                if (fields.hasAttributes(109)) {
                                    String stringValue = cursor.getString(cursor.getColumnIndex("data2"));
                                    if (fields.isSupported(109, flagsForType(109,
                                            stringValue != null && stringValue.length() != 0
                                                    ? cursor.getInt(cursor.getColumnIndex("data2")) : 1))) {
                                        this.organization.first = cursor.getString(cursor.getColumnIndex("data1"));
                                        this.title = cursor.getString(cursor.getColumnIndex("data4"));
                                        this.organization.fifth = cursor.getString(cursor.getColumnIndex("data5"));
                                    }
                                } else {
                                    this.organization.first = cursor.getString(cursor.getColumnIndex("data1"));
                                    this.title = cursor.getString(cursor.getColumnIndex("data4"));
                                    this.organization.fifth = cursor.getString(cursor.getColumnIndex("data5"));
                                }
                            }
                        } else if ("vnd.android.cursor.item/note".equalsIgnoreCase(mimeType)
                                && fields.isSupported(108, 0)) {
                            if (this.note == null) {
                                this.note = cursor.getString(cursor.getColumnIndex("data1"));
                            }
                        } else if ("vnd.android.cursor.item/phone_v2".equalsIgnoreCase(mimeType)) {
                            // The list is created on the first row of its kind, sized to the whole
                            // cursor so it never grows. A rejected row still leaves an empty list,
                            // which the size check after the loop discards.
                            if (phonesTmp == null) {
                                phonesTmp = new ArrayList<>(cursor.getCount());
                            }
                            PimField phone = new PimField();
                            String stringValue = cursor.getString(cursor.getColumnIndex("data2"));
                            // With manageEmptyPhone on, a null or empty type column becomes type
                            // 2. With it off, the column is read as an int regardless of its
                            // content.
                            if (stringValue != null && stringValue.length() != 0 || !this.config.manageEmptyPhone) {
                                phone.type = cursor.getInt(cursor.getColumnIndex("data2"));
                            } else {
                                phone.type = 2;
                            }
                            // A phone is kept only if its type is whitelisted and its mapped flags
                            // pass isSupportedWithAttributes, which for type 0 also needs a
                            // grouping id.
                            if (this.phoneTypes.get(phone.type)
                                    && isSupportedWithAttributes(114, flagsForType(114, phone.type), fields)) {
                                phone.primary = cursor.getInt(cursor.getColumnIndex("is_primary")) == 1;
                                phone.first = cursor.getString(cursor.getColumnIndex("data1"));
                                // Only type 0 entries carry a label, taken from data3. For other
                                // types the label stays null.
                                if (phone.type == 0) {
                                    phone.label = cursor.getString(cursor.getColumnIndex("data3"));
                                }
                                phonesTmp.add(phone);
                            }
                        } else if ("vnd.android.cursor.item/email_v2".equalsIgnoreCase(mimeType)) {
                            if (emailsTmp == null) {
                                emailsTmp = new ArrayList<>(cursor.getCount());
                            }
                            PimField email = new PimField();
                            String stringValue = cursor.getString(cursor.getColumnIndex("data2"));
                            if (stringValue != null && stringValue.length() != 0) {
                                email.type = cursor.getInt(cursor.getColumnIndex("data2"));
                            } else {
                                // A missing email type defaults to 3, which flagsForType maps to
                                // 32.
                                email.type = 3;
                            }
                            if (this.emailTypes.get(email.type)
                                    && isSupportedWithAttributes(103, flagsForType(103, email.type), fields)) {
                                email.primary = cursor.getInt(cursor.getColumnIndex("is_primary")) == 1;
                                email.first = cursor.getString(cursor.getColumnIndex("data1"));
                                if (email.type == 0) {
                                    email.label = cursor.getString(cursor.getColumnIndex("data3"));
                                }
                                emailsTmp.add(email);
                            }
                        } else if ("vnd.android.cursor.item/im".equalsIgnoreCase(mimeType)) {
                            if (instantMessagesTmp == null) {
                                instantMessagesTmp = new ArrayList<>(cursor.getCount());
                            }
                            PimField im = new PimField();
                            // The IM type is read from data2 without any default, and the protocol
                            // from data5 is kept as its string in second.
                            im.type = cursor.getInt(cursor.getColumnIndex("data2"));
                            im.second = cursor.getString(cursor.getColumnIndex("data5"));
                            // An IM of type 3 whose protocol is "-1" is recorded as type 0, which
                            // makes it take the label branch below.
                            if (im.type == 3 && String.valueOf(-1).equals(im.second)) {
                                im.type = 0;
                            }
                            // third holds data6 for every IM, and type 0 entries also copy data6
                            // into label. The update path compares data6 against third.
                            im.third = cursor.getString(cursor.getColumnIndex("data6"));
                            // The IM filter uses fields.isSupported directly on imTypeFlags, with
                            // no grouping-id rule.
                            if (this.imTypes.get(im.type) && fields.isSupported(1100, imTypeFlags(im.type, im.second))) {
                                im.primary = cursor.getInt(cursor.getColumnIndex("is_primary")) == 1;
                                im.first = cursor.getString(cursor.getColumnIndex("data1"));
                                if (im.type == 0) {
                                    im.first = cursor.getString(cursor.getColumnIndex("data1"));
                                    im.label = cursor.getString(cursor.getColumnIndex("data6"));
                                }
                                instantMessagesTmp.add(im);
                            }
                        } else if ("vnd.android.cursor.item/postal-address_v2".equalsIgnoreCase(mimeType)) {
                            if (postalTmp == null) {
                                postalTmp = new ArrayList<>(cursor.getCount());
                            }
                            PimField postal = new PimField();
                            // Postal type is read from data2 without any default, and only the
                            // whitelisted types 3, 1, 2 and 0 pass.
                            postal.type = cursor.getInt(cursor.getColumnIndex("data2"));
                            if (this.postalTypes.get(postal.type)
                                    && fields.isSupported(100, flagsForType(100, postal.type))) {
                                postal.primary = cursor.getInt(cursor.getColumnIndex("is_primary")) == 1;
                                // The mapping first=data5, second=data6, third=data4,
                                // fourth=data7, fifth=data8, sixth=data9, seventh=data10 is used
                                // the same way in applyUpdate and insert. The index of each
                                // addressComponents flag matches this order.
                                postal.first = cursor.getString(cursor.getColumnIndex("data5"));
                                postal.second = cursor.getString(cursor.getColumnIndex("data6"));
                                postal.third = cursor.getString(cursor.getColumnIndex("data4"));
                                postal.fourth = cursor.getString(cursor.getColumnIndex("data7"));
                                postal.fifth = cursor.getString(cursor.getColumnIndex("data8"));
                                postal.sixth = cursor.getString(cursor.getColumnIndex("data9"));
                                postal.seventh = cursor.getString(cursor.getColumnIndex("data10"));
                                postalTmp.add(postal);
                            }
                        } else if ("vnd.android.cursor.item/photo".equalsIgnoreCase(mimeType)
                                && fields.isSupported(110, 0)) {
                            // The full photo is tried first when usePhotoFull is set, using the
                            // file id in data14 and the configured size limit. The thumbnail blob
                            // in data15 is used when that is off, too large or failed. Because
                            // photo is assigned only while it is null, the first photo row that
                            // yields bytes wins.
                            if (this.config.usePhotoFull && this.photo == null) {
                                this.photo = loadDisplayPhoto(cursor.getLong(cursor.getColumnIndex("data14")),
                                        this.config.maxResourceSize);
                            }
                            if (this.photo == null) {
                                this.photo = cursor.getBlob(cursor.getColumnIndex("data15"));
                            }
                        } else if ("vnd.android.cursor.item/website".equalsIgnoreCase(mimeType)
                                && fields.isSupported(117, 0)) {
                            if (websitesTmp == null) {
                                websitesTmp = new ArrayList<>(cursor.getCount());
                            }
                            PimField website = new PimField();
                            String stringValue = cursor.getString(cursor.getColumnIndex("data2"));
                            if (stringValue != null && stringValue.length() != 0) {
                                website.type = cursor.getInt(cursor.getColumnIndex("data2"));
                            } else {
                                website.type = 7;
                            }
                            if (this.websiteTypes.get(website.type)
                                    && fields.isSupported(117, flagsForType(117, website.type))) {
                                website.primary = cursor.getInt(cursor.getColumnIndex("is_primary")) == 1;
                                website.first = cursor.getString(cursor.getColumnIndex("data1"));
                                websitesTmp.add(website);
                            }
                        } else if ("vnd.android.cursor.item/relation".equalsIgnoreCase(mimeType)
                                && fields.isSupported(125, 0)) {
                            if (relationsTmp == null) {
                                relationsTmp = new ArrayList<>(cursor.getCount());
                            }
                            PimField relation = new PimField();
                            String stringValue = cursor.getString(cursor.getColumnIndex("data2"));
                            if (stringValue != null && stringValue.length() != 0) {
                                relation.type = cursor.getInt(cursor.getColumnIndex("data2"));
                            } else {
                                relation.type = 1;
                            }
                            if (this.relationTypes.get(relation.type)
                                    && fields.isSupported(125, flagsForType(125, relation.type))) {
                                relation.first = cursor.getString(cursor.getColumnIndex("data1"));
                                if (relation.type == 0) {
                                    relation.label = cursor.getString(cursor.getColumnIndex("data3"));
                                }
                                relationsTmp.add(relation);
                            }
                        } else if ("vnd.android.cursor.item/contact_event".equalsIgnoreCase(mimeType)) {
                            // A type-3 event becomes the birthday and a type-1 event the
                            // anniversary, each only when its field is supported and not already
                            // set. If the birthday field is unsupported, a type-3 row falls
                            // through to the dates branch, where the dates whitelist (2 and 0)
                            // rejects it.
                            if (cursor.getInt(cursor.getColumnIndex("data2")) == 3 && fields.isSupported(101, 0)) {
                                if (this.birthday == null) {
                                    this.birthday = cursor.getString(cursor.getColumnIndex("data1"));
                                }
                            } else if (cursor.getInt(cursor.getColumnIndex("data2")) == 1
                                    && fields.isSupported(118, 0)) {
                                if (this.anniversary == null) {
                                    this.anniversary = cursor.getString(cursor.getColumnIndex("data1"));
                                }
                            } else if (fields.isSupported(126, 0)) {
                                if (datesTmp == null) {
                                    datesTmp = new ArrayList<>(cursor.getCount());
                                }
                                PimField date = new PimField();
                                String stringValue = cursor.getString(cursor.getColumnIndex("data2"));
                                if (stringValue != null && stringValue.length() != 0) {
                                    date.type = cursor.getInt(cursor.getColumnIndex("data2"));
                                } else {
                                    // An event with an empty type becomes type 2, one of the two
                                    // types the dates whitelist allows.
                                    date.type = 2;
                                }
                                if (this.dateTypes.get(date.type)
                                        && fields.isSupported(126, flagsForType(126, date.type))) {
                                    date.first = cursor.getString(cursor.getColumnIndex("data1"));
                                    // Dates are held in the compact form produced by
                                    // AndroidDevice.toCompactBirthday. The update and insert paths
                                    // convert them back with fromCompactBirthday before writing.
                                    date.first = AndroidDevice.toCompactBirthday(date.first);
                                    if (date.type == 0) {
                                        date.label = cursor.getString(cursor.getColumnIndex("data3"));
                                    }
                                    datesTmp.add(date);
                                }
                            }
                        }
                    } while (cursor.moveToNext());
                    // An array is assigned only if at least one row was kept. Otherwise the field
                    // stays null, which getFieldIds and getFieldType read as no entries.
                    if (phonesTmp != null && phonesTmp.size() > 0) {
                        this.phones = new PimField[phonesTmp.size()];
                        phonesTmp.toArray(this.phones);
                    }
                    if (emailsTmp != null && emailsTmp.size() > 0) {
                        this.emails = new PimField[emailsTmp.size()];
                        emailsTmp.toArray(this.emails);
                    }
                    if (instantMessagesTmp != null && instantMessagesTmp.size() > 0) {
                        this.instantMessages = new PimField[instantMessagesTmp.size()];
                        instantMessagesTmp.toArray(this.instantMessages);
                    }
                    if (postalTmp != null && postalTmp.size() > 0) {
                        this.postalAddresses = new PimField[postalTmp.size()];
                        postalTmp.toArray(this.postalAddresses);
                    }
                    if (websitesTmp != null && websitesTmp.size() > 0) {
                        this.websites = new PimField[websitesTmp.size()];
                        websitesTmp.toArray(this.websites);
                    }
                    if (relationsTmp != null && relationsTmp.size() > 0) {
                        this.relations = new PimField[relationsTmp.size()];
                        relationsTmp.toArray(this.relations);
                    }
                    if (datesTmp != null && datesTmp.size() > 0) {
                        this.dates = new PimField[datesTmp.size()];
                        datesTmp.toArray(this.dates);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        // Runs after the cursor has been closed, so an item with no usable data is rejected even
        // when no rows were read.
        checkNotEmpty();
    }

    /**
     * Diffs the provider's current Data rows against this item inside one collector set keyed by
     * the raw contact id. For each row it queues an update, a delete or nothing; afterwards it
     * queues inserts for item values no row absorbed, updates starred, and flushes. With fastMode
     * true, an item without a photo leaves existing photo rows in place. If the query returns null
     * or no rows, the method hands off to insert instead.
     */
    public final void applyUpdate(BFields fields, boolean fastMode) {
        // These counters record how many provider rows of each type (for IMs, each
        // type-and-protocol key) have been seen. The n-th such row is paired with the n-th item
        // entry of that type. The capacities match the whitelist sizes but only set the starting
        // size.
        SparseIntArray phonesCounters = new SparseIntArray(21);
        SparseIntArray emailsCounters = new SparseIntArray(5);
        SparseIntArray instants = new SparseIntArray(4);
        SparseIntArray websitesCounters = new SparseIntArray(7);
        SparseIntArray relationsCounters = new SparseIntArray(15);
        SparseIntArray datesCounters = new SparseIntArray(2);
        // addressComponents is indexed 0 to 6 in the postal component order, and stringComponents
        // 0 to 4 in the name part order. Only components flagged true are compared or written on
        // existing rows.
        boolean[] addressComponents = fields.getSupportedComponents(100);
        boolean[] stringComponents = fields.getSupportedComponents(106);
        Uri dataUri = ContactsContract.Data.CONTENT_URI;
        Cursor cursor = this.context.getContentResolver().query(dataUri, null, "raw_contact_id=?",
                new String[]{String.valueOf(this.rawContactId)}, null);
        // A null cursor, like an empty one, means the raw contact has no Data rows to diff, so
        // everything is written through insert instead.
        if (cursor == null) {
            insert(fields);
            return;
        }
        if (!cursor.moveToFirst()) {
            cursor.close();
            insert(fields);
            return;
        }
        // Collects the item entries that were paired with an existing row, so the insert passes
        // after the loop skip them.
        ArrayList<PimField> entriesUpdated = new ArrayList<>(cursor.getCount());
        ArrayList<PostalEntry> postals = new ArrayList<>(4);
        BatchModeCollector collector = this.config.getBatchCollector();
        // Every operation below goes into this set, and the flush at the end writes them out
        // together.
        collector.startSetWithId(String.valueOf(this.rawContactId));
        boolean organizationUpdated = false;
        boolean nicknameUpdated = false;
        boolean noteUpdated = false;
        boolean photoUpdated = false;
        boolean birthdayUpdated = false;
        boolean anniversaryUpdated = false;
        boolean phoneticMiddleUpdated = false;
        boolean nameUpdated = false;
        boolean phoneticGivenUpdated = false;
        boolean phoneticFamilyUpdated = false;
        try {
            do {
                String mime = cursor.getString(cursor.getColumnIndex("mimetype"));
                // Only the first organization row of a supported type is compared. Once the flag
                // is set, later organization rows match none of the branches and are left
                // unchanged.
                if (!organizationUpdated && "vnd.android.cursor.item/organization".equalsIgnoreCase(mime)) {
                    long id = cursor.getLong(cursor.getColumnIndex("_id"));
                    String stringValue = cursor.getString(cursor.getColumnIndex("data2"));
                    int t = stringValue != null && stringValue.length() != 0
                            ? cursor.getInt(cursor.getColumnIndex("data2")) : 1;
                    // In a do-while, continue jumps to moveToNext. An unsupported organization
                    // type is therefore skipped without setting the flag, so a later organization
                    // row can still be matched.
                    if (fields.hasAttributes(109) && !fields.isSupported(109, flagsForType(109, t))) {
                        continue;
                    }
                    // With neither company, department nor title on the item, the matched
                    // organization row is deleted.
                    if (this.organization == null && this.title == null) {
                        this.logger.debug("NabCoreServices", "SYNC - BContact - update: remove ORG");
                        collector.addDelete(ContentProviderOperation.newDelete(
                                ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id)).build());
                    } else {
                        String company = cursor.getString(cursor.getColumnIndex("data1"));
                        String jobTitle = cursor.getString(cursor.getColumnIndex("data4"));
                        String department = cursor.getString(cursor.getColumnIndex("data5"));
                        // TextUtils.equals treats two nulls as equal, so the update is queued only
                        // when company, title or department actually differ. The update also sets
                        // data2 to 1.
                        if (!TextUtils.equals(this.organization != null ? this.organization.first : null, company)
                                || !TextUtils.equals(this.title, jobTitle)
                                || !TextUtils.equals(this.organization != null ? this.organization.fifth : null,
                                department)) {
                            this.logger.debug("NabCoreServices", "SYNC - BContact - update: ORG="
                                    + (this.organization != null ? this.organization.first : null) + ", TITLE="
                                    + this.title + ", DEPARTMENT="
                                    + (this.organization != null ? this.organization.fifth : null));
                            collector.addUpdate(ContentProviderOperation.newUpdate(
                                    ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id))
                                    .withValue("data1", this.organization != null ? this.organization.first : null)
                                    .withValue("data4", this.title)
                                    .withValue("data5", this.organization != null ? this.organization.fifth : null)
                                    .withValue("data2", 1).build());
                        }
                    }
                    organizationUpdated = true;
                    continue;
                }
                // The flag is set only when the item has a nickname. With no nickname, every
                // supported nickname row is deleted.
                if (!nicknameUpdated && "vnd.android.cursor.item/nickname".equalsIgnoreCase(mime)
                        && fields.isSupported(107, 0)) {
                    long id = cursor.getLong(cursor.getColumnIndex("_id"));
                    String stringValue = cursor.getString(cursor.getColumnIndex("data2"));
                    int t = stringValue != null && stringValue.length() != 0
                            ? cursor.getInt(cursor.getColumnIndex("data2")) : 1;
                    if (fields.hasAttributes(107) && !fields.isSupported(107, flagsForType(107, t))) {
                        continue;
                    }
                    if (this.nickname != null) {
                        this.logger.debug("NabCoreServices", "SYNC - BContact - update: update NICKNAME " + this.nickname);
                        String nick = cursor.getString(cursor.getColumnIndex("data1"));
                        // A null stored nickname or any textual difference queues an update of
                        // data1. Equal values leave the row unchanged.
                        if (nick == null || !nick.equals(this.nickname)) {
                            collector.addUpdate(ContentProviderOperation.newUpdate(
                                    ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id))
                                    .withValue("data1", this.nickname).build());
                        }
                        nicknameUpdated = true;
                    } else {
                        this.logger.debug("NabCoreServices", "SYNC - BContact - update: remove NICKNAME");
                        collector.addDelete(ContentProviderOperation.newDelete(
                                ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id)).build());
                    }
                    continue;
                }
                // Note rows follow the nickname rules. The first row is compared and updated when
                // the item has a note, and every note row is deleted when it has none.
                if (!noteUpdated && "vnd.android.cursor.item/note".equalsIgnoreCase(mime) && fields.isSupported(108, 0)) {
                    long id = cursor.getLong(cursor.getColumnIndex("_id"));
                    if (this.note != null) {
                        String oldNote = cursor.getString(cursor.getColumnIndex("data1"));
                        if (oldNote == null || !oldNote.equals(this.note)) {
                            this.logger.debug("NabCoreServices", "SYNC - BContact - update: update NOTE " + this.note);
                            collector.addUpdate(ContentProviderOperation.newUpdate(
                                    ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id))
                                    .withValue("data1", this.note).build());
                        }
                        noteUpdated = true;
                    } else {
                        this.logger.debug("NabCoreServices", "SYNC - BContact - update: remove NOTE");
                        collector.addDelete(ContentProviderOperation.newDelete(
                                ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id)).build());
                    }
                    continue;
                }
                if (!nameUpdated && "vnd.android.cursor.item/name".equalsIgnoreCase(mime)) {
                    long id = cursor.getLong(cursor.getColumnIndex("_id"));
                    // With no name on the item, the flag stays false, so each name row is deleted
                    // in turn.
                    if (this.name == null) {
                        this.logger.debug("NabCoreServices", "SYNC - BContact - update: remove NAME");
                        collector.addDelete(ContentProviderOperation.newDelete(
                                ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id)).build());
                    } else {
                        String family = cursor.getString(cursor.getColumnIndex("data3"));
                        String given = cursor.getString(cursor.getColumnIndex("data2"));
                        String middle = cursor.getString(cursor.getColumnIndex("data5"));
                        String prefix = cursor.getString(cursor.getColumnIndex("data4"));
                        String suffix = cursor.getString(cursor.getColumnIndex("data6"));
                        // A part differs only if it is supported, at least one side is non-null,
                        // and the provider value is null or unequal. For example, item first "Doe"
                        // against a null data3 counts as a difference, while null against null
                        // does not.
                        if ((stringComponents[0] && ((this.name.first != null || family != null)
                                && (family == null || !family.equals(this.name.first))))
                                || (stringComponents[1] && ((this.name.second != null || given != null)
                                && (given == null || !given.equals(this.name.second))))
                                || (stringComponents[2] && ((this.name.third != null || middle != null)
                                && (middle == null || !middle.equals(this.name.third))))
                                || (stringComponents[3] && ((this.name.fourth != null || prefix != null)
                                && (prefix == null || !prefix.equals(this.name.fourth))))
                                || (stringComponents[4] && ((this.name.fifth != null || suffix != null)
                                && (suffix == null || !suffix.equals(this.name.fifth))))) {
                            this.logger.debug("NabCoreServices", "SYNC - BContact - update: update NAME " + this.name);
                            // The update writes only the supported parts, so unsupported name
                            // columns keep their current values.
                            ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(
                                    ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id));
                            if (stringComponents[0]) {
                                builder.withValue("data3", this.name.first);
                            }
                            if (stringComponents[1]) {
                                builder.withValue("data2", this.name.second);
                            }
                            if (stringComponents[2]) {
                                builder.withValue("data5", this.name.third);
                            }
                            if (stringComponents[3]) {
                                builder.withValue("data4", this.name.fourth);
                            }
                            if (stringComponents[4]) {
                                builder.withValue("data6", this.name.fifth);
                            }
                            collector.addUpdate(builder.build());
                        }
                        nameUpdated = true;
                    }
                    // Phonetic parts are stored on the same name row and compared separately. An
                    // update is queued whenever the stored value is null or differs from the
                    // item's, so a null stored value is rewritten even when the item's value is
                    // also null.
                    if (!phoneticGivenUpdated && fields.isSupported(122, 0)) {
                        String old = cursor.getString(cursor.getColumnIndex("data7"));
                        if (old == null || !old.equals(this.phoneticGivenName)) {
                            this.logger.debug("NabCoreServices",
                                    "SYNC - BContact - update: update PHONETIC_GIVEN_NAME " + this.name);
                            collector.addUpdate(ContentProviderOperation.newUpdate(
                                    ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id))
                                    .withValue("data7", this.phoneticGivenName).build());
                        }
                        phoneticGivenUpdated = true;
                    }
                    if (!phoneticFamilyUpdated && fields.isSupported(123, 0)) {
                        String old = cursor.getString(cursor.getColumnIndex("data9"));
                        if (old == null || !old.equals(this.phoneticFamilyName)) {
                            this.logger.debug("NabCoreServices",
                                    "SYNC - BContact - update: update PHONETIC_FAMILY_NAME " + this.name);
                            collector.addUpdate(ContentProviderOperation.newUpdate(
                                    ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id))
                                    .withValue("data9", this.phoneticFamilyName).build());
                        }
                        phoneticFamilyUpdated = true;
                    }
                    if (!phoneticMiddleUpdated && fields.isSupported(124, 0)) {
                        String old = cursor.getString(cursor.getColumnIndex("data8"));
                        if (old == null || !old.equals(this.phoneticMiddleName)) {
                            this.logger.debug("NabCoreServices",
                                    "SYNC - BContact - update: update PHONETIC_MIDDLE_NAME " + this.name);
                            collector.addUpdate(ContentProviderOperation.newUpdate(
                                    ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id))
                                    .withValue("data8", this.phoneticMiddleName).build());
                        }
                        phoneticMiddleUpdated = true;
                    }
                    continue;
                }
                // When the item has a photo, the first photo row is overwritten with it without
                // any comparison.
                if (!photoUpdated && "vnd.android.cursor.item/photo".equalsIgnoreCase(mime)
                        && fields.isSupported(110, 0)) {
                    long id = cursor.getLong(cursor.getColumnIndex("_id"));
                    if (this.photo != null) {
                        this.logger.debug("NabCoreServices", "SYNC - BContact - update: update PHOTO ");
                        collector.addUpdate(ContentProviderOperation.newUpdate(
                                ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id))
                                .withValue("data15", this.photo).build());
                        photoUpdated = true;
                    } else if (!fastMode) {
                        this.logger.debug("NabCoreServices", "SYNC - BContact - update: remove PHOTO");
                        collector.addDelete(ContentProviderOperation.newDelete(
                                ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id)).build());
                    }
                    continue;
                }
                // Event rows are tried as birthday (type 3), then anniversary (type 1), each only
                // for its first matching row. Any other event goes to the generic dates
                // comparison.
                if ("vnd.android.cursor.item/contact_event".equalsIgnoreCase(mime)) {
                    long id = cursor.getLong(cursor.getColumnIndex("_id"));
                    if (!birthdayUpdated && cursor.getInt(cursor.getColumnIndex("data2")) == 3
                            && fields.isSupported(101, 0)) {
                        if (this.birthday != null) {
                            String old = cursor.getString(cursor.getColumnIndex("data1"));
                            // Both date comparisons ignore case, and an update writes the item's
                            // string unchanged into data1.
                            if (old == null || !old.equalsIgnoreCase(this.birthday)) {
                                this.logger.debug("NabCoreServices",
                                        "SYNC - BContact - update: update BIRTHDAY " + this.birthday);
                                collector.addUpdate(ContentProviderOperation.newUpdate(
                                        ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id))
                                        .withValue("data1", this.birthday).build());
                            }
                        } else {
                            this.logger.debug("NabCoreServices", "SYNC - BContact - update: remove BIRTHDAY");
                            collector.addDelete(ContentProviderOperation.newDelete(
                                    ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id)).build());
                        }
                        birthdayUpdated = true;
                        continue;
                    }
                    if (!anniversaryUpdated && cursor.getInt(cursor.getColumnIndex("data2")) == 1
                            && fields.isSupported(118, 0)) {
                        if (this.anniversary != null) {
                            String old = cursor.getString(cursor.getColumnIndex("data1"));
                            if (old == null || !old.equalsIgnoreCase(this.anniversary)) {
                                this.logger.debug("NabCoreServices",
                                        "SYNC - BContact - update: update ANNIVERSARY " + this.anniversary);
                                collector.addUpdate(ContentProviderOperation.newUpdate(
                                        ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id))
                                        .withValue("data1", this.anniversary).build());
                            }
                        } else {
                            this.logger.debug("NabCoreServices", "SYNC - BContact - update: remove ANNIVERSARY");
                            collector.addDelete(ContentProviderOperation.newDelete(
                                    ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id)).build());
                        }
                        anniversaryUpdated = true;
                        continue;
                    }
                    // As in loading, an empty event type counts as type 2 before it is paired with
                    // the item's dates.
                    String stringValue = cursor.getString(cursor.getColumnIndex("data2"));
                    int t = stringValue != null && stringValue.length() != 0
                            ? cursor.getInt(cursor.getColumnIndex("data2")) : 2;
                    if (this.dates != null && this.dates.length > 0) {
                        // The counter gives this row's position among rows of the same type. For
                        // example, the second type-2 event pairs with the item's second type-2
                        // date.
                        int occurrence = datesCounters.get(t);
                        datesCounters.put(t, occurrence + 1);
                        PimField date = findDateEntry(t, occurrence);
                        if (date != null) {
                            entriesUpdated.add(date);
                            String value = cursor.getString(cursor.getColumnIndex("data1"));
                            String label = cursor.getString(cursor.getColumnIndex("data3"));
                            // The provider value is converted to compact form before it is
                            // compared, because the item stores dates that way. The write-back
                            // converts the item value with fromCompactBirthday.
                            String dateString = AndroidDevice.toCompactBirthday(value);
                            // The labels count as equal when both are null or when they match
                            // ignoring case. Any value or label difference rewrites the row.
                            if (dateString == null || !dateString.equalsIgnoreCase(date.first)
                                    || !(label == null && date.label == null
                                    || label != null && label.equalsIgnoreCase(date.label))) {
                                this.logger.debug("NabCoreServices", "SYNC - BContact - update: update DATE " + date.first);
                                ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(
                                        ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id))
                                        .withValue("data1", AndroidDevice.fromCompactBirthday(date.first));
                                // A label is written only when it is non-empty, so an item entry
                                // without a label leaves the row's existing label as it was.
                                if (date.label != null && date.label.length() > 0) {
                                    builder.withValue("data3", date.label);
                                }
                                collector.addUpdate(builder.build());
                            }
                        } else if (this.dateTypes.get(t) && fields.isSupported(126, flagsForType(126, t))) {
                            this.logger.debug("NabCoreServices", "SYNC - BContact - update: remove DATE (1)");
                            collector.addDelete(ContentProviderOperation.newDelete(
                                    ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id)).build());
                        }
                    } else if (this.dateTypes.get(t) && fields.isSupported(126, flagsForType(126, t))) {
                        this.logger.debug("NabCoreServices", "SYNC - BContact - update: remove RELATION (2)");
                        collector.addDelete(ContentProviderOperation.newDelete(
                                ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id)).build());
                    }
                    continue;
                }
                // Relation rows follow the date pattern: an empty type defaults to 1, rows pair
                // with entries by type and occurrence, and value and label are compared ignoring
                // case.
                if ("vnd.android.cursor.item/relation".equalsIgnoreCase(mime)) {
                    long id = cursor.getLong(cursor.getColumnIndex("_id"));
                    String stringValue = cursor.getString(cursor.getColumnIndex("data2"));
                    int t = stringValue != null && stringValue.length() != 0
                            ? cursor.getInt(cursor.getColumnIndex("data2")) : 1;
                    if (this.relations != null && this.relations.length > 0) {
                        int occurrence = relationsCounters.get(t);
                        relationsCounters.put(t, occurrence + 1);
                        PimField p = findRelationEntry(t, occurrence);
                        if (p != null) {
                            entriesUpdated.add(p);
                            String value = cursor.getString(cursor.getColumnIndex("data1"));
                            String label = cursor.getString(cursor.getColumnIndex("data3"));
                            if (value == null || !value.equalsIgnoreCase(p.first)
                                    || !(label == null && p.label == null
                                    || label != null && label.equalsIgnoreCase(p.label))) {
                                this.logger.debug("NabCoreServices", "SYNC - BContact - update: update RELATION " + p.first);
                                ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(
                                        ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id))
                                        .withValue("data1", p.first);
                                if (p.label != null && p.label.length() > 0) {
                                    builder.withValue("data3", p.label);
                                }
                                collector.addUpdate(builder.build());
                            }
                        } else if (this.relationTypes.get(t) && fields.isSupported(125, flagsForType(125, t))) {
                            this.logger.debug("NabCoreServices", "SYNC - BContact - update: remove RELATION (1)");
                            collector.addDelete(ContentProviderOperation.newDelete(
                                    ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id)).build());
                        }
                    } else if (this.relationTypes.get(t) && fields.isSupported(125, flagsForType(125, t))) {
                        this.logger.debug("NabCoreServices", "SYNC - BContact - update: remove RELATION (2)");
                        collector.addDelete(ContentProviderOperation.newDelete(
                                ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id)).build());
                    }
                    continue;
                }
                // Website rows default to type 7 when the type is empty. Value (ignoring case) and
                // primary status are compared, and any difference rewrites value, is_primary and
                // is_super_primary together.
                if ("vnd.android.cursor.item/website".equalsIgnoreCase(mime)) {
                    long id = cursor.getLong(cursor.getColumnIndex("_id"));
                    String stringValue = cursor.getString(cursor.getColumnIndex("data2"));
                    int t = stringValue != null && stringValue.length() != 0
                            ? cursor.getInt(cursor.getColumnIndex("data2")) : 7;
                    if (this.websites != null && this.websites.length > 0) {
                        int occurrence = websitesCounters.get(t);
                        websitesCounters.put(t, occurrence + 1);
                        PimField p = findWebsiteEntry(t, occurrence);
                        if (p != null) {
                            entriesUpdated.add(p);
                            String value = cursor.getString(cursor.getColumnIndex("data1"));
                            boolean primary = cursor.getInt(cursor.getColumnIndex("is_primary")) == 1;
                            if (value == null || !value.equalsIgnoreCase(p.first) || primary != p.primary) {
                                this.logger.debug("NabCoreServices", "SYNC - BContact - update: update WEBSITE " + p.first);
                                collector.addUpdate(ContentProviderOperation.newUpdate(
                                        ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id))
                                        .withValue("data1", p.first).withValue("is_primary", p.primary ? 1 : 0)
                                        .withValue("is_super_primary", p.primary ? 1 : 0).build());
                            }
                        } else if (this.websiteTypes.get(t) && fields.isSupported(117, flagsForType(117, t))) {
                            this.logger.debug("NabCoreServices", "SYNC - BContact - update: remove WEBSITE (1)");
                            collector.addDelete(ContentProviderOperation.newDelete(
                                    ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id)).build());
                        }
                    } else if (this.websiteTypes.get(t) && fields.isSupported(117, flagsForType(117, t))) {
                        this.logger.debug("NabCoreServices", "SYNC - BContact - update: remove WEBSITE (2)");
                        collector.addDelete(ContentProviderOperation.newDelete(
                                ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id)).build());
                    }
                    continue;
                }
                if ("vnd.android.cursor.item/phone_v2".equalsIgnoreCase(mime)) {
                    long id = cursor.getLong(cursor.getColumnIndex("_id"));
                    String stringValue = cursor.getString(cursor.getColumnIndex("data2"));
                    // Type resolution matches loadFromProvider, so a row loaded as type 2 is
                    // paired under type 2 here as well.
                    int t;
                    if (stringValue != null && stringValue.length() != 0) {
                        t = cursor.getInt(cursor.getColumnIndex("data2"));
                    } else if (this.config.manageEmptyPhone) {
                        t = 2;
                    } else {
                        t = cursor.getInt(cursor.getColumnIndex("data2"));
                    }
                    // Rows whose type fails the support check are neither counted, paired nor
                    // deleted, so they survive the update unchanged.
                    if (isSupportedWithAttributes(114, flagsForType(114, t), fields)) {
                        if (this.phones != null && this.phones.length > 0) {
                            int occurrence = phonesCounters.get(t);
                            phonesCounters.put(t, occurrence + 1);
                            PimField p = findPhoneEntry(t, occurrence);
                            if (p != null) {
                                entriesUpdated.add(p);
                                String number = cursor.getString(cursor.getColumnIndex("data1"));
                                boolean primary = cursor.getInt(cursor.getColumnIndex("is_primary")) == 1;
                                String phoneLabel = cursor.getString(cursor.getColumnIndex("data3"));
                                // A difference in number (ignoring case), primary status or label
                                // (null-safe, ignoring case) rewrites the row.
                                if (number == null || !number.equalsIgnoreCase(p.first) || primary != p.primary
                                        || !(phoneLabel == null && p.label == null
                                        || phoneLabel != null && phoneLabel.equalsIgnoreCase(p.label))) {
                                    this.logger.debug("NabCoreServices", "SYNC - BContact - update: update PHONE " + p.first);
                                    ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(
                                            ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id))
                                            .withValue("data1", p.first).withValue("is_primary", p.primary ? 1 : 0)
                                            .withValue("is_super_primary", p.primary ? 1 : 0);
                                    if (p.label != null && p.label.length() > 0) {
                                        builder.withValue("data3", p.label);
                                    }
                                    collector.addUpdate(builder.build());
                                }
                            } else if (this.phoneTypes.get(t)) {
                                this.logger.debug("NabCoreServices", "SYNC - BContact - update: remove PHONE (1)");
                                collector.addDelete(ContentProviderOperation.newDelete(
                                        ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id)).build());
                            }
                        } else if (this.phoneTypes.get(t)) {
                            this.logger.debug("NabCoreServices", "SYNC - BContact - update: remove PHONE (2)");
                            collector.addDelete(ContentProviderOperation.newDelete(
                                    ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id)).build());
                        }
                    }
                    continue;
                }
                if ("vnd.android.cursor.item/email_v2".equalsIgnoreCase(mime)) {
                    long id = cursor.getLong(cursor.getColumnIndex("_id"));
                    String stringValue = cursor.getString(cursor.getColumnIndex("data2"));
                    int t = stringValue != null && stringValue.length() != 0
                            ? cursor.getInt(cursor.getColumnIndex("data2")) : 3;
                    // Email rows use the phone rules with a default type of 3: an unsupported type
                    // leaves the row alone, and a surplus whitelisted row is deleted.
                    if (isSupportedWithAttributes(103, flagsForType(103, t), fields)) {
                        if (this.emails != null && this.emails.length > 0) {
                            int occurrence = emailsCounters.get(t);
                            emailsCounters.put(t, occurrence + 1);
                            PimField p = findEmailEntry(t, occurrence);
                            if (p != null) {
                                entriesUpdated.add(p);
                                String value = cursor.getString(cursor.getColumnIndex("data1"));
                                String emailLabel = cursor.getString(cursor.getColumnIndex("data3"));
                                boolean primary = cursor.getInt(cursor.getColumnIndex("is_primary")) == 1;
                                if (value == null || !value.equalsIgnoreCase(p.first) || primary != p.primary
                                        || !(emailLabel == null && p.label == null
                                        || emailLabel != null && emailLabel.equalsIgnoreCase(p.label))) {
                                    this.logger.debug("NabCoreServices", "SYNC - BContact - update: update EMAIL " + p.first);
                                    ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(
                                            ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id))
                                            .withValue("data1", p.first).withValue("is_primary", p.primary ? 1 : 0)
                                            .withValue("is_super_primary", p.primary ? 1 : 0);
                                    if (p.label != null && p.label.length() > 0) {
                                        builder.withValue("data3", p.label);
                                    }
                                    collector.addUpdate(builder.build());
                                }
                            } else if (this.emailTypes.get(t)) {
                                this.logger.debug("NabCoreServices", "SYNC - BContact - update: remove EMAIL (1)");
                                collector.addDelete(ContentProviderOperation.newDelete(
                                        ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id)).build());
                            }
                        } else if (this.emailTypes.get(t)) {
                            this.logger.debug("NabCoreServices", "SYNC - BContact - update: remove EMAIL (2)");
                            collector.addDelete(ContentProviderOperation.newDelete(
                                    ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id)).build());
                        }
                    }
                    continue;
                }
                if ("vnd.android.cursor.item/im".equalsIgnoreCase(mime)) {
                    long id = cursor.getLong(cursor.getColumnIndex("_id"));
                    int t = cursor.getInt(cursor.getColumnIndex("data2"));
                    String protocol = cursor.getString(cursor.getColumnIndex("data5"));
                    if (this.instantMessages != null && this.instantMessages.length > 0) {
                        // The counter key mixes type and protocol, so rows are counted separately
                        // per type-and-protocol pair, while findImEntry pairs them by type and
                        // protocol string.
                        int key = imTypeFlags(t, protocol);
                        int occurrence = instants.get(key);
                        instants.put(key, occurrence + 1);
                        PimField p = findImEntry(t, occurrence, protocol);
                        if (p != null) {
                            entriesUpdated.add(p);
                            String value = cursor.getString(cursor.getColumnIndex("data1"));
                            String label = cursor.getString(cursor.getColumnIndex("data6"));
                            boolean primary = cursor.getInt(cursor.getColumnIndex("is_primary")) == 1;
                            boolean sameLabel = label != null && label.equals(p.third) || label == null && p.third == null;
                            // A null protocol, or any difference in value, protocol, data6 label,
                            // or primary status, rewrites the row. The update stores third into
                            // data3, and a non-empty label into data6.
                            if (value == null || !value.equalsIgnoreCase(p.first) || protocol == null
                                    || !protocol.equals(p.second) || !sameLabel || primary != p.primary) {
                                this.logger.debug("NabCoreServices", "SYNC - BContact - update: update IM " + p.first);
                                ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(
                                        ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id))
                                        .withValue("data1", p.first).withValue("data5", p.second)
                                        .withValue("is_primary", p.primary ? 1 : 0)
                                        .withValue("is_super_primary", p.primary ? 1 : 0).withValue("data3", p.third);
                                if (p.label != null && p.label.length() > 0) {
                                    builder.withValue("data6", p.label);
                                }
                                collector.addUpdate(builder.build());
                            }
                        } else if (this.imTypes.get(t) && fields.isSupported(1100, imTypeFlags(t, protocol))) {
                            this.logger.debug("NabCoreServices", "SYNC - BContact - update: remove IM (1)");
                            collector.addDelete(ContentProviderOperation.newDelete(
                                    ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id)).build());
                        }
                    } else if (this.imTypes.get(t) && fields.isSupported(1100, imTypeFlags(t, protocol))) {
                        this.logger.debug("NabCoreServices", "SYNC - BContact - update: remove IM (2)");
                        collector.addDelete(ContentProviderOperation.newDelete(
                                ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id)).build());
                    }
                    continue;
                }
                // Postal rows are matched by content, not by position. A row matches the first
                // unmatched item address of the same type whose supported components are equal.
                if ("vnd.android.cursor.item/postal-address_v2".equalsIgnoreCase(mime)) {
                    long id = cursor.getLong(cursor.getColumnIndex("_id"));
                    int t = cursor.getInt(cursor.getColumnIndex("data2"));
                    if (this.postalAddresses != null && this.postalAddresses.length > 0) {
                        String poBox = cursor.getString(cursor.getColumnIndex("data5"));
                        String neighborhood = cursor.getString(cursor.getColumnIndex("data6"));
                        String street = cursor.getString(cursor.getColumnIndex("data4"));
                        String city = cursor.getString(cursor.getColumnIndex("data7"));
                        String region = cursor.getString(cursor.getColumnIndex("data8"));
                        String postcode = cursor.getString(cursor.getColumnIndex("data9"));
                        String country = cursor.getString(cursor.getColumnIndex("data10"));
                        boolean found = false;
                        // mark the first unmatched address of the same type whose supported parts are equal
                        for (PimField pf : this.postalAddresses) {
                            if (pf.matched || pf.type != t) {
                                continue;
                            }
                            // Each component check uses the same rule as the name comparison. A
                            // supported component mismatches when either side is non-null and the
                            // two are unequal.
                            if (addressComponents[0] && (pf.first != null || poBox != null)
                                    && (poBox == null || !poBox.equals(pf.first))) {
                                continue;
                            }
                            if (addressComponents[1] && (pf.second != null || neighborhood != null)
                                    && (neighborhood == null || !neighborhood.equals(pf.second))) {
                                continue;
                            }
                            if (addressComponents[2] && (pf.third != null || street != null)
                                    && (street == null || !street.equals(pf.third))) {
                                continue;
                            }
                            if (addressComponents[3] && (pf.fourth != null || city != null)
                                    && (city == null || !city.equals(pf.fourth))) {
                                continue;
                            }
                            if (addressComponents[4] && (pf.fifth != null || region != null)
                                    && (region == null || !region.equals(pf.fifth))) {
                                continue;
                            }
                            if (addressComponents[5] && (pf.sixth != null || postcode != null)
                                    && (postcode == null || !postcode.equals(pf.sixth))) {
                                continue;
                            }
                            // The last check is inverted: when country is unsupported or equal,
                            // the address is taken. Setting matched keeps the same item address
                            // from pairing with a second row.
                            if (!addressComponents[6] || pf.seventh == null && country == null
                                    || country != null && country.equals(pf.seventh)) {
                                pf.matched = true;
                                found = true;
                                break;
                            }
                        }
                        // handled records whether the row matched. Unmatched rows stay available
                        // for reuse by the insert pass below, or for deletion after it.
                        postals.add(new PostalEntry(id, found, t));
                    } else if (this.postalTypes.get(t) && fields.isSupported(100, flagsForType(100, t))) {
                        this.logger.debug("NabCoreServices", "SYNC - BContact - update: remove POSTAL");
                        // The row is recorded as handled so that the cleanup loop after the insert
                        // pass does not queue a second delete for it.
                        postals.add(new PostalEntry(id, true, t));
                        collector.addDelete(ContentProviderOperation.newDelete(
                                ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id)).build());
                    }
                }
            } while (cursor.moveToNext());
        } finally {
            cursor.close();
        }
        // Single values that no existing row absorbed are inserted as new rows. The name insert
        // writes all five parts regardless of stringComponents.
        if (!nameUpdated && this.name != null) {
            collector.addInsert(ContentProviderOperation.newInsert(dataUri).withValue("raw_contact_id", this.rawContactId)
                    .withValue("mimetype", "vnd.android.cursor.item/name").withValue("data3", this.name.first)
                    .withValue("data2", this.name.second).withValue("data5", this.name.third)
                    .withValue("data4", this.name.fourth).withValue("data6", this.name.fifth).build());
        }
        // Each phonetic part that no name row absorbed is inserted as its own name-mimetype row
        // carrying only that one column.
        if (!phoneticGivenUpdated && this.phoneticGivenName != null) {
            collector.addInsert(ContentProviderOperation.newInsert(dataUri).withValue("raw_contact_id", this.rawContactId)
                    .withValue("mimetype", "vnd.android.cursor.item/name").withValue("data7", this.phoneticGivenName)
                    .build());
        }
        if (!phoneticFamilyUpdated && this.phoneticFamilyName != null) {
            collector.addInsert(ContentProviderOperation.newInsert(dataUri).withValue("raw_contact_id", this.rawContactId)
                    .withValue("mimetype", "vnd.android.cursor.item/name").withValue("data9", this.phoneticFamilyName)
                    .build());
        }
        if (!phoneticMiddleUpdated && this.phoneticMiddleName != null) {
            collector.addInsert(ContentProviderOperation.newInsert(dataUri).withValue("raw_contact_id", this.rawContactId)
                    .withValue("mimetype", "vnd.android.cursor.item/name").withValue("data8", this.phoneticMiddleName)
                    .build());
        }
        if (!nicknameUpdated && this.nickname != null) {
            this.logger.debug("NabCoreServices", "SYNC - BContact - update: new NICKNAME " + this.nickname);
            collector.addInsert(ContentProviderOperation.newInsert(dataUri).withValue("raw_contact_id", this.rawContactId)
                    .withValue("mimetype", "vnd.android.cursor.item/nickname").withValue("data1", this.nickname).build());
        }
        // A company, department or title alone is enough to insert an organization row, which
        // always has type 1.
        if (!organizationUpdated && (this.organization != null || this.title != null)) {
            this.logger.debug("NabCoreServices", "SYNC - BContact - update: new ORG="
                    + (this.organization != null ? this.organization.first : null) + ", TITLE=" + this.title
                    + ", DEPARTMENT=" + (this.organization != null ? this.organization.fifth : null));
            collector.addInsert(ContentProviderOperation.newInsert(dataUri).withValue("raw_contact_id", this.rawContactId)
                    .withValue("mimetype", "vnd.android.cursor.item/organization")
                    .withValue("data1", this.organization != null ? this.organization.first : null)
                    .withValue("data4", this.title)
                    .withValue("data5", this.organization != null ? this.organization.fifth : null)
                    .withValue("data2", 1).build());
        }
        if (!noteUpdated && this.note != null) {
            this.logger.debug("NabCoreServices", "SYNC - BContact - update: new NOTE " + this.note);
            collector.addInsert(ContentProviderOperation.newInsert(dataUri).withValue("raw_contact_id", this.rawContactId)
                    .withValue("mimetype", "vnd.android.cursor.item/note").withValue("data1", this.note).build());
        }
        if (!photoUpdated && this.photo != null) {
            this.logger.debug("NabCoreServices", "SYNC - BContact - update: new PHOTO ");
            collector.addInsert(ContentProviderOperation.newInsert(dataUri).withValue("raw_contact_id", this.rawContactId)
                    .withValue("mimetype", "vnd.android.cursor.item/photo").withValue("data15", this.photo).build());
        }
        // Birthday and anniversary inserts use event types 3 and 1, the same types the load path
        // reads them from.
        if (!birthdayUpdated && this.birthday != null) {
            this.logger.debug("NabCoreServices", "SYNC - BContact - update: new BIRTHDAY " + this.birthday);
            collector.addInsert(ContentProviderOperation.newInsert(dataUri).withValue("raw_contact_id", this.rawContactId)
                    .withValue("mimetype", "vnd.android.cursor.item/contact_event").withValue("data1", this.birthday)
                    .withValue("data2", 3).build());
        }
        if (!anniversaryUpdated && this.anniversary != null) {
            this.logger.debug("NabCoreServices", "SYNC - BContact - update: new ANNIVERSARY " + this.anniversary);
            collector.addInsert(ContentProviderOperation.newInsert(dataUri).withValue("raw_contact_id", this.rawContactId)
                    .withValue("mimetype", "vnd.android.cursor.item/contact_event").withValue("data1", this.anniversary)
                    .withValue("data2", 1).build());
        }
        // Phones that were not paired with a row are inserted when they have a number and a
        // supported type.
        if (this.phones != null) {
            for (int ii = 0; ii < this.phones.length; ii++) {
                if (!entriesUpdated.contains(this.phones[ii])) {
                    PimField p = this.phones[ii];
                    if (p.first != null && isSupportedWithAttributes(114, flagsForType(114, p.type), fields)) {
                        this.logger.debug("NabCoreServices", "SYNC - BContact - update: new PHONE " + p.first);
                        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(dataUri)
                                .withValue("raw_contact_id", this.rawContactId)
                                .withValue("mimetype", "vnd.android.cursor.item/phone_v2").withValue("data1", p.first)
                                .withValue("data2", p.type).withValue("is_primary", p.primary ? 1 : 0)
                                .withValue("is_super_primary", p.primary ? 1 : 0);
                        if (p.label != null && p.label.length() > 0) {
                            builder.withValue("data3", p.label);
                        }
                        collector.addInsert(builder.build());
                    }
                }
            }
        }
        if (this.emails != null) {
            for (int ii = 0; ii < this.emails.length; ii++) {
                if (!entriesUpdated.contains(this.emails[ii])) {
                    PimField p = this.emails[ii];
                    if (p.first != null && isSupportedWithAttributes(103, flagsForType(103, p.type), fields)) {
                        this.logger.debug("NabCoreServices", "SYNC - BContact - update: new EMAIL " + p.first);
                        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(dataUri)
                                .withValue("raw_contact_id", this.rawContactId)
                                .withValue("mimetype", "vnd.android.cursor.item/email_v2").withValue("data1", p.first)
                                .withValue("data2", p.type).withValue("is_primary", p.primary ? 1 : 0)
                                .withValue("is_super_primary", p.primary ? 1 : 0);
                        if (p.label != null && p.label.length() > 0) {
                            builder.withValue("data3", p.label);
                        }
                        collector.addInsert(builder.build());
                    }
                }
            }
        }
        // An unpaired IM is inserted only when both its address and its protocol are non-null. No
        // type support check is applied here, and third goes into data6.
        if (this.instantMessages != null) {
            for (int ii = 0; ii < this.instantMessages.length; ii++) {
                if (!entriesUpdated.contains(this.instantMessages[ii])) {
                    PimField p = this.instantMessages[ii];
                    if (p.first != null && p.second != null) {
                        this.logger.debug("NabCoreServices", "SYNC - BContact - update: new IM " + p.first);
                        collector.addInsert(ContentProviderOperation.newInsert(dataUri)
                                .withValue("raw_contact_id", this.rawContactId)
                                .withValue("mimetype", "vnd.android.cursor.item/im").withValue("data2", p.type)
                                .withValue("data1", p.first).withValue("data5", p.second)
                                .withValue("is_primary", p.primary ? 1 : 0)
                                .withValue("is_super_primary", p.primary ? 1 : 0).withValue("data6", p.third).build());
                    }
                }
            }
        }
        // A second postal pass handles item addresses that matched no row. Each one first tries to
        // take over an unmatched row of the same type, and only then is inserted as a new row.
        if (this.postalAddresses != null) {
            for (int ii = 0; ii < this.postalAddresses.length; ii++) {
                PimField p = this.postalAddresses[ii];
                if (!p.matched) {
                    // Reusing a leftover row turns what would be a delete plus an insert into a
                    // single update.
                    PostalEntry postal = findPostalEntry(p.type, postals);
                    if (postal != null) {
                        // reuse an unmatched row of the same type
                        this.logger.debug("NabCoreServices", "SYNC - BContact - update: new POSTAL " + p.first);
                        ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(
                                ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, postal.rowId));
                        // Only supported components are overwritten, so unsupported parts of the
                        // reused row keep their old values.
                        if (addressComponents[0]) {
                            builder.withValue("data5", p.first);
                        }
                        if (addressComponents[1]) {
                            builder.withValue("data6", p.second);
                        }
                        if (addressComponents[2]) {
                            builder.withValue("data4", p.third);
                        }
                        if (addressComponents[3]) {
                            builder.withValue("data7", p.fourth);
                        }
                        if (addressComponents[4]) {
                            builder.withValue("data8", p.fifth);
                        }
                        if (addressComponents[5]) {
                            builder.withValue("data9", p.sixth);
                        }
                        if (addressComponents[6]) {
                            builder.withValue("data10", p.seventh);
                        }
                        builder.withValue("is_primary", p.primary ? 1 : 0);
                        builder.withValue("is_super_primary", p.primary ? 1 : 0);
                        collector.addUpdate(builder.build());
                        // Marking the entry handled keeps the cleanup loop from deleting the row
                        // that was just updated.
                        postal.handled = true;
                    } else if (addressComponents[0] && p.first != null || addressComponents[1] && p.second != null
                            || addressComponents[2] && p.third != null || addressComponents[3] && p.fourth != null
                            || addressComponents[4] && p.fifth != null || addressComponents[5] && p.sixth != null
                            || addressComponents[6] && p.seventh != null) {
                        this.logger.debug("NabCoreServices", "SYNC - BContact - update: new POSTAL " + p.first);
                        collector.addInsert(ContentProviderOperation.newInsert(dataUri)
                                .withValue("raw_contact_id", this.rawContactId)
                                .withValue("mimetype", "vnd.android.cursor.item/postal-address_v2")
                                .withValue("data2", p.type).withValue("data5", p.first).withValue("data6", p.second)
                                .withValue("data4", p.third).withValue("data7", p.fourth).withValue("data8", p.fifth)
                                .withValue("data9", p.sixth).withValue("data10", p.seventh)
                                .withValue("is_primary", p.primary ? 1 : 0)
                                .withValue("is_super_primary", p.primary ? 1 : 0).build());
                    }
                }
            }
        }
        // Provider rows that matched nothing and were not reused are deleted when their type is
        // whitelisted and supported.
        for (PostalEntry p : postals) {
            if (!p.handled && this.postalTypes.get(p.type) && fields.isSupported(100, flagsForType(100, p.type))) {
                this.logger.debug("NabCoreServices", "SYNC - BContact - update: remove postal part");
                collector.addDelete(ContentProviderOperation.newDelete(
                        ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, p.rowId)).build());
            }
        }
        // Websites, relations and dates that were not paired are inserted whenever they have a
        // value. No type support check is applied in these passes.
        if (this.websites != null) {
            for (int ii = 0; ii < this.websites.length; ii++) {
                if (!entriesUpdated.contains(this.websites[ii]) && this.websites[ii].first != null) {
                    PimField p = this.websites[ii];
                    this.logger.debug("NabCoreServices", "SYNC - BContact - update: new WEBSITE " + p.first);
                    collector.addInsert(ContentProviderOperation.newInsert(dataUri)
                            .withValue("raw_contact_id", this.rawContactId)
                            .withValue("mimetype", "vnd.android.cursor.item/website").withValue("data1", p.first)
                            .withValue("data2", p.type).withValue("is_primary", p.primary ? 1 : 0)
                            .withValue("is_super_primary", p.primary ? 1 : 0).build());
                }
            }
        }
        if (this.relations != null) {
            for (int ii = 0; ii < this.relations.length; ii++) {
                if (!entriesUpdated.contains(this.relations[ii]) && this.relations[ii].first != null) {
                    PimField p = this.relations[ii];
                    this.logger.debug("NabCoreServices", "SYNC - BContact - update: new RELATION " + p.first);
                    ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(dataUri)
                            .withValue("raw_contact_id", this.rawContactId)
                            .withValue("mimetype", "vnd.android.cursor.item/relation").withValue("data1", p.first)
                            .withValue("data2", p.type);
                    if (p.label != null && p.label.length() > 0) {
                        builder.withValue("data3", p.label);
                    }
                    collector.addInsert(builder.build());
                }
            }
        }
        if (this.dates != null) {
            for (int ii = 0; ii < this.dates.length; ii++) {
                if (!entriesUpdated.contains(this.dates[ii]) && this.dates[ii].first != null) {
                    PimField p = this.dates[ii];
                    this.logger.debug("NabCoreServices", "SYNC - BContact - update: new DATE " + p.first);
                    ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(dataUri)
                            .withValue("raw_contact_id", this.rawContactId)
                            .withValue("mimetype", "vnd.android.cursor.item/contact_event")
                            .withValue("data1", AndroidDevice.fromCompactBirthday(p.first)).withValue("data2", p.type);
                    if (p.label != null && p.label.length() > 0) {
                        builder.withValue("data3", p.label);
                    }
                    collector.addInsert(builder.build());
                }
            }
        }
        ContentValues values = new ContentValues(2);
        // starred is written to the raw contact row only when field 1315 is supported, and the
        // update is skipped when there is nothing to set.
        if (fields.isSupported(1315, 0)) {
            this.logger.debug("NabCoreServices", "SYNC - BContact - update - set RawContact " + this.rawContactId
                    + " favorite status to : " + this.starred);
            values.put("starred", Integer.valueOf(this.starred));
        }
        if (values.size() > 0) {
            collector.addUpdate(ContentProviderOperation.newUpdate(
                    ContentUris.withAppendedId(this.config.rawContactsUri, this.rawContactId)).withValues(values).build());
        }
        // Nothing queued above reaches the provider until this flush.
        collector.flush();
    }

    /**
     * Only field 110 is accepted. A null array stores null and so removes the photo.
     */
    @Override
    public final void setBytes(int field, byte[] values) {
        if (field == 110) {
            this.photo = values;
        }
    }

    @Override
    public final ContactList getEncoder() {
        return this.config;
    }

    /**
     * For list fields, returns flagsForType of the entry's type with 128 added for a primary
     * entry, or 0 for an index past the end. For example, a primary email of type 2 gives 512|128
     * = 640. For field 110 it returns 0 for no photo, 2 for PNG data, and 1 for anything else.
     */
    @Override
    public final int getIntValue(int field, int index) {
        if (field == 100 || field == 103) {
            PimField[] ff = getEntries(field);
            if (ff == null || ff.length <= index) {
                return 0;
            }
            int res = flagsForType(field, ff[index].type);
            if (!ff[index].primary) {
                return res;
            }
            return res | 128;
        } else if (field == 110) {
            byte[] bytes = this.photo;
            if (bytes == null || bytes.length <= 0) {
                return 0;
            }
            // PNG signature
            if (bytes.length < 8 || bytes[0] != -119 || bytes[1] != 80 || bytes[2] != 78 || bytes[3] != 71
                    || bytes[4] != 13 || bytes[5] != 10 || bytes[6] != 26 || bytes[7] != 10) {
                return 1;
            }
            return 2;
        } else if (field != 114 && field != 117) {
            if (field == 1100) {
                PimField[] ff2 = getEntries(field);
                if (ff2 == null || ff2.length <= index) {
                    return 0;
                }
                PimField px = ff2[index];
                int res2 = imTypeFlags(px.type, px.second);
                return ff2[index].primary ? res2 | 128 : res2;
            } else if (field != 125 && field != 126) {
                return 0;
            }
        }
        PimField[] ff3 = getEntries(field);
        if (ff3 == null || ff3.length <= index) {
            return 0;
        }
        int res3 = flagsForType(field, ff3[index].type);
        if (!ff3[index].primary) {
            return res3;
        }
        return res3 | 128;
    }

    /**
     * List fields return the first value of the entry at index, or null past the end. For
     * addresses that is only the first component. Scalar string ids go through stringForKind, and
     * the index is ignored.
     */
    @Override
    public final String getStringValue(int field, int index) {
        if (field == 100 || field == 103) {
            PimField[] ff = getEntries(field);
            if (ff == null || ff.length <= index) {
                return null;
            }
            return ff[index].first;
        } else if (field == 105) {
            return stringForKind(field);
        } else {
            if (field == 114) {
                PimField[] ff = getEntries(field);
                if (ff == null || ff.length <= index) {
                    return null;
                }
                return ff[index].first;
            }
            if (field == 1100) {
                PimField[] ff2 = getEntries(field);
                if (ff2 == null || ff2.length <= index) {
                    return null;
                }
                return ff2[index].first;
            } else {
                if (field == 1410) {
                    return stringForKind(field);
                }
                if (field == 107) {
                    return stringForKind(field);
                }
                if (field == 108) {
                    return stringForKind(field);
                }
                if (field == 116) {
                    return stringForKind(field);
                }
                if (field != 117) {
                    switch (field) {
                        case 122:
                        case 123:
                        case 124:
                            return stringForKind(field);
                        case 125:
                        case 126:
                            break;
                        default:
                            return null;
                    }
                }
                PimField[] ff3 = getEntries(field);
                if (ff3 == null || ff3.length <= index) {
                    return null;
                }
                return ff3[index].first;
            }
        }
    }

    /**
     * For list fields, index carries type flags plus 0x80 for primary, and a new entry is always
     * appended; existing entries are never replaced. For example, setStringAt(114, 16|128, "x")
     * appends a primary type-2 phone. Scalar ids need a non-null value because it is trimmed, and
     * the note also has CRLF turned into LF.
     */
    @Override
    public final void setStringAt(int field, int index, String value) {
        switch (field) {
            case 103:
            case 114:
            case 117:
            case 125:
            case 126:
                storeEntries(field, appendEntry(getEntries(field), typeIndexForFlags(field, index), value,
                        (index & 128) > 0, null));
                return;
            case 1100: {
                PimField[] entries = getEntries(field);
                // The IM type comes from the low flag bits and the protocol kind from the high
                // bits. The kind is stored as a decimal string in second, and third receives the
                // TypedValue label, which is null on this path.
                TypedValue typedValue = typedValueFromFlags(index, value);
                PimField[] tmpInstantMessages = appendEntry(entries, typeIndexForFlags(field, index), typedValue.value,
                        (index & 128) > 0, null);
                tmpInstantMessages[tmpInstantMessages.length - 1].second = String.valueOf(typedValue.kind);
                tmpInstantMessages[tmpInstantMessages.length - 1].third = typedValue.label;
                storeEntries(field, tmpInstantMessages);
                return;
            }
            case 105:
                this.displayName = value.trim();
                return;
            case 116:
                this.title = value.trim();
                return;
            case 1410:
                this.accountId = value.trim();
                return;
            case 107:
                this.nickname = value.trim();
                return;
            case 108:
                this.note = value.trim().replace("\r\n", "\n");
                return;
            case 122:
                this.phoneticGivenName = value.trim();
                return;
            case 123:
                this.phoneticFamilyName = value.trim();
                return;
            case 124:
                this.phoneticMiddleName = value.trim();
                return;
            default:
                return;
        }
    }

    @Override
    public final boolean equals(Object o) {
        return false;
    }

    /**
     * Lists the ids of the fields that currently hold data, in a fixed order, always ending with
     * 1315 and 1410. At most 19 conditional ids plus those 2 can be added, 21 in total, so the
     * result is always trimmed from the 22-slot scratch array. A non-null name or organization
     * counts even if all its parts are empty.
     */
    @Override
    public final int[] getFieldIds() {
        int index = 0;
        int[] fieldsTmp = new int[22];
        if (this.displayName != null && this.displayName.length() > 0) {
            fieldsTmp[index++] = 105;
        }
        if (this.name != null) {
            fieldsTmp[index++] = 106;
        }
        if (this.nickname != null && this.nickname.length() > 0) {
            fieldsTmp[index++] = 107;
        }
        if (this.organization != null) {
            fieldsTmp[index++] = 109;
        }
        if (this.title != null && this.title.length() > 0) {
            fieldsTmp[index++] = 116;
        }
        if (this.phones != null && this.phones.length > 0) {
            fieldsTmp[index++] = 114;
        }
        if (this.emails != null && this.emails.length > 0) {
            fieldsTmp[index++] = 103;
        }
        if (this.instantMessages != null && this.instantMessages.length > 0) {
            fieldsTmp[index++] = 1100;
        }
        if (this.note != null && this.note.length() > 0) {
            fieldsTmp[index++] = 108;
        }
        if (this.postalAddresses != null && this.postalAddresses.length > 0) {
            fieldsTmp[index++] = 100;
        }
        if (this.birthday != null && this.birthday.length() > 0) {
            fieldsTmp[index++] = 101;
        }
        if (this.relations != null && this.relations.length > 0) {
            fieldsTmp[index++] = 125;
        }
        if (this.dates != null && this.dates.length > 0) {
            fieldsTmp[index++] = 126;
        }
        if (this.anniversary != null && this.anniversary.length() > 0) {
            fieldsTmp[index++] = 118;
        }
        if (this.websites != null && this.websites.length > 0) {
            fieldsTmp[index++] = 117;
        }
        if (this.phoneticGivenName != null && this.phoneticGivenName.length() > 0) {
            fieldsTmp[index++] = 122;
        }
        if (this.phoneticFamilyName != null && this.phoneticFamilyName.length() > 0) {
            fieldsTmp[index++] = 123;
        }
        if (this.phoneticMiddleName != null && this.phoneticMiddleName.length() > 0) {
            fieldsTmp[index++] = 124;
        }
        if (this.photo != null && this.photo.length > 0) {
            fieldsTmp[index++] = 110;
        }
        // Both ids are added unconditionally, even when starred is 0 or accountId is empty.
        fieldsTmp[index++] = 1315;
        fieldsTmp[index++] = 1410;
        if (index < 22) {
            int[] result = new int[index];
            for (int i = 0; i < index; i++) {
                result[i] = fieldsTmp[i];
            }
            fieldsTmp = result;
        }
        return fieldsTmp;
    }

    /**
     * List fields return a two-element array of value and label, all null past the end. Field 109
     * returns company and department. Field 100 returns the seven components, or null past the
     * end. Field 106 returns the five name parts, all null when there is no name. Every other
     * field returns null.
     */
    @Override
    public final String[] getStringArray(int field, int index) {
        if (field == 114 || field == 103 || field == 125 || field == 126 || field == 1100) {
            String[] values = new String[2];
            PimField[] ff = getEntries(field);
            if (ff != null && ff.length > index) {
                values[0] = ff[index].first;
                values[1] = ff[index].label;
            }
            return values;
        } else if (field == 109) {
            String[] values = new String[2];
            PimField org = this.organization;
            if (org != null) {
                values[0] = org.first;
                values[1] = org.fifth;
            }
            return values;
        } else if (field == 100) {
            PimField[] ff2 = getEntries(field);
            String[] result = null;
            if (ff2 != null && ff2.length > index) {
                String[] values = new String[7];
                PimField address = ff2[index];
                values[0] = address.first;
                values[1] = address.second;
                values[2] = address.third;
                values[3] = address.fourth;
                values[4] = address.fifth;
                values[5] = address.sixth;
                values[6] = address.seventh;
                result = values;
            }
            return result;
        } else if (field != 106) {
            return null;
        } else {
            String[] values = new String[5];
            PimField currentName = this.name;
            if (currentName != null) {
                values[0] = currentName.first;
                values[1] = currentName.second;
                values[2] = currentName.third;
                values[3] = currentName.fourth;
                values[4] = currentName.fifth;
            }
            return values;
        }
    }

    @Override
    public final void setBooleanValue(int field, boolean value) {
        if (field == 1315) {
            this.starred = value ? 1 : 0;
        }
    }

    /**
     * Serves as a change tag built from version and starred through
     * SuspendedFileLookup.combineHash. It returns -1 while the item has no uri. When version is 0
     * it reads version and starred fresh from the raw contact row each time. If that query fails
     * or finds no row, the result stays 0.
     */
    @Override
    public final int hashCode() {
        if (this.uri == null) {
            return -1;
        }
        int tagId = this.version;
        this.logger.debug("NabCoreServices", "SYNC - BContact - hashCode - Version = " + this.version, new Object[0]);
        if (this.version == 0) {
            Cursor cursor = this.context.getContentResolver().query(
                    ContentUris.withAppendedId(this.config.rawContactsUri, this.rawContactId),
                    new String[]{"version", "starred"}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    tagId = SuspendedFileLookup.combineHash(cursor.getInt(0), cursor.getInt(1));
                    this.logger.debug("NabCoreServices", "SYNC - BContact - hashCode - Version = " + cursor.getInt(0)
                            + " Starred = " + cursor.getInt(1) + " HashCode = " + tagId);
                }
                cursor.close();
            }
        } else {
            tagId = SuspendedFileLookup.combineHash(tagId, this.starred);
            this.logger.debug("NabCoreServices",
                    "SYNC - BContact - hashCode - Starred = " + this.starred + " HashCode = " + tagId);
        }
        return tagId;
    }

    /**
     * Bit 0x80 of index marks the entry as primary. Organization and name replace their current
     * values, while addresses, phones, emails, relations, dates and IMs are appended. Arrays with
     * the wrong length for their field, such as an address with fewer than seven parts, are
     * ignored.
     */
    @Override
    public final void setStringArray(String[] list, int field, int index) {
        boolean primary = false;
        if ((index & 128) > 0) {
            primary = true;
        }
        if (field == 109 && list.length > 0) {
            this.organization = new PimField(0);
            this.organization.first = list[0];
            if (list.length > 1) {
                this.organization.fifth = list[1];
            }
        } else if (field == 100 && list.length == 7) {
            PimField[] entries = getEntries(field);
            int type = typeIndexForFlags(field, index);
            int pos = -1;
            // This is the same grow-by-one step as appendEntry, done inline because an address
            // needs all seven components set, not just one value.
            if (entries == null || entries.length == 0) {
                entries = new PimField[]{new PimField(0)};
                pos = 0;
            }
            if (pos == -1) {
                PimField[] grown = new PimField[entries.length + 1];
                int i = 0;
                while (i < entries.length) {
                    grown[i] = entries[i];
                    i++;
                }
                grown[i] = new PimField(0);
                pos = i;
                entries = grown;
            }
            PimField px = entries[pos];
            px.type = type;
            px.first = list[0];
            px.second = list[1];
            px.third = list[2];
            px.fourth = list[3];
            px.fifth = list[4];
            px.sixth = list[5];
            px.seventh = list[6];
            px.primary = primary;
            storeEntries(field, entries);
        } else if (field == 106 && list.length == 5) {
            this.name = new PimField(0);
            this.name.first = list[0];
            this.name.second = list[1];
            this.name.third = list[2];
            this.name.fourth = list[3];
            this.name.fifth = list[4];
        } else if ((field == 114 || field == 103 || field == 125 || field == 126) && list.length >= 1) {
            PimField[] entries = getEntries(field);
            int type = typeIndexForFlags(field, index);
            String label = null;
            if (list.length > 1) {
                label = list[1];
            }
            storeEntries(field, appendEntry(entries, type, list[0], primary, label));
        } else if (field == 1100 && list.length > 0) {
            PimField[] entries = getEntries(field);
            TypedValue typedValue = typedValueFromFlags(index, list[0]);
            // When a second string is present it serves as both the label and third, which the
            // update path later compares against data6.
            if (list.length <= 1 || list[1] == null) {
                entries = appendEntry(entries, typeIndexForFlags(field, index), typedValue.value, primary, null);
            } else {
                typedValue.label = list[1];
                entries = appendEntry(entries, typeIndexForFlags(field, index), typedValue.value, primary, list[1]);
            }
            entries[entries.length - 1].second = String.valueOf(typedValue.kind);
            entries[entries.length - 1].third = typedValue.label;
            storeEntries(field, entries);
        }
    }

    /**
     * For list fields, returns the number of entries. For single values, returns 1 if the value is
     * present and non-empty, else 0. Field 1315 always reports 1.
     */
    @Override
    public final int getFieldType(int field) {
        switch (field) {
            case 100:
                return this.postalAddresses == null || this.postalAddresses.length == 0 ? 0 : this.postalAddresses.length;
            case 101:
                return this.birthday == null || this.birthday.length() == 0 ? 0 : 1;
            case 103:
                return this.emails == null || this.emails.length == 0 ? 0 : this.emails.length;
            case 105:
                return this.displayName == null || this.displayName.length() == 0 ? 0 : 1;
            case 106:
                return this.name == null ? 0 : 1;
            case 107:
                return this.nickname == null || this.nickname.length() == 0 ? 0 : 1;
            case 108:
                return this.note == null || this.note.length() == 0 ? 0 : 1;
            case 109:
                return this.organization == null ? 0 : 1;
            case 110:
                return this.photo == null || this.photo.length == 0 ? 0 : 1;
            case 114:
                return this.phones == null || this.phones.length == 0 ? 0 : this.phones.length;
            case 116:
                return this.title == null || this.title.length() == 0 ? 0 : 1;
            case 117:
                return this.websites == null ? 0 : this.websites.length;
            case 118:
                return this.anniversary == null || this.anniversary.length() == 0 ? 0 : 1;
            case 122:
                return this.phoneticGivenName == null || this.phoneticGivenName.length() == 0 ? 0 : 1;
            case 123:
                return this.phoneticFamilyName == null || this.phoneticFamilyName.length() == 0 ? 0 : 1;
            case 124:
                return this.phoneticMiddleName == null || this.phoneticMiddleName.length() == 0 ? 0 : 1;
            case 125:
                return this.relations == null ? 0 : this.relations.length;
            case 126:
                return this.dates == null ? 0 : this.dates.length;
            case 1100:
                return this.instantMessages == null ? 0 : this.instantMessages.length;
            case 1315:
                return 1;
            case 1410:
                return !TextUtils.isEmpty(this.accountId) ? 1 : 0;
            default:
                return 0;
        }
    }

    /**
     * Only field 1315 is answered. It is true when starred is 1, and every other field reports
     * false.
     */
    @Override
    public final boolean hasField(int field) {
        if (field != 1315) {
            return false;
        }
        return this.starred == 1;
    }

    @Override
    public final void setBooleanAt(int field, int index, boolean value) {
        setBooleanValue(field, value);
    }

    /**
     * Stores the birthday or anniversary as the string AndroidDevice.formatBirthday makes from the
     * seconds value. Other fields are ignored.
     */
    @Override
    public final void setDateValue(int field, long seconds) {
        Logger2 log = this.logger;
        if (field == 101) {
            this.birthday = AndroidDevice.formatBirthday(log, seconds);
        } else if (field == 118) {
            this.anniversary = AndroidDevice.formatBirthday(log, seconds);
        }
    }

    /**
     * Parses the stored birthday or anniversary string back through AndroidDevice.parseBirthday.
     * Any other field returns 0.
     */
    @Override
    public final long getDateValue(int field) {
        Logger2 log = this.logger;
        if (field == 101) {
            return AndroidDevice.parseBirthday(this.birthday, log);
        }
        if (field != 118) {
            return 0L;
        }
        return AndroidDevice.parseBirthday(this.anniversary, log);
    }

    /**
     * Either id 110 or id 8 clears the photo. No other field is cleared here.
     */
    @Override
    public final void clearField(int field) {
        if (field == 110 || field == 8) {
            this.photo = null;
        }
    }

    @Override
    public final void setStringValue(int field, int index, String value) {
        setStringAt(field, index, value);
    }

    @Override
    public final byte[] getBytes(int field) {
        if (field != 110) {
            return null;
        }
        return this.photo;
    }

    /**
     * The account is looked up again from accountId on every save, and insert reads it. A raw
     * contact id of -1 takes the insert path. Otherwise isUpdate is passed to applyUpdate as its
     * fastMode flag.
     */
    public final void save(BFields fields, boolean isUpdate) throws PIMException {
        this.account = this.config.accountManager.getAccount(this.accountId);
        this.logger.debug("NabCoreServices", "SYNC - BContact - save - Account = "
                + (this.account == null ? "NULL" : this.account.toString()), new Object[0]);
        if (this.rawContactId == -1L) {
            insert(fields);
        } else {
            applyUpdate(fields, isUpdate);
        }
    }

    /**
     * Queues one raw-contact insert followed by one insert per value. Every data row links to the
     * raw contact through a back-reference to the index startSet returned, which is why the
     * raw-contact insert is queued before any data row. rawContactId is replaced with whatever
     * addInsert returns for that operation.
     */
    public final void insert(BFields fields) {
        BatchModeCollector collector = this.config.batchCollector;
        int back = collector.startSet();
        Uri dataUri = ContactsContract.Data.CONTENT_URI;
        if (this.account != null) {
            this.logger.debug("NabCoreServices", "SYNC - BContact - create: account = " + this.account.toString());
        }
        ContentValues values = new ContentValues(4);
        values.put("starred", Integer.valueOf(this.starred));
        ContentProviderOperation operation;
        // Account columns are set only when the account has a type and a name and is not empty. A
        // usable account sends the row to the platform RawContacts URI; otherwise it goes to the
        // configured raw-contacts URI without account columns.
        if (this.account != null && this.account.type != null && this.account.name != null) {
            if (!this.account.isEmpty()) {
                values.put("account_type", this.account.type);
                values.put("account_name", this.account.name);
            }
            operation = ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI).withValues(values)
                    .build();
            if (this.config.useAccounts) {
                this.accountHash = new ContactAccount(this.context, this.logger, this.account.name, this.account.type)
                        .hashCode();
            }
        } else {
            operation = ContentProviderOperation.newInsert(this.config.rawContactsUri).withValues(values).build();
        }
        this.rawContactId = collector.addInsert(operation);
        // The phonetic names ride on the name row. If the item has no name, no phonetic values are
        // written at all.
        if (this.name != null) {
            collector.addInsert(ContentProviderOperation.newInsert(dataUri).withValueBackReference("raw_contact_id", back)
                    .withValue("mimetype", "vnd.android.cursor.item/name").withValue("data3", this.name.first)
                    .withValue("data2", this.name.second).withValue("data5", this.name.third)
                    .withValue("data4", this.name.fourth).withValue("data6", this.name.fifth)
                    .withValue("data7", this.phoneticGivenName).withValue("data9", this.phoneticFamilyName)
                    .withValue("data8", this.phoneticMiddleName).build());
        }
        if (this.nickname != null) {
            collector.addInsert(ContentProviderOperation.newInsert(dataUri).withValueBackReference("raw_contact_id", back)
                    .withValue("mimetype", "vnd.android.cursor.item/nickname").withValue("data1", this.nickname).build());
        }
        if (this.organization != null || this.title != null) {
            collector.addInsert(ContentProviderOperation.newInsert(dataUri).withValueBackReference("raw_contact_id", back)
                    .withValue("mimetype", "vnd.android.cursor.item/organization")
                    .withValue("data1", this.organization != null ? this.organization.first : null)
                    .withValue("data4", this.title)
                    .withValue("data5", this.organization != null ? this.organization.fifth : null)
                    .withValue("data2", 1).build());
        }
        if (this.note != null) {
            collector.addInsert(ContentProviderOperation.newInsert(dataUri).withValueBackReference("raw_contact_id", back)
                    .withValue("mimetype", "vnd.android.cursor.item/note").withValue("data1", this.note).build());
        }
        // Phones, emails and IMs are filtered by support. Postal addresses, relations, dates and
        // websites below are inserted without any type check.
        if (this.phones != null) {
            for (PimField p : this.phones) {
                if (isSupportedWithAttributes(114, flagsForType(114, p.type), fields)) {
                    ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(dataUri)
                            .withValueBackReference("raw_contact_id", back)
                            .withValue("mimetype", "vnd.android.cursor.item/phone_v2").withValue("data1", p.first)
                            .withValue("data2", p.type).withValue("is_primary", p.primary ? 1 : 0)
                            .withValue("is_super_primary", p.primary ? 1 : 0);
                    if (p.label != null && p.label.length() > 0) {
                        builder.withValue("data3", p.label);
                    }
                    collector.addInsert(builder.build());
                }
            }
        }
        if (this.emails != null) {
            for (PimField p : this.emails) {
                if (isSupportedWithAttributes(103, flagsForType(103, p.type), fields)) {
                    ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(dataUri)
                            .withValueBackReference("raw_contact_id", back)
                            .withValue("mimetype", "vnd.android.cursor.item/email_v2").withValue("data1", p.first)
                            .withValue("data2", p.type).withValue("is_primary", p.primary ? 1 : 0)
                            .withValue("is_super_primary", p.primary ? 1 : 0);
                    if (p.label != null && p.label.length() > 0) {
                        builder.withValue("data3", p.label);
                    }
                    collector.addInsert(builder.build());
                }
            }
        }
        if (this.instantMessages != null) {
            for (PimField p : this.instantMessages) {
                // Field 1100 is not one of the grouping-id fields, so this check reduces to
                // fields.isSupported on the IM's type and protocol flags.
                if (isSupportedWithAttributes(1100, imTypeFlags(p.type, p.second), fields)) {
                    ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(dataUri)
                            .withValueBackReference("raw_contact_id", back)
                            .withValue("mimetype", "vnd.android.cursor.item/im").withValue("data2", p.type)
                            .withValue("data1", p.first).withValue("data5", p.second)
                            .withValue("is_primary", p.primary ? 1 : 0)
                            .withValue("is_super_primary", p.primary ? 1 : 0).withValue("data3", p.third);
                    if (p.label != null && p.label.length() > 0) {
                        builder.withValue("data6", p.label);
                    }
                    collector.addInsert(builder.build());
                }
            }
        }
        if (this.postalAddresses != null) {
            for (PimField p : this.postalAddresses) {
                collector.addInsert(ContentProviderOperation.newInsert(dataUri).withValueBackReference("raw_contact_id", back)
                        .withValue("mimetype", "vnd.android.cursor.item/postal-address_v2").withValue("data2", p.type)
                        .withValue("data5", p.first).withValue("data6", p.second).withValue("data4", p.third)
                        .withValue("data7", p.fourth).withValue("data8", p.fifth).withValue("data9", p.sixth)
                        .withValue("data10", p.seventh).withValue("is_primary", p.primary ? 1 : 0)
                        .withValue("is_super_primary", p.primary ? 1 : 0).build());
            }
        }
        if (this.photo != null) {
            collector.addInsert(ContentProviderOperation.newInsert(dataUri).withValueBackReference("raw_contact_id", back)
                    .withValue("mimetype", "vnd.android.cursor.item/photo").withValue("data15", this.photo).build());
        }
        if (this.birthday != null) {
            collector.addInsert(ContentProviderOperation.newInsert(dataUri).withValueBackReference("raw_contact_id", back)
                    .withValue("mimetype", "vnd.android.cursor.item/contact_event").withValue("data1", this.birthday)
                    .withValue("data2", 3).build());
        }
        if (this.anniversary != null) {
            collector.addInsert(ContentProviderOperation.newInsert(dataUri).withValueBackReference("raw_contact_id", back)
                    .withValue("mimetype", "vnd.android.cursor.item/contact_event").withValue("data1", this.anniversary)
                    .withValue("data2", 1).build());
        }
        if (this.relations != null) {
            for (PimField p : this.relations) {
                ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(dataUri)
                        .withValueBackReference("raw_contact_id", back)
                        .withValue("mimetype", "vnd.android.cursor.item/relation").withValue("data1", p.first)
                        .withValue("data2", p.type);
                if (p.label != null && p.label.length() > 0) {
                    builder.withValue("data3", p.label);
                }
                collector.addInsert(builder.build());
            }
        }
        if (this.dates != null) {
            for (PimField p : this.dates) {
                // Dates are converted back from their compact form before they are written.
                ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(dataUri)
                        .withValueBackReference("raw_contact_id", back)
                        .withValue("mimetype", "vnd.android.cursor.item/contact_event")
                        .withValue("data1", AndroidDevice.fromCompactBirthday(p.first)).withValue("data2", p.type);
                if (p.label != null && p.label.length() > 0) {
                    builder.withValue("data3", p.label);
                }
                collector.addInsert(builder.build());
            }
        }
        if (this.websites != null) {
            for (PimField p : this.websites) {
                collector.addInsert(ContentProviderOperation.newInsert(dataUri).withValueBackReference("raw_contact_id", back)
                        .withValue("mimetype", "vnd.android.cursor.item/website").withValue("data1", p.first)
                        .withValue("data2", p.type).withValue("is_primary", p.primary ? 1 : 0)
                        .withValue("is_super_primary", p.primary ? 1 : 0).build());
            }
        }
        collector.flush();
    }

    public final long getAccountHash() {
        return this.accountHash;
    }

    /**
     * Carries one decoded IM value. kind is the protocol code from typedValueFromFlags (-1 when
     * unknown), and label is filled in by setStringArray when a second string is given.
     */
    private static final class TypedValue {
        int kind;
        String label;
        String value;

        public TypedValue() {
        }
    }

    /**
     * Records one existing postal row during applyUpdate. handled becomes true once the row has
     * matched an address, been reused for one, or been queued for deletion, and only rows still
     * unhandled are deleted at the end.
     */
    final class PostalEntry {
        public long rowId;
        public int type;
        public boolean handled;

        public PostalEntry(long rowId, boolean handled, int type) {
            this.rowId = rowId;
            this.type = type;
            this.handled = handled;
        }
    }
}

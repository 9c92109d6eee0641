/*
 * Loads the database mapping from an XML asset the first time any getter needs it and serves it
 * from then on. The framework's start hands in the bundle context. Each getter then calls parse,
 * which reads the asset name from the handler context of PROPERTIES_PID, walks the document once
 * with a pull parser and fills the lists, sets and map below, so start must run before the first
 * getter. parse is synchronized and guarded by the parsed flag. A failure empties the collections
 * and throws, and the next getter tries again.
 */
package com.torsavio.android.sync.glue.dao.mapping;

import android.content.Context;

import com.torsavio.android.exceptions.SyncPlatformServiceException;
import com.torsavio.android.sync.glue.dao.AccountToSync;
import com.torsavio.android.sync.glue.utils.Utils;
import com.torsavio.dsp.framework.BundleComponent;
import com.torsavio.dsp.framework.BundleContext;
import com.torsavio.dsp.framework.HandlerContext;
import com.torsavio.dsp.framework.impl.BundleContextImpl;
import com.torsavio.syncml.sdk.database.DatabaseField;
import com.torsavio.syncml.sdk.database.SimpleDatabaseField;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Android database mapping read with a pull parser from the XML asset named by the
 * "xmlMappingFile" property of its managed registration. The root element carries the mapping's
 * version, initialContactVersion, utcDates and maxItemSize; "write" and "read" elements name the
 * accounts; each "item" maps a field id to a table, mime type and column, with its valueType,
 * limit, priority and "restriction" children; an item nested in another is its sub-item and
 * inherits its table and mime type. A mime type is complex when one of its items has sub-items.
 * "default" elements give the default database fields.
 */
public class AndroidDBPullParserMapping implements AndroidDBMapping, BundleComponent {

    /**
     * Cast from the context passed to start; parse reads the handler context and the Android
     * Context service through it, so it is null until start runs.
     */
    private BundleContextImpl context;

    /**
     * Set only after the whole document is read without error; while it is false, every getter
     * parses again.
     */
    private boolean parsed;

    /**
     * This and the next three fields come from the root dbMapping attributes; each stays 0
     * (usingUtcDates false) when its attribute is missing.
     */
    private int version;

    private int initialContactVersion;

    private boolean usingUtcDates;

    private int maxItemSize;

    /**
     * Filled in document order; the getter returns a copy as an array, so callers cannot change
     * this list.
     */
    private final List<AccountToSync> writeAccounts = new ArrayList<AccountToSync>();

    private final List<AccountToSync> readAccounts = new ArrayList<AccountToSync>();

    /**
     * Returned as it is by getDefaultDatabaseFields, so callers share this set.
     */
    private final Set<DatabaseField> defaultFields = new HashSet<DatabaseField>();

    /**
     * Holds every item, top-level and sub-item, in the order of their start tags; getMappingItems
     * returns this live list.
     */
    private final List<AndroidDBMappingItem> items = new ArrayList<AndroidDBMappingItem>();

    /**
     * Holds only mime types whose top-level item has a sub-item, each mapped to true; any other
     * mime type is absent rather than mapped to false.
     */
    private final Map<String, Boolean> mimeTypesComplexity = new HashMap<String, Boolean>();

    @Override
    public void start(final BundleContext bundleContext) {
        // Only stores the context; the mapping is not read until the first getter is called.
        context = (BundleContextImpl) bundleContext;
    }

    @Override
    public void stop(final BundleContext bundleContext) {
    }

    private synchronized void parse() throws SyncPlatformServiceException {
        if (parsed) {
            return;
        }
        // A missing registration and a missing property both end in the same exception, thrown
        // before any asset is opened.
        final HandlerContext registration = context.getHandlerContext(PROPERTIES_PID);
        final String file = registration == null ? null : (String) registration.getProperty(XML_MAPPING_FILE);
        if (file == null) {
            throw new SyncPlatformServiceException(0, "No " + XML_MAPPING_FILE + " configured");
        }
        final Context androidContext = (Context) context.getService(Context.class.getName());
        InputStream in = null;
        try {
            in = androidContext.getAssets().open(file);
            final XmlPullParser parser = Utils.getXmlPullParser();
            parser.setInput(in, "UTF-8");
            // Open items, innermost last: an item nested in another is its sub-item.
            final List<AndroidDBMappingItem> open = new ArrayList<AndroidDBMappingItem>();
            // Only start tags and item end tags matter. For <item id="1"><item id="2"/></item> the
            // stack becomes [1], then [1, 2], and each item end pops one until it is empty again.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    startTag(parser, open);
                } else if (event == XmlPullParser.END_TAG && "item".equals(parser.getName())) {
                    // Pops the innermost open item, which its own start tag pushed, so in
                    // well-formed XML the starts and ends pair up.
                    open.remove(open.size() - 1);
                }
            }
            parsed = true;
        } catch (Exception e) {
            // Any failure, including a bad number from intAttribute, drops what was collected so
            // far so that no partial mapping is served; parsed stays false.
            items.clear();
            writeAccounts.clear();
            readAccounts.clear();
            defaultFields.clear();
            mimeTypesComplexity.clear();
            throw new SyncPlatformServiceException(0, "Cannot read the database mapping " + file, 0, e);
        } finally {
            // Runs on success and failure alike; an error while closing is ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    // nothing left to read
                }
            }
        }
    }

    private void startTag(final XmlPullParser parser, final List<AndroidDBMappingItem> open) {
        final String name = parser.getName();
        if ("dbMapping".equals(name)) {
            version = intAttribute(parser, "version", 0);
            initialContactVersion = intAttribute(parser, "initialContactVersion", 0);
            // Boolean.parseBoolean gives false for a missing attribute and for anything other than
            // "true" in any letter case.
            usingUtcDates = Boolean.parseBoolean(parser.getAttributeValue(null, "utcDates"));
            maxItemSize = intAttribute(parser, "maxItemSize", 0);
        } else if ("write".equals(name) || "read".equals(name)) {
            final AccountToSync account = new AccountToSync(parser.getAttributeValue(null, "name"),
                    parser.getAttributeValue(null, "type"),
                    Boolean.parseBoolean(parser.getAttributeValue(null, "preverified")),
                    Boolean.parseBoolean(parser.getAttributeValue(null, "clearDeletedContacts")));
            ("write".equals(name) ? writeAccounts : readAccounts).add(account);
        } else if ("default".equals(name)) {
            // A missing id becomes MappingProcessor.NO_VALUE.
            defaultFields.add(new SimpleDatabaseField(intAttribute(parser, "id", MappingProcessor.NO_VALUE),
                    parser.getAttributeValue(null, "value")));
        } else if ("item".equals(name)) {
            // The innermost open item is the parent; a top-level item has none.
            final AndroidDBMappingItem parent = open.isEmpty() ? null : open.get(open.size() - 1);
            // A sub-item ignores its own table and mimetype attributes and takes its parent's.
            final String table = parent == null ? parser.getAttributeValue(null, "table") : parent.getTable();
            final String mimeType = parent == null ? parser.getAttributeValue(null, "mimetype") : parent.getMimeType();
            // A top-level item starts as NO_SUBITEMS with parent id 0, and a sub-item as SUBITEM
            // with its parent's id; valueType defaults to VALUE_TYPE_STRING and limit to 0.
            final AndroidDBMappingItem item = new AndroidDBMappingItem(
                    intAttribute(parser, "id", MappingProcessor.NO_VALUE), table, mimeType,
                    parent == null ? AndroidDBMappingItem.NO_SUBITEMS : AndroidDBMappingItem.SUBITEM,
                    parser.getAttributeValue(null, "column"), null,
                    intAttribute(parser, "valueType", AndroidDBMappingItem.VALUE_TYPE_STRING),
                    intAttribute(parser, "limit", 0), parent == null ? 0 : parent.getId());
            item.setPriority(intAttribute(parser, "priority", 0));
            // Only a top-level parent is marked. For A > B > C, B marks A as HAS_SUBITEMS, but C
            // leaves B unchanged because B is itself a sub-item.
            if (parent != null && !parent.isSubItem()) {
                parent.setComplexityType(AndroidDBMappingItem.HAS_SUBITEMS);
                if (mimeType != null) {
                    mimeTypesComplexity.put(mimeType, Boolean.TRUE);
                }
            }
            // An item is added before its children, so a parent comes before its sub-items in the
            // list.
            items.add(item);
            open.add(item);
        } else if ("restriction".equals(name) && !open.isEmpty()) {
            open.get(open.size() - 1).appendRestriction(new MappingRestriction(
                    parser.getAttributeValue(null, "column"), parser.getAttributeValue(null, "value"),
                    Boolean.parseBoolean(parser.getAttributeValue(null, "accessData"))));
        }
    }

    /**
     * Trims the value before parsing, so " 5 " gives 5; a non-numeric value throws
     * NumberFormatException, which parse turns into SyncPlatformServiceException.
     */
    private static int intAttribute(final XmlPullParser parser, final String name, final int defaultValue) {
        final String value = parser.getAttributeValue(null, name);
        return value == null ? defaultValue : Integer.parseInt(value.trim());
    }

    @Override
    public AccountToSync[] getWriteAccounts() throws SyncPlatformServiceException {
        // Every getter parses first, so whichever getter is called first reads the asset and may
        // throw.
        parse();
        return writeAccounts.toArray(new AccountToSync[writeAccounts.size()]);
    }

    @Override
    public AccountToSync[] getReadAccounts() throws SyncPlatformServiceException {
        parse();
        return readAccounts.toArray(new AccountToSync[readAccounts.size()]);
    }

    @Override
    public Set<DatabaseField> getDefaultDatabaseFields() throws SyncPlatformServiceException {
        parse();
        // This is the live set, not a copy.
        return defaultFields;
    }

    @Override
    public int getInitialContactVersion() throws SyncPlatformServiceException {
        parse();
        return initialContactVersion;
    }

    @Override
    public boolean isUsingUtcDates() throws SyncPlatformServiceException {
        parse();
        return usingUtcDates;
    }

    @Override
    public int getMaxItemSize() throws SyncPlatformServiceException {
        parse();
        return maxItemSize;
    }

    @Override
    public List<AndroidDBMappingItem> getMappingItems() throws SyncPlatformServiceException {
        parse();
        // This is the live list, so a caller's changes show in later calls.
        return items;
    }

    @Override
    public int getMappingInfoVersion() throws SyncPlatformServiceException {
        parse();
        return version;
    }

    @Override
    public Map<String, Boolean> getMimeTypesComplexity() throws SyncPlatformServiceException {
        parse();
        return mimeTypesComplexity;
    }
}

/*
 * Builds a list of ContactAccount entries from an account-configuration XML document, walking it
 * with a pull parser. load opens the bundled nab_account XML resource and hands it to
 * parseDocument. parseDocument tracks the enclosing section tag in currentSection, creates an
 * account at each account start tag through parseAccount, and appends it to accounts at the
 * matching end tag. Attribute values that refer to resources are turned into text by
 * resolveString, and results are read back with getAccounts.
 */
package com.minonia.nab.vox.sync.tools.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.att.personalcloud.R;
import com.minonia.android.util.Logger2;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class ContactAccountParser {
    /**
     * Raw list of ContactAccount objects collected by parseDocument; it is never cleared here, so
     * parsing a second document adds to the entries already present.
     */
    protected ArrayList accounts;
    /**
     * Account built at the last account start tag, held until its end tag appends it and resets
     * this to null.
     */
    protected ContactAccount currentAccount;
    /**
     * Name of the enclosing section tag (default, sim, others, direct-provider or
     * virtual-provider), or empty outside them; passed to parseAccount so accounts under default
     * are flagged.
     */
    private String currentSection = "";
    protected Logger2 logger;

    public ContactAccountParser(Logger2 log) {
        this.logger = log;
        this.accounts = new ArrayList();
    }

    @SuppressLint({"UseCompatLoadingForDrawables"})
    private ContactAccount parseAccount(Context context, Logger2 log, XmlPullParser parser, String currentSection) {
        ContactAccount _account = new ContactAccount(context, log);
        _account.empty();
        _account.setNameVisible(false);
        // Default status comes from the enclosing section passed in by the caller, not from any
        // attribute of the account tag.
        if (currentSection.equalsIgnoreCase("default")) {
            _account.isDefault = true;
        }
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            String attr_name = parser.getAttributeName(i);
            if (attr_name.equalsIgnoreCase("displayname")) {
                _account.displayLabel = resolveString(context, parser.getAttributeValue(i));
            } else if (attr_name.equalsIgnoreCase("icon")) {
                String val = parser.getAttributeValue(i);
                // Only this exact reference maps to a drawable; any other icon value, including
                // another drawable reference, leaves the icon null.
                if (TextUtils.equals(val, "@drawable/nab_vox_icon")) {
                    _account.icon = context.getResources().getDrawable(R.drawable.nab_vox_icon);
                } else {
                    _account.icon = null;
                }
            } else if (attr_name.equalsIgnoreCase("name")) {
                _account.name = resolveString(context, parser.getAttributeValue(i));
            } else if (attr_name.equalsIgnoreCase("issim")) {
                _account.isSim = Boolean.parseBoolean(parser.getAttributeValue(i));
            } else if (attr_name.equalsIgnoreCase("type")) {
                _account.type = resolveString(context, parser.getAttributeValue(i));
                _account.setContactAuthority();
            } else if (attr_name.equalsIgnoreCase("manufacturer")) {
                _account._manufacturer = parser.getAttributeValue(i);
            } else if (attr_name.equalsIgnoreCase("model")) {
                _account._model = parser.getAttributeValue(i);
            } else if (attr_name.equalsIgnoreCase("hidden")) {
                _account.hidden = Boolean.parseBoolean(parser.getAttributeValue(i));
            } else if (attr_name.equalsIgnoreCase("forcetotarget")) {
                _account.forcetotarget = Integer.parseInt(parser.getAttributeValue(i));
            } else if (attr_name.equalsIgnoreCase("excluded")) {
                _account.setExcluded(Boolean.parseBoolean(parser.getAttributeValue(i)));
            } else if (attr_name.equalsIgnoreCase("slave")) {
                _account.mSlave = Boolean.parseBoolean(parser.getAttributeValue(i));
            }
        }
        return _account;
    }

    private String resolveString(Context context, String strVal) {
        int resourceId;
        if (strVal == null) {
            return strVal;
        }
        if (strVal.startsWith("@string/")) {
            // Drops the 8-character "@string/" prefix, leaving the resource entry name.
            String str = strVal.substring(8);
            int id = context.getResources().getIdentifier(str, "string", context.getPackageName());
            if (id > 0) {
                return context.getResources().getString(id);
            }
            return "";
        } else if (!strVal.startsWith("@")) {
            return strVal;
        } else {
            try {
                resourceId = Integer.valueOf(strVal.substring(1)).intValue();
            } catch (NumberFormatException e) {
                this.logger.error("NabCoreServices", "NabAccount parseString", e, new Object[0]);
                resourceId = 0;
            }
            if (resourceId > 0) {
                return context.getResources().getString(resourceId);
            }
            return strVal;
        }
    }

    /**
     * Returns the live list itself, so later parses change what callers already hold.
     */
    public final ArrayList getAccounts() {
        return this.accounts;
    }

    public final void load(Context context) {
        if (!TextUtils.isEmpty(null)) {
            InputStream is = null;
            try {
                this.logger.debug("NabCoreServices", "ContactAccountParserConfig - NabAccount loadAndParse xmlPath: " + ((String) null));
                XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                is = new FileInputStream((String) null);
                parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
                parser.setInput(is, null);
                parseDocument(context, parser);
                return;
            } catch (XmlPullParserException e) {
                this.logger.error("NabCoreServices", "ContactAccountParserConfig - NabAccount loadAndParse: XmlPullParserException", e);
            } catch (IOException e) {
                this.logger.error("NabCoreServices", "ContactAccountParserConfig - NabAccount loadAndParse: IOException", e);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        this.logger.error("NabCoreServices", "ContactAccountParserConfig - NabAccount loadAndParse: IOException close", e);
                    }
                }
            }
        } else {
            this.logger.info("NabCoreServices", "ContactAccountParserConfig - NabAccount loadAndParse xmlPath: invalid xmlPath");
        }
        // Fall back to the bundled account configuration
        Logger2 log = this.logger;
        log.info("NabCoreServices", "ContactAccountParserConfig - NabAccount loadAndParse with resources xml file: " + context.getResources().getResourceName(R.xml.nab_account) + ", resID = " + R.xml.nab_account);
        // The resource parser is closed in finally, even when parseDocument returns early after
        // logging a parse error.
        XmlResourceParser parser2 = context.getResources().getXml(R.xml.nab_account);
        if (parser2 != null) {
            try {
                parseDocument(context, parser2);
            } finally {
                parser2.close();
            }
        } else {
            log.warn("NabCoreServices", "ContactAccountParserConfig - NabAccount loadAndParse: invalid parameter, no parser found");
        }
    }

    /**
     * Drives the pull parser from its current event until END_DOCUMENT, using the XmlPullParser
     * event codes 0 START_DOCUMENT, 1 END_DOCUMENT, 2 START_TAG and 3 END_TAG. Parse and I/O
     * errors are logged and end the walk, leaving accounts with whatever was appended before the
     * failure.
     */
    public final void parseDocument(Context context, XmlPullParser parser) {
        Logger2 log = this.logger;
        try {
            for (int evt = parser.getEventType(); evt != 1; evt = parser.next()) {
                if (evt == 0) {
                    this.currentSection = "";
                } else if (evt == 1) {
                    this.currentSection = "";
                } else if (evt == 2) {
                    // Tag names compare case-insensitively, so "Account" and "ACCOUNT" both start
                    // an account.
                    if (parser.getName().equalsIgnoreCase("account")) {
                        this.currentAccount = parseAccount(context, log, parser, this.currentSection);
                    } else if (parser.getName().equalsIgnoreCase("Mode")) {
                        String str = parser.getAttributeValue(null, "value");
                        if (str.compareToIgnoreCase("SingleAccount") != 0
                                && str.compareToIgnoreCase("MultiAccount") != 0) {
                            str.compareToIgnoreCase("RWAccount");
                        }
                    } else if (parser.getName().equalsIgnoreCase("accounts")) {
                        String val = parser.getAttributeValue(null, "version");
                        if (!TextUtils.isEmpty(val)) {
                            Float.valueOf(val).floatValue();
                        }
                    } else if (parser.getName().equalsIgnoreCase("default") || parser.getName().equalsIgnoreCase("sim") || parser.getName().equalsIgnoreCase("others") || parser.getName().equalsIgnoreCase("direct-provider") || parser.getName().equalsIgnoreCase("virtual-provider")) {
                        // Sections do not nest: entering one replaces the name, and leaving any
                        // section clears it to empty.
                        this.currentSection = parser.getName();
                    }
                } else if (evt == 3) {
                    if (parser.getName().equalsIgnoreCase("account")) {
                        // Appending at the end tag adds each account once, after all its
                        // attributes are read; a self-closing account tag still produces an end
                        // tag from the pull parser.
                        this.accounts.add(this.currentAccount);
                        this.currentAccount = null;
                    } else if (parser.getName().equalsIgnoreCase("default") || parser.getName().equalsIgnoreCase("sim") || parser.getName().equalsIgnoreCase("others") || parser.getName().equalsIgnoreCase("direct-provider") || parser.getName().equalsIgnoreCase("virtual-provider")) {
                        this.currentSection = "";
                    }
                }
            }
        } catch (IOException e) {
            log.error("NabCoreServices", "NabAccount loadAndParse", e);
        } catch (XmlPullParserException e2) {
            log.error("NabCoreServices", "NabAccount loadAndParse", e2);
        }
    }
}

/*
 * Builds a list of contact accounts and an account mode from an XML account configuration.
 * loadAccounts picks a source and hands an XmlPullParser to parseConfig, falling back to the
 * bundled nab_account resource. parseConfig walks the pull events and tracks the enclosing section
 * in currentTag and the open account in currentAccount, both shared with parseAccount. Each
 * account's start tag is turned into a ContactAccount by parseAccount, which resolves resource
 * references through parseString; the account is appended to accounts when its end tag is reached.
 * Every parse appends to the same list.
 */
package com.minonia.nab.vox.sync.tools.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.att.personalcloud.R;
import com.minonia.android.util.Logger;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class ContactAccountParserConfig {
    /**
     * Starts as MULTI_ACCOUNT; each recognised Mode element overwrites it, so the last one in the
     * document wins.
     */
    protected AccountMode mode;
    /**
     * Holds ContactAccount entries in document order. It is never cleared, so calling loadAccounts
     * twice yields duplicates.
     */
    protected ArrayList accounts;
    protected Logger logger;
    /**
     * Set at an account start tag and reset to null at its end tag.
     */
    protected ContactAccount currentAccount;
    /**
     * Holds the name of the enclosing section element, or "" outside any section; parseAccount
     * receives it so that accounts under a default section get isDefault.
     */
    private String currentTag;

    public ContactAccountParserConfig(Logger logger) {
        super();
        this.mode = AccountMode.MULTI_ACCOUNT;
        this.currentTag = "";
        this.logger = logger;
        this.accounts = new ArrayList();
    }

    @SuppressLint(value={"UseCompatLoadingForDrawables"})
    private ContactAccount parseAccount(Context context, Logger logger, XmlPullParser parser, String sectionTag) {
        int i;
        ContactAccount account = new ContactAccount(context, logger);
        account.empty();
        account.setNameVisible(false);
        // Only the default section sets a flag here; isSim comes solely from the issim attribute,
        // even inside a sim section.
        if(sectionTag.equalsIgnoreCase("default")) {
            account.isDefault = true;
        }

        i = 0;
        while(i < parser.getAttributeCount()) {
            String attributeName = parser.getAttributeName(i);
            if(attributeName.equalsIgnoreCase("displayname")) {
                account.displayLabel = this.parseString(context, parser.getAttributeValue(i));
            }
            else if(attributeName.equalsIgnoreCase("icon")) {
                // Only this exact reference maps to the bundled drawable; any other icon value
                // leaves icon null.
                if(TextUtils.equals(parser.getAttributeValue(i), "@drawable/nab_vox_icon")) {
                    account.icon = context.getResources().getDrawable(R.drawable.nab_vox_icon);
                }
                else {
                    account.icon = null;
                }
            }
            else if(attributeName.equalsIgnoreCase("name")) {
                account.name = this.parseString(context, parser.getAttributeValue(i));
            }
            else if(attributeName.equalsIgnoreCase("issim")) {
                // parseBoolean gives true only for "true" in any case; any other text gives false.
                account.isSim = Boolean.parseBoolean(parser.getAttributeValue(i));
            }
            else if(attributeName.equalsIgnoreCase("type")) {
                account.type = this.parseString(context, parser.getAttributeValue(i));
                // setContactAuthority runs only when a type attribute is present, directly after
                // type is assigned.
                account.setContactAuthority();
            }
            else if(attributeName.equalsIgnoreCase("manufacturer")) {
                account._manufacturer = parser.getAttributeValue(i);
            }
            else if(attributeName.equalsIgnoreCase("model")) {
                account._model = parser.getAttributeValue(i);
            }
            else if(attributeName.equalsIgnoreCase("hidden")) {
                account.hidden = Boolean.parseBoolean(parser.getAttributeValue(i));
            }
            else if(attributeName.equalsIgnoreCase("forcetotarget")) {
                // A non-numeric value throws NumberFormatException, which parseConfig does not
                // catch, so it escapes parseConfig.
                account.forcetotarget = Integer.parseInt(parser.getAttributeValue(i));
            }
            else if(attributeName.equalsIgnoreCase("excluded")) {
                account.setExcluded(Boolean.parseBoolean(parser.getAttributeValue(i)));
            }
            else if(attributeName.equalsIgnoreCase("slave")) {
                account.mSlave = Boolean.parseBoolean(parser.getAttributeValue(i));
            }

            ++i;
        }

        return account;
    }

    private String parseString(Context context, String value) {
        int resId;
        if(value == null) {
            return value;
        }

        if(value.startsWith("@string/")) {
            String resName = value.substring(8);
            resId = context.getResources().getIdentifier(resName, "string", context.getPackageName());
            if(resId > 0) {
                return context.getResources().getString(resId);
            }

            return "";
        }

        if(value.startsWith("@")) {
            resId = 0;
            try {
                resId = Integer.valueOf(value.substring(1));
            }
            catch(NumberFormatException e) {
                this.logger.e("NabCoreServices", "NabAccount parseString", e, new Object[0]);
            }

            // resId stays 0 when the number fails to parse, so "@foo" is logged and returned as
            // is.
            if(resId > 0) {
                return context.getResources().getString(resId);
            }

            return value;
        }

        return value;
    }

    public final void loadAccounts(Context context) {
        InputStream stream = null;
        String xmlPath = null;
        boolean loaded = false;
        if(!TextUtils.isEmpty(xmlPath)) {
            try {
                this.logger.d("NabCoreServices", "ContactAccountParserConfig - NabAccount loadAndParse xmlPath: " + xmlPath);
                XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                stream = new FileInputStream(xmlPath);
                // With namespace processing off, getName returns element names with their prefix,
                // so the name comparisons in parseConfig see the raw tag text.
                parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
                parser.setInput(stream, null);
                this.parseConfig(context, parser);
                loaded = true;
            }
            catch(XmlPullParserException e) {
                this.logger.e("NabCoreServices", "ContactAccountParserConfig - NabAccount loadAndParse: XmlPullParserException", e, new Object[0]);
            }
            catch(IOException e) {
                this.logger.e("NabCoreServices", "ContactAccountParserConfig - NabAccount loadAndParse: IOException", e, new Object[0]);
            }
            finally {
                // Runs on success and on every caught failure, so the stream is released either
                // way.
                if(stream != null) {
                    try {
                        stream.close();
                    }
                    catch(IOException e) {
                        this.logger.e("NabCoreServices", "ContactAccountParserConfig - NabAccount loadAndParse: IOException close", e, new Object[0]);
                    }
                }
            }
        }
        else {
            this.logger.i("NabCoreServices", "ContactAccountParserConfig - NabAccount loadAndParse xmlPath: invalid xmlPath");
        }

        // An external config file, once parsed, takes precedence over the bundled resource.
        if(loaded) {
            return;
        }

        this.logger.i("NabCoreServices", "ContactAccountParserConfig - NabAccount loadAndParse with resources xml file: " + context.getResources().getResourceName(R.xml.nab_account) + ", resID = " + R.xml.nab_account);
        XmlResourceParser xmlParser = context.getResources().getXml(R.xml.nab_account);
        if(xmlParser != null) {
            try {
                this.parseConfig(context, xmlParser);
            }
            finally {
                // Closing in finally releases the resource parser even if parseConfig throws an
                // unchecked exception.
                xmlParser.close();
            }
            return;
        }

        this.logger.e("NabCoreServices", "ContactAccountParserConfig - NabAccount loadAndParse: invalid parameter, no parser found");
    }

    /**
     * Starts from the parser's current event and stops at END_DOCUMENT (1). START_DOCUMENT is 0,
     * START_TAG is 2 and END_TAG is 3.
     */
    public final void parseConfig(Context context, XmlPullParser parser) {
        int eventType;
        try {
            for(eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
                if(eventType == 0) {
                    this.currentTag = "";
                    continue;
                }

                if(eventType == 1) {
                    this.currentTag = "";
                    continue;
                }

                if(eventType == 2) {
                    if(parser.getName().equalsIgnoreCase("account")) {
                        // An account outside any section is parsed with currentTag "", so it is
                        // never marked default.
                        this.currentAccount = this.parseAccount(context, this.logger, parser, this.currentTag);
                        continue;
                    }

                    if(parser.getName().equalsIgnoreCase("Mode")) {
                        String modeValue = parser.getAttributeValue(null, "value");
                        // Values match case-insensitively; any unrecognised value leaves mode
                        // unchanged.
                        if(modeValue.compareToIgnoreCase("SingleAccount") == 0) {
                            this.mode = AccountMode.SINGLE_ACCOUNT;
                            continue;
                        }

                        if(modeValue.compareToIgnoreCase("MultiAccount") == 0) {
                            this.mode = AccountMode.MULTI_ACCOUNT;
                            continue;
                        }

                        if(modeValue.compareToIgnoreCase("RWAccount") == 0) {
                            this.mode = AccountMode.RW_ACCOUNT;
                            continue;
                        }

                        continue;
                    }

                    if(parser.getName().equalsIgnoreCase("accounts")) {
                        String version = parser.getAttributeValue(null, "version");
                        if(TextUtils.isEmpty(version)) {
                            continue;
                        }

                        Float.valueOf(version).floatValue();
                        continue;
                    }

                    // Sections do not nest: an inner section overwrites currentTag, and its end
                    // tag resets it to "", not to the outer name.
                    if(parser.getName().equalsIgnoreCase("default") || parser.getName().equalsIgnoreCase("sim") || parser.getName().equalsIgnoreCase("others") || parser.getName().equalsIgnoreCase("direct-provider") || parser.getName().equalsIgnoreCase("virtual-provider")) {
                        this.currentTag = parser.getName();
                    }

                    continue;
                }

                if(eventType != 3) {
                    continue;
                }

                if(parser.getName().equalsIgnoreCase("account")) {
                    // An account is added only when its element closes. If parsing stops inside an
                    // account, that account stays in currentAccount and is not added.
                    this.accounts.add(this.currentAccount);
                    this.currentAccount = null;
                    continue;
                }

                // End tags other than the section names leave currentTag as it is.
                if(!parser.getName().equalsIgnoreCase("default") && !parser.getName().equalsIgnoreCase("sim") && !parser.getName().equalsIgnoreCase("others") && !parser.getName().equalsIgnoreCase("direct-provider") && !parser.getName().equalsIgnoreCase("virtual-provider")) {
                    continue;
                }

                this.currentTag = "";
            }
        }
        catch(IOException e) {
            // Both exceptions are logged and not rethrown, so accounts parsed before the error
            // remain, and the caller cannot tell the parse stopped early. In loadAccounts, loaded
            // is then still set and the resource fallback is skipped.
            this.logger.e("NabCoreServices", "NabAccount loadAndParse", e, new Object[0]);
        }
        catch(XmlPullParserException e) {
            this.logger.e("NabCoreServices", "NabAccount loadAndParse", e, new Object[0]);
        }
    }

    /**
     * Returns the internal list itself, so callers see later parses and can change it.
     */
    public final List<ContactAccount> getAccounts() {
        return this.accounts;
    }

    /**
     * Mapped from the Mode value strings SingleAccount, MultiAccount and RWAccount.
     */
    public enum AccountMode {
        SINGLE_ACCOUNT,
        MULTI_ACCOUNT,
        RW_ACCOUNT
    }
}

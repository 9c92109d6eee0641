/*
 * Writes contacts as vCard text on top of PimObjectEncoder, with a header that carries the given
 * version, and reads multi-part names back in. Field ids get special handling here: 105 is split
 * into two name parts, 109 is joined with ';', and 101 and 118 are formatted as dates, while the
 * rest is left to the superclass. The 0x80 bit on a type index marks a preferred value. It becomes
 * a ",PREF" suffix when the type parameter is written, and it is set again when that suffix is
 * parsed. When forceWorkOrganization is set, field 110 uses type 1 for both naming and support
 * checks.
 */
package com.minonia.nab.vox.sync.connector.contact;

import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils;
import com.minonia.android.util.Logger2;
import com.minonia.nab.vox.sync.engine.engineclient.SyncException;
import com.minonia.nab.vox.sync.pim.PimObjectEncoder;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;

public final class VCardWriter extends PimObjectEncoder {

    /**
     * When set, the organization field (110) is always written and checked with type 1.
     */
    protected boolean forceWorkOrganization;

    public VCardWriter(Logger2 logger, ContactList c, String ver, Map accounts) {
        super(logger, c, "BEGIN:VCARD\r\nVERSION:"+ver+"\r\n", accounts);
        // The version is compared ignoring case. Only "3.0" switches the charset to UTF-8, and any
        // other version keeps the inherited one.
        if (ver.compareToIgnoreCase("3.0") == 0) {
            charset = "UTF-8";
        }
    }

    /**
     * Splits the contact name at its first space into two structured name parts
     * joined by ';', ordered by the connector's setting.
     */
    private String getStructuredName() throws SyncException {
        String name = encoder.getStringValue(105, 0);
        // A null or empty name yields null.
        if (name != null && name.length() >= 1) {
            // Only the first space splits the name: "Ann Lee Smith" gives the parts "Ann" and "Lee
            // Smith", and a name without a space is returned escaped as one part.
            int sep = name.indexOf(' ');
            if (sep == -1) {
                return escapeValue(name);
            }
            // The part order depends on softDelete. When it is true, "Ann Lee Smith" gives
            // "Ann;Lee Smith", and when it is false it gives "Lee Smith;Ann".
            if(contactConnector.softDelete){
                return escapeValue(name.substring(0, sep)) +";"+ escapeValue(name.substring(sep+1).trim());
            }else{
                return escapeValue(name.substring(sep+1).trim()) +";"+ escapeValue(name.substring(0,sep));
            }
        }
        return null;
    }

    @Override
    protected final void encodeField(int[] paramsFields, 
                                     ByteArrayOutputStream o, int field)
        throws SyncException {
        // For field 105 this also writes a 106 property derived from the name, unless 106 is
        // already in paramsFields, so the property is never written twice. Every other field
        // writes nothing here.
        if (field == 105) {
            for (int i = 0; i < paramsFields.length; i++) {
                if (paramsFields[i] == 106) {
                    return;
                }
            }
            writeProperty(o, 106, 0, getStructuredName(), null, null);
        }
    }

    @Override
    protected final String formatFieldValue(int lfi, int field, int fieldT)
        throws SyncException {
        if (field == 105) {
            // Only type 0 of field 105 is formatted, and any other type yields null.
            if (fieldT == 0 && encoder != null) {
                return getStructuredName();
            }
            return null;
        }
        if (field == 109) {
            if (fieldT == 0 && encoder != null) {
                String[] v = encoder.getStringArray(109, 0);
                if (v != null && v.length != 0) {
                    boolean empty = true;
                    StringBuilder b = new StringBuilder();
                    ArrayList l = new ArrayList();
                    // trailing empty values are dropped
                    for (int i = v.length - 1; i >= 0; i--) {
                        // Once a non-empty value is found going backward, every earlier value is
                        // kept, including nulls and empties, so positions are preserved. For
                        // example ["a","","b","",""] keeps ["a","","b"], which gives "a;;b".
                        if (!empty || ((v[i] != null) && (v[i].length() > 0))) {
                            l.add(0, v[i]);
                            empty = false;
                        }
                    }
                    if (!l.isEmpty()) {
                        Iterator it = l.iterator();
                        empty = true;
                        while (it.hasNext()) {
                            if (empty) {
                                empty = false;
                            } else {
                                b.append(";");
                            }
                            String data = (String) it.next();
                            // A null or empty middle value leaves an empty slot between its
                            // semicolons.
                            if ((data != null) && (data.length() > 0)) {
                                b.append(escapeValue(data));
                            }
                        }
                        return b.toString();
                    }
                }
            }
            return null;
        }
        if ((field == 101) ||
        (field == 118)) {
            long d = encoder.getDateValue(field);
            if (d != 0) {
                String s = ManageStorageUtils.formatDate(d, false, true);
                // a five-character date has no year: the current year replaces its first character
                if (s.length() == 5) {
                    int year = Calendar.getInstance().get(Calendar.YEAR);
                    s = String.valueOf(year) + s.substring(1);
                }
                return s;
            }
            return null;
        }
        return super.formatFieldValue(lfi, field, fieldT);
    }

    @Override
    protected final int getValueIndex(int field, int fieldT) {
        // Without an encoder the type index is 0.
        int t = (encoder == null) ? 0 : encoder.getIntValue(field, fieldT);
        // 0x80 marks a preferred value
        if ((t & 0x80) != 0 &&
            fields != null && !fields.hasPreferred(field, t)) {
            return t & (~0x80);
        }
        return t;
    }

    @Override
    protected final int findParamValueIndex(String paramName, String paramValue) {
        // The null check goes through getFields(), but the lookups below read the fields field
        // directly.
        if (getFields() != null) {
            // The 5-character ",PREF" suffix is cut off, for example "WORK,PREF" becomes "WORK",
            // and the preferred bit is added to the looked-up id. Without fields the result is -1.
            if (paramValue != null && paramValue.endsWith(",PREF")) {
                paramValue = paramValue.substring(0, paramValue.length() - 5);
                return fields.getAttributesId(paramName, paramValue) | 0x80;
            } else {
                return fields.getAttributesId(paramName, paramValue);
            }
        }
        return -1;
    }

    @Override
    protected final String getTypeParam(int field, int fieldT) {
        int t;
        if (getFields() != null) {
            // For a preferred type the name is looked up without the bit and then ",PREF" is
            // added, so a type named "HOME" gives "HOME,PREF". A type with no name gives just
            // "PREF".
            if ((fieldT & 0x80) != 0) {
                String s = fields.getAttributesName(field,
                    (field == 110 && forceWorkOrganization) ? 1 : fieldT & (~0x80));
                return (s != null ? (s + ",") : "") + "PREF";
            }
            t = (field == 110 && forceWorkOrganization) ? 1
                : fieldT;
            return fields.getAttributesName(field, t);
        }
        return null;
    }

    @Override
    public final int getFieldKind(int field) {
        return (field == 105) ? 5 : super.getFieldKind(field);
    }

    @Override
    public final boolean isFieldSupported(int field, int subfield) {
        // The preferred bit is cleared so the support check sees the plain type.
        if ((subfield & 0x80) != 0) {
            subfield = subfield & (~0x80);
        }
        if (field == 110 && forceWorkOrganization) {
            return super.isFieldSupported(field, 1);
        }
        return super.isFieldSupported(field, subfield);
    }
    
    /**
     * Joins the structured name parts back into a single contact name.
     */
    @Override
    protected final void setMultiValueField(String[] value, int field, int fieldT) {
        if (field == 105) {
            // When value[1] is non-empty the parts are joined in reverse order: ["Smith","Ann"]
            // gives "Ann Smith", and an empty value[0] gives " Ann". Otherwise value[0] is used
            // alone, so it must be non-null there.
            if((value.length!=1) && (value[1]) !=null && value[1].length()!=0){
                if((value[0]) !=null && value[0].length()!=0){
                    setTextField(field, fieldT,value[1].trim() + " " + value[0].trim());
                }else{
                    setTextField(field, fieldT, " " + value[1].trim());
                }
            }else
                setTextField(field, fieldT, value[0].trim());
        } else {
            super.setMultiValueField(value, field, fieldT);
        }
    }
}

/*
 * Adapts VCardEncoder's field setters to a PimObject held in the public encoder field, using the
 * ContactList connector to check which fields are supported and to map field ids. getFields builds
 * and caches the field definitions on first use, and isFieldSupported reports false until that has
 * happened. Text, boolean and date values go straight to the PimObject, with a second setter tried
 * when the first reports the field full, while flag values are only checked and logged. encoder
 * must be assigned before the text, boolean, date or multi-value setters run.
 */
package com.minonia.nab.vox.sync.pim;

import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils;
import com.minonia.android.trash.ui.util.CursorUtils;
import com.minonia.android.util.Logger2;
import com.minonia.nab.vox.sync.connector.contact.ContactList;
import com.minonia.nab.vox.sync.engine.engineclient.SyncException;
import com.minonia.nab.vox.sync.pim.api.FieldFullException;
import com.minonia.nab.vox.sync.pim.api.PimObject;
import com.minonia.nab.vox.sync.pim.api.UnsupportedFieldException;

import java.util.Date;
import java.util.Map;

public abstract class PimObjectEncoder extends VCardEncoder {

    /**
     * Source of field support and grouping ids; toContactField returns -1 when it is null, but
     * setIntField and getFields require it to be set.
     */
    protected ContactList contactConnector;
    /**
     * Target object that receives the values; formatFieldValue also uses its presence to choose
     * the result for attribute 0.
     */
    public PimObject encoder;

    public PimObjectEncoder(Logger2 logger, ContactList contactConnector,
                            String componentName, Map<String, String> encoderOptions) {
        super(logger, componentName, encoderOptions);

        this.contactConnector = contactConnector;
    }


    @Override
    protected String formatFieldValue(int contactConnectorField, int attribute, int codedValue) throws SyncException {
        // Attribute 0 gives the fixed class value PRIVATE when a target object is set and null
        // otherwise; every other attribute is formatted by VCardEncoder.
        switch (attribute) {
            case 0:
                return encoder == null ? null : "PRIVATE";

            default:
                return super.formatFieldValue(contactConnectorField, attribute, codedValue);
        }
    }

    @Override
    public int getFieldKind(int field) {
        // the connector's type of the field, mapped below to the encoder's field kind
        int connectorType;
        // Each field id is mapped first to a connector type and then to a field kind, for example
        // 1315 to type 1 to kind 6, 110 to type 0 to kind 1, and an unlisted id to type 4 to kind
        // 4.
        switch (field) {
            case 100:
            case 103:
            case 106:
            case 109:
            case 114:
            case 125:
            case 126:
            case 1100:
                connectorType = 5;
                break;
            case 101:
            case 118:
                connectorType = 2;
                break;
            case 1315:
                connectorType = 1;
                break;
            case 110:
                connectorType = 0;
                break;
            default:
                connectorType = 4;
                break;
        }
        switch (connectorType) {
            case 0:
                return 1;
            case 1:
                return 6;
            case 2:
                return 3;
            case 3:
                return 2;
            case 4:
                return 4;
            case 5:
                return 5;
            default:
                return 0;
        }
    }

    @Override
    public final BFields getFields() {
        // Built once and cached in the inherited fields, with object id contactinfos and the
        // definitions the device adds for this connector.
        if (fields == null) {
            fields = new BFields(logger, contactConnector, false);
            fields.setObjectId("contactinfos");
            CursorUtils.getAndroidDevice(logger).addFieldDefinitions(contactConnector, fields);
        }
        return fields;
    }

    @Override
    public final int toContactField(int field) {
        if (contactConnector == null) {
            return -1;
        }

        // Calls getFields, so this also builds the field definitions if they do not yet exist.
        return contactConnector.getGroupingId(field, getFields());
    }

    @Override
    public boolean isFieldSupported(int field, int attribute) {
        // Before getFields has run there are no definitions, so every field counts as unsupported.
        if (fields != null) {
            return fields.isSupported(field, attribute);
        }
        return false;
    }

    @Override
    protected final void setIntField(int field, int attribute, String value) {
        if (value == null || value.length() == 0) {
            return;
        }

        // The value is read as a boolean, where "true" in any case gives true and any other text
        // false. If setBooleanAt reports the field full, setBooleanValue is tried instead and both
        // errors are logged.
        if (contactConnector.isFieldSupported(field)) {
            try {
                encoder.setBooleanAt(field, attribute, Boolean.parseBoolean(value));
            } catch (FieldFullException e) {
                try {
                    encoder.setBooleanValue(field, Boolean.parseBoolean(value));
                } catch (Exception excn) {
                    logger.error("NabCoreServices", "SYNC - encoder.pim.BPimObjectEncoder.java.setString --> setBoolean() failed with Excn: ", excn);
                }
                logger.error("NabCoreServices", "SYNC - encoder.pim.BPimObjectEncoder.java ", e);
                logger.debug("NabCoreServices", "SYNC - Max nb of values reached for field " + field + " attributes " + attribute);
            }
        } else {
            logger.warn("NabCoreServices", "setBoolean: unsupported field " + field);
        }
    }

    @Override
    protected final void setDateField(int field, int attribute, String value) {
        if (value == null || value.length() == 0) {
            return;
        }

        Date date = (field == 101 || field == 118) ? ManageStorageUtils.parseDate(value) : ManageStorageUtils.parseDate(value);
        // The parsed date is stored as epoch milliseconds; the three caught failures are only
        // logged, so the caller does not learn that the field was left unset.
        long time = date.getTime();
        try {
            encoder.setDateValue(field, time);
            logger.debug("NabCoreServices", "SYNC - date of field " + field + "/" + (fields != null ? fields.getFieldName(field) : null) + " set to " + time);
        } catch (FieldFullException e) {
            logger.error("NabCoreServices", "", e);
        } catch (IllegalArgumentException e) {
            logger.error("NabCoreServices", "", e);
        } catch (UnsupportedFieldException e) {
            logger.error("NabCoreServices", "", e);
        }
    }

    @Override
    protected final void setFlagField(int field, int attribute, String value) {
        // Field 0 is checked as a CLASS value, ignoring case and surrounding spaces; any other
        // text is only logged.
        if (field == 0) {
            if (value == null || value.length() == 0) {
                return;
            }
            try {
                if ("PRIVATE".equalsIgnoreCase(value.trim())) {
                    // accepted, nothing is stored
                } else if ("PUBLIC".equalsIgnoreCase(value.trim())) {
                    // accepted, nothing is stored
                } else if ("CONFIDENTIAL".equalsIgnoreCase(value.trim())) {
                    // accepted, nothing is stored
                } else {
                    logger.debug("NabCoreServices", "SYNC - The value " + value + " is not a valid value for the CLASS field");
                }
            } catch (FieldFullException e) {
                logger.error("NabCoreServices", "SYNC - Max nb of values reached for field 0 attributes " + attribute, e);
            }
        } else {
            // An empty value returns at once, and a NumberFormatException from the parse below
            // leaves this method uncaught.
            if (value == null || value.length() == 0) {
                return;
            }
            // fails on a value that is not a number
            Integer.parseInt(value);
            try {
                // nothing is stored
            } catch (FieldFullException e) {
                logger.error("NabCoreServices", "", e);
            }
        }
    }

    @Override
    protected final void setTextField(int field, int attribute, String value) {
        try {
            // If setStringValue reports the field full, setStringAt is tried with the same
            // arguments, and the first error is logged whether or not that succeeds.
            encoder.setStringValue(field, attribute, value);
        } catch (FieldFullException e) {
            try {
                encoder.setStringAt(field, attribute, value);
            } catch (Exception excn) {
                logger.error("NabCoreServices", "SYNC - encoder.pim.BPimObjectEncoder.java.setString --> setString() failed with Excn: ", excn);
            }
            logger.error("NabCoreServices", "SYNC - Max nb of values reached for field " + field + " attributes " + attribute, e);
        }
    }

    @Override
    protected void setMultiValueField(String[] listOfStrings, int field, int attribute) {
        if (listOfStrings == null) {
            return;
        }
        // Only the first non-empty entry triggers a write and the loop stops after it, so a list
        // of only null or empty strings writes nothing.
        for (int i = 0; i < listOfStrings.length; i++) {
            if (listOfStrings[i] != null && listOfStrings[i].length() > 0) {
                // The array size is the count the encoder's ContactList gives for the field, plus
                // one when the list is longer and the field's grouping id is supported at
                // attribute 0.
                int nbFields = encoder.getEncoder().getFieldType(field);
                if (listOfStrings.length > nbFields) {
                    ContactList contactList = encoder.getEncoder();
                    if (isFieldSupported(contactList == null ? -1 : contactList.getGroupingId(field, getFields()), 0)) {
                        nbFields++;
                    }
                }

                // A count of zero or less writes nothing.
                if (nbFields > 0) {
                    // Entries are copied by position with empty ones turned to null, and any
                    // beyond the size are dropped: for ["a", "", "c"] and a count of 2 the result
                    // is ["a", null, "c"] with the extra slot, or ["a", null] without it.
                    String[] newListOfStrings = new String[nbFields];
                    for (int j = 0; j < nbFields; j++) {
                        if (j < listOfStrings.length && listOfStrings[j] != null && listOfStrings[j].length() > 0) {
                            newListOfStrings[j] = listOfStrings[j];
                        } else {
                            newListOfStrings[j] = null;
                        }
                    }
                    try {
                        encoder.setStringArray(newListOfStrings, field, attribute);
                    } catch (FieldFullException e) {
                        logger.error("NabCoreServices", "SYNC - Max nb of values reached for field " + field + " attributes " + attribute, e, new Object[0]);
                    }
                }
                break;
            }
        }
    }

}

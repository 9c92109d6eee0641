package com.torsavio.android.sync.glue.utils;

import com.torsavio.syncml.sdk.database.DatabaseItem;
import com.torsavio.syncml.sdk.database.DatabaseField;
import com.torsavio.syncml.sdk.database.SimpleDatabaseField;
import com.minonia.android.nabretrofit.model.common.Status;
import com.minonia.android.util.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class Utils {
	
	/* NAME subfield ids that count as a filled name */
	private static int[] fSignNameSubfields = new int[]{3, 2};
	/* ORGANIZATION subfield ids that count as a filled organization */
	private static int[] fSignOrgSubfields = new int[]{19};
	/**
	 * One shared default instance; it is added to lists as is, so changes made to it through one
	 * list reach every later use.
	 */
	private static DatabaseField fDefaultNameField = null;
	
	public static final String LOG_TAG = Utils.class.getSimpleName();
	public static final String ID = "_id";
	
	
	static {
		/* Default NAME field (id 1) holding a placeholder subfield */
		final List<SimpleDatabaseField> fDefaultNameSubfields = new ArrayList<SimpleDatabaseField>();
		fDefaultNameSubfields.add(new SimpleDatabaseField(3, "Unknown"));
		fDefaultNameField = new SimpleDatabaseField(1, fDefaultNameSubfields);
	}
	
	
	private Utils() {
		
	}
	
	
	public static String intToString(final int i) {
		return Integer.toString(i);
	}
	
	/**
	 * Wraps NumberFormatException, so null or non-numeric input raises IllegalArgumentException.
	 */
	public static int stringToInt(final String s) {
		int rc = 0;
		try {
			rc = Integer.parseInt(s);
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("number format is incorrect: " + s);
		}
		return rc;
	}
	
	public static XmlPullParser getXmlPullParser() throws XmlPullParserException {

		final XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
		parserFactory.setNamespaceAware(true);
		
		return parserFactory.newPullParser();
	}


	/**
	 * The id is always placed first, at index 0, before the given columns.
	 */
	public static String[] addIDtoProjection(final String[] aProjection) {
		final String[] projection = new String[aProjection.length + 1];
		projection[0] = ID;
		System.arraycopy(aProjection, 0, projection, 1, aProjection.length);
		return projection;
	}
	

	
	
	public static boolean isEmpty(final CharSequence st) {
		return ((st == null) || (st.length() == 0));
	}
	
	/**
	 * Returns true when any subfield of mainField has one of the listed ids; an empty subfield
	 * list gives false.
	 */
	private static boolean checkSubfieldAvailability(final int[] subfields, final DatabaseField mainField) {
		
		if (mainField.getSubFields() == null) {
			return false;
		}
		for (final DatabaseField subField : mainField.getSubFields()) {
			for (final int necessarySubfieldId : subfields) {
				if (subField.getId() == necessarySubfieldId) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Append default NAME field to collection of fields, if required.
	 * Additionally sets Photo field of contact if exists, and removes photo field from fields list
	 * 
	 * @param listOfFields - collection of fields to check
	 * @param contact - contact to set photo field
	 */
	public static void appendDefaultNameIfNeededAndAddPhotoField(final List<DatabaseField> listOfFields, DatabaseItem contact) {
		/*
		 * Check if there's value fo Name: First name OR Last name.
		 * Otherwise generate empty First field.
		 */
		
		boolean signatFieldFound = false;
		// Holds the last NAME field index when several are present.
		int emptyNameFieldIndex = -1;
		int photoFieldIndex = -1;
		
		for (int i = 0; i < listOfFields.size(); i++) {
			final DatabaseField field = listOfFields.get(i);
			/* ORGANIZATION field, if available. */
			if ((18 == field.getId())) {
				if (!signatFieldFound) {
					signatFieldFound = checkSubfieldAvailability(fSignOrgSubfields, field);
				}
				/* NAME field */
			} else if ((1 == field.getId())) {
				if (!signatFieldFound) {
					signatFieldFound = checkSubfieldAvailability(fSignNameSubfields, field);
				}
				emptyNameFieldIndex = i;
				/* PHOTO Field */
			} else if (501 == field.getId()) {
				SimpleDatabaseField photoField = null;
				final byte[] photoData = field.getBinaryValue();
				if (photoData != null) {
					// Only a photo with data is moved to the contact; a photo field without data
					// still clears the contact's photo.
					photoField = new SimpleDatabaseField(501, photoData);
					photoFieldIndex = i;
				}
				contact.setPhotoField(photoField);
				
			}
		}
		/* Append default NAME field, if required. */
		if (!signatFieldFound) {
			// A name or organization subfield found anywhere suppresses the default name.
			if (emptyNameFieldIndex >= 0) {
				/* Field is already in the list - need to append it's subfields */
				final DatabaseField nameField = listOfFields.get(emptyNameFieldIndex);
				if (nameField.getSubFields() != null) {
					nameField.getSubFields().addAll(fDefaultNameField.getSubFields());
					/* Field is in the list but null - need to add default field */
				} else {
					// Removing before adding keeps a null-subfield name field from staying next to
					// the default.
					listOfFields.remove(emptyNameFieldIndex);
					listOfFields.add(fDefaultNameField);
				}
			} else {
				/* Field is not available in the list - need to add default field */
				listOfFields.add(fDefaultNameField);
			}
		}
		// Removal happens after the name is appended, and appending only adds at the end, so the
		// photo index stays valid.
		if (photoFieldIndex >= 0) {
			/*
			 * Delete the photo field from the List,
			 * it is kept on the contact instead.
			 */
			listOfFields.remove(photoFieldIndex);
		}
		contact.setFields(listOfFields);
	}
	
	/**
	 * Append default NAME field to collection of fields, if required.
	 * Name field is appended when signet field not fulfilled (name or organization)
	 * 
	 * @param listOfFields - collection of fields to check
	 */
	public static void appendDefaultNameIfNeeded(final List<DatabaseField> listOfFields) {
		
		/*
		 * Check if there's value fo Name: First name OR Last name.
		 * Otherwise generate empty First field.
		 */
		
		boolean signatFieldFound = false;
		int emptyNameFieldIndex = -1;
		
		// Unlike the photo variant, each NAME or ORGANIZATION field overwrites the flag, and the
		// loop stops at the first one that counts.
		for (int i = 0; i < listOfFields.size(); i++) {
			final DatabaseField field = listOfFields.get(i);
			/* ORGANIZATION field, if available. */
			if (18 == field.getId()) {
				signatFieldFound = checkSubfieldAvailability(fSignOrgSubfields, field);
				/* NAME field */
			} else if (1 == field.getId()) {
				signatFieldFound = checkSubfieldAvailability(fSignNameSubfields, field);
				emptyNameFieldIndex = i;
			} else {
				continue;
			}
			if (signatFieldFound) {
				break;
			}
		}
		
		if (!signatFieldFound) {
			/* Append default NAME field, if required. */
			if (emptyNameFieldIndex >= 0) {
				/* Field is already in the list - need to append it's subfields */
				final DatabaseField nameField = listOfFields.get(emptyNameFieldIndex);
				if (nameField.getSubFields() != null) {
					nameField.getSubFields().addAll(fDefaultNameField.getSubFields());
					/* Field is in the list but null - need to add default field */
				} else {
					listOfFields.remove(emptyNameFieldIndex);
					listOfFields.add(fDefaultNameField);
				}
			} else {
				/* Field is not available in the list - need to add default field */
				listOfFields.add(fDefaultNameField);
			}
		}
	}
	

	/**
	 * Parse the XML Body that describes the error in syncML
	 * @param l A valid Logger
	 * @param parser A parser positioned on the XML Body
	 * @return A valid Status Bean
	 */
	public static Status parseErrorBody(Logger l, final XmlPullParser parser) {
		// Walks until end of document, so the parser must start at or before the error body;
		// fields not found stay unset.
		Status status = new Status();
		try {
			int eventType;
			eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				final String name = parser.getName();
				if (name != null) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						if (name.equalsIgnoreCase("code")) {
							// A non-numeric code text throws NumberFormatException, which is not
							// caught here.
							status.setCode(Integer.valueOf(parser.nextText()));
						} else if (name.equalsIgnoreCase("msg")) {
							status.setMessage(parser.nextText());
						}
						break;
					default:
						break;	
					}
				}
				eventType = parser.next();
			}
			
		} catch (XmlPullParserException e) {
			l.e(Utils.LOG_TAG, "PullParserException while parsing the Status ", e, new Object[0]);
		} catch (IOException e) {
			l.e(Utils.LOG_TAG, "IOException while parsing the Status ", e, new Object[0]);
		}
		return status;
	}
	
}

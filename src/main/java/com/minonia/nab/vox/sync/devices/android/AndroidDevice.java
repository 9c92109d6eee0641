/*
 * Android-side helpers for contact sync. Birthdays are converted between millisecond times, dashed
 * strings and compact eight-digit strings, with year 1604 marking a birthday whose year is
 * unknown. The helpers work in pairs: parseBirthday with formatBirthday, and toCompactBirthday
 * with fromCompactBirthday. addFieldDefinitions fills a BFields table with contact property names,
 * their components and their attribute values. Instances hold the device key and a lazily read
 * ANDROID_ID. Static fields cache whether the HTC launcher is installed, and isFeatureSupported
 * uses that cache with the manufacturer, model and default locale.
 */
package com.minonia.nab.vox.sync.devices.android;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.minonia.android.util.Logger2;
import com.minonia.nab.vox.sync.connector.contact.ContactList;
import com.minonia.nab.vox.sync.pim.BFields;
import com.minonia.nab.vox.sync.tools.device.DeviceTools;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class AndroidDevice 
{
	/**
	 * Passed to setComponents for field 106 in this order, so each position matches the index
	 * noted beside it.
	 */
	private static final String[] NAME_COMPONENTS = 
		{ 
			"LASTNAME",	  // 0:  Last Name
			"FIRSTNAME",  // 1:  First Name
			"MIDDLENAME", // 2:  Middle Name
			"PREFIX", 	  // 3:  Name Prefix
			"SUFFIX" 	  // 4:  Name Suffix
		};
	
	private static final String[] ADDRESS_COMPONENTS =
	    {
	    	"POBOX",	    // 0 : Post Office Box
	    	"EXTENDED",	    // 1 : Extended Address
	    	"STREET",		// 2 : Street
	    	"CITY",			// 3 : City
	    	"STATE",		// 4 : State
	    	"POSTAL",		// 5 : Postal Code
	    	"COUNTRY"		// 6 : Country
	    };
	
	private static final String[] ORG_COMPONENTS =
	    {
	    	"NAME"		// Organization Name
	    };

	private String deviceKey;
	/**
	 * Filled by the first isFeatureSupported call and then reused by every later call in the
	 * process, whatever Context those calls pass.
	 */
	private static boolean hasHtcLauncher = false;
	private static boolean htcChecked = false;

    /**
     * Stays null or empty until getDeviceId reads it from Settings.Secure.
     */
    protected String deviceId = null;
    
    protected Logger2 logger;

	public AndroidDevice(String deviceKey, Logger2 logger)
    {
		this.logger = logger;
		this.deviceKey = deviceKey;
        
        logger.debug("NabCoreServices", "AndroidDevice - DeviceKey = " + deviceKey);
    }
    
    /**
     * Parses a String in the yyyy-MM-dd (or in --MM-dd if the year is unknown) format
     * and returns millis time.
     * 
     * @param date a date in the yyyy-MM-dd (or in --MM-dd if the year is unknown) format.
     * @return the time in millis.
     */
    public static long parseBirthday(String date, Logger2 logger) {
    	// Returned unchanged, so the result is 0 when neither format parses.
    	long parsedTime = 0;
    	Calendar cal = Calendar.getInstance();
    	try {
    		// SimpleDateFormat is lenient by default, so an out-of-range month or day rolls over
    		// into the next unit instead of failing.
    		DateFormat standardFmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    		DateFormat knownFmt = new SimpleDateFormat("--MM-dd", Locale.getDefault());
    		try {    			
    			parsedTime = standardFmt.parse(date).getTime();
    		} catch (ParseException e) {
        		// might be a no-year birthday.
    			logger.warn("AndroidDevice - ", "No year in " + date);
    			// Used only to check that the text matches --MM-dd and the result is discarded; a
    			// mismatch throws to the outer catch, which logs and leaves 0.
    			knownFmt.parse(date);
    			// Replaces the leading dash with the placeholder year, e.g. "--03-15" becomes
    			// "1604-03-15", which the standard format can then parse.
    			parsedTime = standardFmt.parse("1604" + date.substring(1)).getTime();
    			// The year is not defined, so we have to provide a fake year.
    			// So we define the year 1604 and use the millis that were just generated
				cal.setTimeInMillis(parsedTime);
				cal.set(Calendar.YEAR, 1604);
				parsedTime = cal.getTimeInMillis();
    		}
    	} catch (ParseException e) {
			logger.error("NabCoreServices", "AndroidDevice - error parsing birthday");
    	}
    	return parsedTime;
    }
    
    /**
     * Formats the time in yyyy-MM-dd format (or in --MM-dd if the year is unknown).
     * @param ms the time in millis.
     * @return the time in the yyyy-MM-dd format (or in --MM-dd if the year is unknown)
     */
    public static String formatBirthday(Logger2 logger, long ms) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(ms);
		int year = cal.get(Calendar.YEAR);
		String formattedDate = "";
		// Year 1604 is the placeholder written by parseBirthday, so the parsed time of "--03-15"
		// comes back here as "--03-15".
		if (year == 1604) {
			logger.debug("NabCoreServices", "SYNC - birth year : " + year);
			// The year is unknown, we have to format with --MM-dd
			
			// Reset the year to 0
			Calendar newC = Calendar.getInstance();
			newC.setTimeInMillis(ms);
			// The output pattern prints only month and day, so the year set here does not appear
			// in the result.
			newC.set(Calendar.YEAR, 0);
					
			long msNoYear = newC.getTimeInMillis();
			SimpleDateFormat unknownFmt = new SimpleDateFormat("--MM-dd", Locale.getDefault());
			formattedDate = unknownFmt.format(new Date(msNoYear));
		} else {
			// The year is defined, we don't need to customize the birthday info.
			final String pattern = "yyyy-MM-dd";
			SimpleDateFormat standardFmt = new SimpleDateFormat(pattern, Locale.getDefault());
			// Both branches use the default time zone, as parseBirthday does, so a round trip
			// gives back the same date only while that zone is unchanged.
			formattedDate = standardFmt.format(new Date(ms));
		}
		return formattedDate;
    }
    
	public static String toCompactBirthday(String birthday) 
	{
		String cleanBirthday = birthday;
		// A leading "0-" marks an unknown year, e.g. "0-03-15" becomes "1604-03-15" and then
		// "16040315". "1985-07-04" skips this branch and becomes "19850704". A null birthday
		// throws NullPointerException here.
		if (birthday.startsWith("0-"))
		{
			// Birthday with no year defined. 0 is not accepted,
			// so the placeholder year 1604 is used instead
			cleanBirthday = String.valueOf(1604) + cleanBirthday.substring(1);
		}
		return cleanBirthday.replace("-", "");
	}
	
	public static String fromCompactBirthday(String birthday)
	{
		String bday = birthday;
		// Only eight-character input is reshaped; any other length is returned as given.
		if (birthday.length() == 8)
		{
			// Reverses toCompactBirthday: "16040315" gives "0-03-15" and "19850704" gives
			// "1985-07-04".
			if (birthday.startsWith(String.valueOf(1604)))
			{
				// Birthday with no year defined: the placeholder year
				// is written back as 0
				bday = "0-" + birthday.substring(4, 6) + "-" + birthday.substring(6);
			}
			else
			{
				bday = birthday.substring(0, 4) + "-" + birthday.substring(4, 6) + "-" + birthday.substring(6);
			}
		}
		return bday;
	}
	
	
	public static void addFieldDefinitions(ContactList pduVersionList, BFields pduFields) {
		// A null version list takes the else branch. Only a non-null list that lacks field 106
		// maps field 105 to "N", and in that case no components are set.
		if (pduVersionList != null && !pduVersionList.isFieldSupported(106)) {
			// Without NAME support, the full name is sent as "N"
	        pduFields.addField(105, "N");
		} else {
	        pduFields.addField(106, "N");
	        pduFields.setComponents(106, NAME_COMPONENTS);
	        pduFields.addField(105, "FN");
		}
		pduFields.addField(107, "X-NICKNAME");
		pduFields.addField(122, "X-PHONETIC-FIRST-NAME");
		pduFields.addField(123, "X-PHONETIC-LAST-NAME");
		pduFields.addField(124, "X-PHONETIC-MIDDLE-NAME");
        pduFields.addField(101, "BDAY");
		pduFields.addField(118, "X-ANNIVERSARY");
        pduFields.addField(116, "TITLE");
		pduFields.addField(1315, "X-FAVORITE");
    	pduFields.addField(109, "ORG");
    	pduFields.setComponents(109, ORG_COMPONENTS);
		pduFields.addField(100, "ADR");
		pduFields.setComponents(100, ADDRESS_COMPONENTS);
		// Attribute values act as bit flags. HOME is 8, WORK is 512 and X-OTHER is 32, and the
		// telephone entries below combine them with further bits.
		pduFields.addAttributes(100, 8, "HOME");
		pduFields.addAttributes(100, 512, "WORK");
		pduFields.addAttributes(100, 32, "X-OTHER");
		pduFields.setPreferred(100, true);
		pduFields.addField(114, "TEL");
		// Combined examples: HOME,FAX is 12 = 8 + 4, WORK,FAX is 516 = 512 + 4, and WORK,CELL is
		// 528 = 512 + 16.
		pduFields.addAttributes(114, 8, "HOME,VOICE");
		pduFields.addAttributes(114, 12, "HOME,FAX");
		pduFields.addAttributes(114, 512, "WORK,VOICE");
		pduFields.addAttributes(114, 516, "WORK,FAX");
		pduFields.addAttributes(114, 528, "WORK,CELL");
		pduFields.addAttributes(114, 576, "WORK,PAGER");
		pduFields.addAttributes(114, 4608, "WORK,X-MAIN");
		pduFields.addAttributes(114, 32, "X-OTHER,VOICE");
		pduFields.addAttributes(114, 36, "X-OTHER,FAX");
		pduFields.addAttributes(114, 131072, "X-CUSTOM");
		pduFields.addAttributes(114, 1, "X-UNTYPED,X-ASSISTANT");
		pduFields.addAttributes(114, 2, "X-UNTYPED,CAR");
		pduFields.addAttributes(114, 16, "X-IPHONE");
		pduFields.addAttributes(114, 16, "X-UNTYPED,CELL");
		pduFields.addAttributes(114, 64, "X-UNTYPED,PAGER");
		pduFields.addAttributes(114, 1024, "X-UNTYPED,ISDN");
		pduFields.addAttributes(114, 2048, "X-UNTYPED,X-CALLBACK");
		pduFields.addAttributes(114, 4096, "X-MAIN");
		pduFields.addAttributes(114, 8192, "X-UNTYPED,X-RADIO");
		pduFields.addAttributes(114, 16384, "X-UNTYPED,X-TELEX");
		pduFields.addAttributes(114, 32768, "X-UNTYPED,X-TTYTDD");
		pduFields.addAttributes(114, 65536, "X-UNTYPED,X-MMS");
		pduFields.setPreferred(114, true);
		pduFields.addField(103, "EMAIL");
		pduFields.addAttributes(103, 8, "HOME");
		pduFields.addAttributes(103, 512, "WORK");
		pduFields.addAttributes(103, 32, "X-OTHER");
		pduFields.addAttributes(103, 16, "X-UNTYPED,CELL");
		pduFields.addAttributes(103, 131072, "X-CUSTOM");
		pduFields.setPreferred(103, true);
		pduFields.addField(117, "URL");
		pduFields.addAttributes(117, 8, "HOME");
		pduFields.addAttributes(117, 512, "WORK");
		pduFields.addAttributes(117, 32, "X-OTHER");
		pduFields.addAttributes(117, 1, "HOMEPAGE");
		pduFields.setPreferred(117, true);
		pduFields.addField(108, "NOTE");
		pduFields.addField(110, "PHOTO");
		pduFields.addAttributes(110, 1, "JPEG");
		pduFields.addAttributes(110, 2, "PNG");
		pduFields.addField(1100, "IMPP");
		// Each value is a location bit plus a service bit. HOME,AIM is 1048576 + 8, WORK,AIM is
		// 1048576 + 512, X-OTHER,AIM is 1048576 + 32, and X-UNTYPED,AIM is 1048576 + 262144.
		pduFields.addAttributes(1100, 1048584, "HOME,AIM");
		pduFields.addAttributes(1100, 8388616, "HOME,MSN");
		pduFields.addAttributes(1100, 67108872, "HOME,YAHOO");
		pduFields.addAttributes(1100, 1073741832, "HOME,SKYPE");
		pduFields.addAttributes(1100, 536870920, "HOME,QQ");
		pduFields.addAttributes(1100, 268435464, "HOME,GTALK");
		pduFields.addAttributes(1100, 2097160, "HOME,ICQ");
		pduFields.addAttributes(1100, 4194312, "HOME,JABBER");
		// NETMEETING uses the sign bit: -2147483640 is Integer.MIN_VALUE (-2147483648) + 8, so it
		// is still HOME plus one service bit.
		pduFields.addAttributes(1100, -2147483640, "HOME,NETMEETING");
		pduFields.addAttributes(1100, 1049088, "WORK,AIM");
		pduFields.addAttributes(1100, 8389120, "WORK,MSN");
		pduFields.addAttributes(1100, 67109376, "WORK,YAHOO");
		pduFields.addAttributes(1100, 1073742336, "WORK,SKYPE");
		pduFields.addAttributes(1100, 536871424, "WORK,QQ");
		pduFields.addAttributes(1100, 268435968, "WORK,GTALK");
		pduFields.addAttributes(1100, 2097664, "WORK,ICQ");
		pduFields.addAttributes(1100, 4194816, "WORK,JABBER");
		pduFields.addAttributes(1100, -2147483136, "WORK,NETMEETING");
		pduFields.addAttributes(1100, 1048608, "X-OTHER,AIM");
		pduFields.addAttributes(1100, 8388640, "X-OTHER,MSN");
		pduFields.addAttributes(1100, 67108896, "X-OTHER,YAHOO");
		pduFields.addAttributes(1100, 1073741856, "X-OTHER,SKYPE");
		pduFields.addAttributes(1100, 536870944, "X-OTHER,QQ");
		pduFields.addAttributes(1100, 268435488, "X-OTHER,GTALK");
		pduFields.addAttributes(1100, 2097184, "X-OTHER,ICQ");
		pduFields.addAttributes(1100, 4194336, "X-OTHER,JABBER");
		pduFields.addAttributes(1100, -2147483616, "X-OTHER,NETMEETING");
		pduFields.addAttributes(1100, 1310720, "X-UNTYPED,AIM");
		pduFields.addAttributes(1100, 8650752, "X-UNTYPED,MSN");
		pduFields.addAttributes(1100, 67371008, "X-UNTYPED,YAHOO");
		pduFields.addAttributes(1100, 1074003968, "X-UNTYPED,SKYPE");
		pduFields.addAttributes(1100, 537133056, "X-UNTYPED,QQ");
		pduFields.addAttributes(1100, 268697600, "X-UNTYPED,GTALK");
		pduFields.addAttributes(1100, 2359296, "X-UNTYPED,ICQ");
		pduFields.addAttributes(1100, 4456448, "X-UNTYPED,JABBER");
		pduFields.addAttributes(1100, -2147221504, "X-UNTYPED,NETMEETING");
		pduFields.addAttributes(1100, 131072, "X-CUSTOM");
		pduFields.setPreferred(1100, true);
		pduFields.addField(1400, "X-LABEL");
		pduFields.addField(1410, "X-SYNCACCOUNT-ID");
		pduFields.addField(125, "X-RELATED");
		pduFields.addAttributes(125, 1, "ASSISTANT");
		pduFields.addAttributes(125, 2, "BROTHER");
		pduFields.addAttributes(125, 4, "CHILD");
		pduFields.addAttributes(125, 8, "DOMESTIC_PARTNER");
		pduFields.addAttributes(125, 16, "FATHER");
		pduFields.addAttributes(125, 32768, "FRIEND");
		pduFields.addAttributes(125, 64, "MANAGER");
		pduFields.addAttributes(125, 65536, "MOTHER");
		pduFields.addAttributes(125, 512, "PARENT");
		pduFields.addAttributes(125, 1024, "PARTNER");
		pduFields.addAttributes(125, 2048, "REFERRED_BY");
		pduFields.addAttributes(125, 4096, "RELATIVE");
		pduFields.addAttributes(125, 8192, "SISTER");
		pduFields.addAttributes(125, 16384, "SPOUSE");
		pduFields.addAttributes(125, 131072, "CUSTOM");
		pduFields.addField(126, "X-DATE");
		pduFields.addAttributes(126, 32, "OTHER");
		pduFields.addAttributes(126, 131072, "CUSTOM");
	}
	
	/**
	 * The device model, lowercased as DeviceTools.getModel gives it.
	 */
	public String getModel() {
		return DeviceTools.getModel();
	}

   	/**
   	 * Is the feature supported on this device (HTC launcher, manufacturer, model and locale)?
   	 */
	public static boolean isFeatureSupported(Context context, DeviceTools deviceTools)
	{
    	// Result: true whenever the HTC launcher is present or the manufacturer contains "sony" or
    	// "semc". Every other device is true only if the default locale is neither fr_FR nor fr.
    	boolean isFeatureSupported = true;
    	String manufacturer = Build.MANUFACTURER;
    	if (manufacturer == null) 
    	{
    		// A null manufacturer becomes empty so that toLowerCase cannot fail, and such a device
    		// then falls through to the final locale check.
    		manufacturer = "";
    	}
    	String compareManufacturer = manufacturer.toLowerCase(java.util.Locale.ROOT);
    	String model = DeviceTools.getModel();
		// The package lookup runs only once per process, and later calls read the cached flag.
		if (!htcChecked)
		{
			htcChecked = true;
			PackageManager pm = context.getPackageManager();
			try 
			{
				// getPackageInfo throws NameNotFoundException when the package is not installed,
				// which is how the false case is detected.
				pm.getPackageInfo("com.htc.launcher", 0);
				hasHtcLauncher = true;
			} 
			catch (PackageManager.NameNotFoundException e) 
			{
				hasHtcLauncher = false;
			}
		}

		if (hasHtcLauncher) 
		{
			isFeatureSupported = true;
		}
		else if (compareManufacturer.equalsIgnoreCase("samsung") ||
				compareManufacturer.contains("samsung") ||
				model.equalsIgnoreCase("nexus one") ||
				model.contains("nexus one"))
		{
			// Locale.equals compares the whole locale, so fr_FR and fr give false, while fr_CA or
			// en_US give true.
			isFeatureSupported = !(Locale.getDefault().equals(Locale.FRANCE) || Locale.getDefault().equals(Locale.FRENCH));
		}
		else if (compareManufacturer.contains("sony"))
		{
			isFeatureSupported = true;
		}
		else if (compareManufacturer.contains("semc"))
		{
			isFeatureSupported = true;
		}
		else if (compareManufacturer.contains("motorola"))
		{
			// Same locale rule as the Samsung branch and the final else.
			isFeatureSupported = !(Locale.getDefault().equals(Locale.FRANCE) || Locale.getDefault().equals(Locale.FRENCH));
		}
		else
		{
			isFeatureSupported = !(Locale.getDefault().equals(Locale.FRANCE) || Locale.getDefault().equals(Locale.FRENCH));
		}
		return isFeatureSupported;
	}

	/**
	 * Gets the device id
	 * @return the device id
	 */
	public final String getDeviceId (Context context)
    {
        // The id is read again whenever it is null or empty, so if Settings.Secure returns null
        // the next call tries again.
        if ((deviceId == null) || (deviceId.length() == 0))
        {
        	this.deviceId = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    	}
        // Logs the value on every call, including calls served from the stored id.
        logger.debug("NabCoreServices", "SYNC - getDeviceId deviceId = %s", deviceId);
		return deviceId;
    }

	public final String getDeviceKey()
	{
		return deviceKey;
	}
}

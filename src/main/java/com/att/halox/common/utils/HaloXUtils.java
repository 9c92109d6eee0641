/*
 * Gathers static helpers used across the SDK: password and signing checks, SIM and carrier checks,
 * plugin calls forwarded to the HaloXPluginManagerImpl singleton, a shared set of notification
 * listeners, and a flow that lets the user pick a client certificate from the Android KeyChain.
 * Apart from the listener set, the helpers keep no changing state of their own. processHaloELogic
 * is asynchronous: it shows the system alias picker and reports outcomes through the API4HaloE
 * callbacks, not through a return value.
 */
package com.att.halox.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.security.KeyChain;
import android.security.KeyChainAliasCallback;
import android.security.KeyChainException;
import android.telephony.TelephonyManager;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.HaloEuserInfor;
import com.att.halox.common.conf.API4HaloE;
import com.att.halox.common.core.FireBaseNotificationListener;
import com.att.halox.common.pluginBoss.PluginMemeryUninstaller;
import com.dorrira.MyDroidLib.util.IDroidUtils;
import com.dorrira.OpenCarrierDetector.CarrierLookup;
import com.dorrira.OpenCarrierDetector.MobileCarrierID;
import com.dalvarel.itool.StringUtils;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.security.Principal;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class HaloXUtils {

	/**
	 * This set is shared by all callers for the life of the process. Because it is a HashSet,
	 * registering an equal listener twice keeps only one entry.
	 */
	private static final Set<FireBaseNotificationListener> listeners = new HashSet<FireBaseNotificationListener>();

	/**
	 * Expected SHA-256 signing fingerprint, compared by exact string equality with the value
	 * IDroidUtils computes for the running APK.
	 */
	private static final String SHA256CERT_FINGUREPRINT = "C7F79ABA69D3A75CFA4FA03599D08EEBC5D1C0EEB1C390CF6CA87940D4F192AD";
	
	/**
	 * Password must be 6 to 32 characters long and contain a digit, a lower case letter,
	 * an upper case letter and one of @#$%.
	 */
	private static final Pattern pwdPtrnRul = Pattern.compile("((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%]).{6,32})");
	/**
	 * The whole string must match. Each lookahead demands at least one character of its class
	 * somewhere, and then the length is checked. Example: Abc1@x (6 characters) passes, abc1@x
	 * fails for lack of an upper case letter, and a 33-character string fails on length.
	 */
	public static boolean isPasswordValid(final String password) {
		return pwdPtrnRul.matcher(password).matches();
	}


	/**
	 * A null context gives false; otherwise the result is true only on an exact fingerprint match.
	 */
	public static boolean isAttSignedApk(Context mContext){
		if(null==mContext){
			return false;
		}else if(SHA256CERT_FINGUREPRINT.equals(IDroidUtils.getApkSHA256FingurePrint(mContext))){
			return true;
		}else{
			return false;
		}
	}

	/**
	 *
	 * Lists the top-level classes of the APK whose names start with com.att.halox.
	 *
	 *@param  mContext
	 *
	 * @return a list of the class names
	 */
	public static List<String> getAllClasses(Context mContext){
		List<String> classes = new ArrayList<String>();
		try {
			// Reads the class names straight from the installed APK's dex data at the package code
			// path.
			DexFile df = new DexFile(mContext.getPackageCodePath());
			for (Enumeration<String> iter = df.entries(); iter.hasMoreElements(); ) {
				String className = iter.nextElement();
				// A $ in a name marks a nested or anonymous class, so skipping such names keeps
				// only top-level classes.
				if (className.startsWith("com.att.halox") && !className.contains("$")) {
					classes.add(className);
				}
			}
			df.close();
		} catch (IOException ex) {
			// On a read failure the error is logged, and the names gathered so far, possibly none,
			// are returned.
			LogUtils.e(HaloXPluginManagerImpl.class.getSimpleName(), ex.getMessage());
		}
		return classes;
	}

	/**
	 * Returns the live set itself, so changes a caller makes affect every later reader.
	 */
	public static Set<FireBaseNotificationListener> getListeners() {
		return listeners;
	}

	/**
	 * A null listener is ignored.
	 */
	public static void registerNotificationListener(FireBaseNotificationListener listener) {
		if (listener != null) {
			listeners.add(listener);
		}
	}
	
	private static final String FILE_NAME_SDLOG_FLAG = "d33600715c5e79c155e268fbf99556tt.txt";

	// SDCARD: d33600715c5e79c155e268fbf99556tt.txt
	/** check if has this SDLog enable flag file. */
	public static boolean isSDLogEnabled(Context mContext) {
		// Without mounted external storage the flag counts as absent. Otherwise the result is just
		// whether the flag file exists at the storage root; the context is not used.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return false;
		} else {
			File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
					+ FILE_NAME_SDLOG_FLAG);
			return f.exists();
		}
	}

	/**
	 * Builds the path of the SDLog flag file; the file is not created.
	 * 
	 * @param mContext
	 */
	public static void enableSDLog(Context mContext) {
		"".equals(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + FILE_NAME_SDLOG_FLAG);
	}

	/** Set up Fabric report */
	public static void enableFabric(FabricAnalytics fabricAnalytics) {
		// Replaces any analytics object previously stored in the static
		// FabricAnalyticsHolder.analytics field.
		FabricAnalyticsHolder.analytics = fabricAnalytics;
	}

	/**
	 * Check if MobileIron installed Check APK name.
	 *
	 * @param mContext
	 * @return true if installed
	 */
	public static boolean isMobileIronInstalled(Context mContext) {
		return checkApkExist(mContext, "com.mobileiron");
	}

	public static boolean checkApkExist(Context context, String packageName) {
		return IDroidUtils.isPackageExists(context, packageName);
	}

	/**
	 * Check if the SIM card is ready.
	 * 
	 * @param context
	 * @return
	 */
	@SuppressLint("MissingPermission")
	public static boolean isSIMReady(Context context) {
		// Any exception from the telephony lookup yields false. Only SIM_STATE_READY counts as
		// ready, so absent, locked or unknown states all give false.
		boolean isSimReady = false;
		try {
			TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			isSimReady = telephonyMgr.getSimState() == (TelephonyManager.SIM_STATE_READY);
		} catch (Exception ex) {
		}
		return isSimReady;
	}

	public static void invokePlugin(Context mContext, String pluginAlias, String env, Object __pluginCallback) {
		((HaloXPluginManagerImpl) HaloXPluginManagerImpl.getInstance(mContext)).invokePlugin(mContext, pluginAlias, env, __pluginCallback);
	}

	public static void uninstallPlugin(String pluginAlias) {
		// The uninstaller is a static field on HaloXPluginManagerImpl; while it is null, this call
		// does nothing.
		PluginMemeryUninstaller uninstaller = HaloXPluginManagerImpl.uninstaller;
		if (null != uninstaller) {
			uninstaller.uninstallPlugin(pluginAlias);
		}
	}

	/**
	 * @param mContext
	 * @param alias
	 * @return
	 */
	public static boolean isPluginAvaiable(Context mContext, String alias) {
		return ((HaloXPluginManagerImpl) HaloXPluginManagerImpl.getInstance(mContext)).isPluginAvaiable(alias);
	}


	/**
	 * isFNDevice function is used to determine whether the device is a FN one or not.
	 * @param mContext
	 * @param mcc_Mnc
	 * @return true if the device has a SIM card and the carrier looked up from the MCC_MNC
	 * is US_FirstNet or US_FirstNetLab, false otherwise
	 */
	public static boolean isFNDevice(Context mContext, String mcc_Mnc) {
		// Without a SIM card the MCC_MNC value is never examined.
		if (!IDroidUtils.ishasSimCard(mContext)) {
			LogUtils.d("HaloXUtils", "no SIM card in isFNDevice function,return false ");
			return false;
		}
		// Only the first six characters are used, and shorter input becomes empty before the
		// carrier lookup. The result is true only when the lookup returns one of the two carrier
		// IDs tested below.
		final String mcc_mnc_ = HaloXUtils.getMCC_MNC(mcc_Mnc);
		LogUtils.d("HaloXUtils", "the MCC_MNC in isFNDevice function is:" + mcc_mnc_);
		MobileCarrierID carrier = new CarrierLookup().findCarrier(mcc_mnc_);
		boolean result = MobileCarrierID.US_FirstNet.equals(carrier)
				||MobileCarrierID.US_FirstNetLab.equals(carrier);
		if (result) {
			LogUtils.d("HaloXUtils", "the MCC_MNC  is US_FirstNet,return true.");
			return true;

		} else {
			return false;
		}
	}

	public static String getMCC_MNC(String mcc_mnc) {

		// Example: 123456789 gives 123456. A five-character value such as 12345 gives an empty
		// string, as do null and empty input.
		return (StringUtils.isEmpty(mcc_mnc) || mcc_mnc.length() < 6) ? "" : mcc_mnc.substring(0, 6);
	}

	/**
	 * Starts the asynchronous certificate check; the callback below does the work once the user
	 * picks or dismisses a KeyChain alias.
	 */
	public static void processHaloELogic(final Activity mActivity, final API4HaloE __api) {
        //Choose the certificate from the key chain via the key alias selection dialog
        final KeyChainAliasCallback keyChainAliasCallback = new KeyChainAliasCallback() {
            private static final String TAG = "HaloE";
            
            @Override
            public void alias(final String alias) {
            	
            	HaloXCommonCore.xLogger.d(TAG,"===>Key alias is: " +alias);
            	
                // A null alias means no certificate was chosen, which is reported as neither
                // installed nor valid.
                if (alias == null) {
                    __api.isCertificateInstalled(false);
                    __api.isCertificateValid(false);
                } else {
                    __api.isCertificateInstalled(true);
                    try {
                        final X509Certificate[] certificateChain = KeyChain.getCertificateChain(mActivity, alias);
                        if(certificateChain != null && certificateChain.length > 0) {
                            // Only the first certificate of the chain, the one for the chosen key,
                            // is examined.
                            final X509Certificate certificate = certificateChain[0];

                            // The subject DN is read in RFC 2253 form. It must contain the fixed
                            // marker text checked below; otherwise the certificate is reported
                            // invalid and no user data is loaded.
                            String tempUserID = certificate.getSubjectX500Principal().getName();
                            //Check if user has selected the right certificate
                            if(tempUserID != null && tempUserID.contains("ATTSSO")) {
                                HaloXCommonCore.xLogger.d(TAG, "User has selected the right certificate.");
                            } else {
                                __api.isCertificateValid(false);
                                return;
                            }

                            //Get the expiration date of the certificate.
                            final Date expiryDate = certificate.getNotAfter();
                            final long timestamp = expiryDate.getTime();
                            HaloXCommonCore.xLogger.d(TAG, "User has selected the right certificate : expiryDate : " + expiryDate + ", timestamp : " + timestamp);

                            //Get the current time.
                            final long currentTime = System.currentTimeMillis();
                            HaloXCommonCore.xLogger.d(TAG, "Key Chain is accessible : currentTime : " + currentTime);

                            // A certificate whose expiry lies before the current time is reported
                            // invalid. An unexpired one is reported valid and goes on to fill the
                            // user data.
                            if(timestamp < currentTime) {
                                 __api.isCertificateValid(false);
                            } else {
                            	__api.isCertificateValid(true);
                                
                            	HaloXCommonCore.xLogger.d(TAG, "getNotAfter: " + certificate.getNotAfter());
                                
                            	HaloXCommonCore.xLogger.d(TAG, "getNotBefore: " + certificate.getNotBefore());
                                
                            	HaloXCommonCore.xLogger.d(TAG, "tempUserID: " + tempUserID);
                               
                            	// This is null when the certificate has no subject alternative
                            	// names. In that case the loop is skipped and only the user ID is
                            	// set.
                            	final Collection<List<?>> alternativeNames = certificate.getSubjectAlternativeNames();
                                Iterator<List<?>> itarerator = alternativeNames == null ? null : alternativeNames.iterator();
                                
                                int count  = 0;
                                final HaloEuserInfor userInfor = new HaloEuserInfor();
                                
                                // The user ID is the first CN value of the subject DN, or null
                                // when there is none.
                                userInfor.setmUserId(extractCommonName(tempUserID));
                                
                                // the 2nd, 3rd and 4th alternative names hold server, first name and last name
                                while(itarerator != null && itarerator.hasNext()) {
                                    Object iterarer = itarerator.next();
                                    // Each entry is a list whose element 1 is the name value,
                                    // while element 0 is its type number. The first entry is
                                    // skipped, and entries after the fourth are only logged. With
                                    // fewer than four entries, the missing fields stay unset.
                                    if(count == 1) {
                                        userInfor.setmServer((String)((List) iterarer).get(1));
                                    }
                                    if(count == 2) {
                                        userInfor.setmFirstName((String)((List) iterarer).get(1));
                                    }
                                    if(count == 3) {
                                        userInfor.setmLastName((String)((List) iterarer).get(1));
                                    }
                                    count ++;
                                    HaloXCommonCore.xLogger.d(TAG, count + " iterarer value: " + iterarer);
                                }
                                
                                // This is reached only for an unexpired certificate carrying the
                                // marker, after isCertificateValid(true) has been called.
                                __api.loadUserInforFromCert(userInfor);
                            }
                            
                        } else {
                            __api.isCertificateValid(false);
                        }
                    } catch (KeyChainException e) {
                    	HaloXCommonCore.xLogger.d(TAG,"Exception  : "+e.toString());
                    	// A KeyChain access failure or an interruption reports the certificate as
                    	// invalid.
                    	__api.isCertificateValid(false);
                    } catch (InterruptedException e) {
                    	HaloXCommonCore.xLogger.d(TAG,"Exception  : "+e.toString());
                    	__api.isCertificateValid(false);
                    } catch (CertificateParsingException e) {
                    	// Only getSubjectAlternativeNames throws this here, and it runs after
                    	// isCertificateValid(true). The result therefore stays valid, but
                    	// loadUserInforFromCert is never called.
                    	HaloXCommonCore.xLogger.d(TAG,"Exception  : "+e.toString());
                    }
                    return;
                }
            }
            
            // returns the value of the first CN entry of the distinguished name
            private String extractCommonName(String fullName){
            	String commonName = null;
            	if(StringUtils.isEmpty(fullName)){
            		return commonName;
            	}
            	// Example: CN=abc,OU=dev,O=org gives abc. A DN with no part starting with CN gives
            	// null.
            	String[] names = fullName.split(",");
            	if(null!= names && names.length>0){
            		for(String sub : names){
            			if(!StringUtils.isEmpty(sub) && sub.startsWith("CN")){
            				commonName = sub.split("=")[1];
            				break;
            			}
            		}
            		
            	}
				return commonName;
            	
            }
        };
        // With an empty key-type list, no issuers, no host, port -1 and no preselected alias, the
        // picker is not narrowed by type, issuer or server.
        final String[] keyTypes = new String[0];
        final Principal[] issuers = null;
        final String host = null;
        final int port = -1;
        final String alias = null;
        KeyChain.choosePrivateKeyAlias(mActivity, keyChainAliasCallback, keyTypes, issuers, host, port, alias);
		
	}
}

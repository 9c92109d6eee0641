/*
 * Static hub for the hot-update feature. fetchServicesData and syncErrorInfors read the client id
 * stored in the ParameterConfig preferences and queue a Job on the shared TaskConveyor.
 * processRemoteJson writes a configuration object into the RemoteErrorDBHelper tables and passes
 * endpoint, error-logging, hard-lock and JWT settings to EndpointsManager and RemoteConfigLoader.
 * populateJsonFromLocalCopy feeds the bundled backupClientConfig.json asset through the same path
 * when no error rows exist. All logging goes through yeslog, which forwards to logSupporter once
 * the plugin has set it.
 */
package com.att.halox.HaloCHotUpdate.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.att.halox.HaloCHotUpdate.iPlugin.ConfigHotUpdatePlugin;
import com.att.halox.HaloCHotUpdate.sqlite.RemoteErrorDBHelper;
import com.att.halox.common.utils.XEnvManager;
import com.dalvarel.IProtocol.log.UniversalLogSupporter;
import com.dalvarel.MyConveyor.core.Job;
import com.dalvarel.MyConveyor.core.TaskConveyor;
import com.dalvarel.MyConveyor.core.Task;
import com.dalvarel.MyConveyor.core.TaskType;
import com.dalvarel.YesHttp.core.Request;

import java.io.InputStream;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpResourceProvider {

	public static final String current_clientID = "current_clientID";
	public static final String ParameterConfig = "ParameterConfig";
	private static final short HTTP_HTTPS_PROTOCOL = 2;

	private static final String errorKey = "Error";
	private static final String errorDescriptionKey = "Error_description";
	private static final String errorTypeKey = "Error_type";
	private static final String errorIconKey = "Error_icon";
	private static final String errorTitleEnglishKey = "Error_title_english";
	private static final String errorTitleSpanishKey = "Error_title_spanish";
	private static final String errorMessageEnglishKey = "Error_message_english";
	private static final String errorMessageSpanishKey = "Error_message_spanish";
	private static final String errorFooterEnglishKey = "Error_footer_english";
	private static final String errorFooterSpanishKey = "Error_footer_spanish";
	private static final String errorActionEnglishKey = "Error_action_english";
	private static final String errorActionSpanishKey = "Error_action_spanish";
	private static final String errorStyleKey = "Error_style";
	private static final String groupKey = "Group";
	private static final String groupNameKey = "Group_friendly_name";
	
	private static final String serviceKey = "Service";
	private static final String serviceNameKey = "Service_friendly_name";
	private static final String mccMncObjectKey = "mcc_mnc";
	private static final String mccMncArrayKey = "supported";
	private static final String HSIMPackagesArrayKey = "preload_app_package_names";
	private static final String nearingHardLockCountKey = "nearing_HardLock_Count";
	private static final String enableJwtVerificationKey = "enable_JWT_verification";

	private static final String groupsObjectKey = "HaloConsumer_GroupsConfig";
	private static final String servicesObjectKey = "HaloConsumer_TitanServicesConfig";
	private static final String androidObjectKey = "ErrorMessageConfigV2";
	private static final String errorLoggingObjectKey = "error_logging";
	
	/**
	 * Set by ConfigHotUpdatePlugin.runPlugin; while it is null, every yeslog call is dropped
	 * without output.
	 */
	public static UniversalLogSupporter logSupporter = null;
	
	/**
	 * Passed to every request as its logger and used for this package's own error messages, so all
	 * output goes to one sink under the HttpResourceProvider tag.
	 */
	static Request.RequestLogger yeslog = new Request.RequestLogger() {
        @Override public final void info(String message) {
        	if (logSupporter != null) {
        		logSupporter.i("HttpResourceProvider", message);
			}
        }

        @Override public final void warn(String message) {
        	if (logSupporter != null) {
        		logSupporter.w("HttpResourceProvider", message);
			}
        }

        @Override public final void error(String message) {
        	if (logSupporter != null) {
        		logSupporter.e("HttpResourceProvider", message);
			}
        }

        @Override public final void trace(String message) {
        	if (logSupporter != null) {
        		logSupporter.v("HttpResourceProvider", message);
			}
        }

        @Override public final void debug(String message) {
        	if (logSupporter != null) {
        		logSupporter.d("HttpResourceProvider", message);
			}
        }
    };

	/**
	 * With a null context nothing is queued and the listener is never called; a missing stored id
	 * reaches the task as null.
	 */
	public static void fetchServicesData(Context context,String refreshToken,
			ServiceInfoListener listener) {
		if (context != null) {
			XEnvManager.getCurrentXEnv(context);
			String clientId = context.getSharedPreferences(ParameterConfig, Context.MODE_PRIVATE)
					.getString(current_clientID, null);
			runTask(new ServiceInfoTask(context, clientId, listener, refreshToken));
		}
	}

	/**
	 * isFromLocal stops recursion: a call from populateJsonFromLocalCopy passes true, so a bad or
	 * empty backup does not trigger the fallback again.
	 */
	static void processRemoteJson(JSONObject jsonServiceResult, Context context, boolean isFromLocal) {
		try{
			if (jsonServiceResult != null && jsonServiceResult.length() != 0 && context != null) {
				// getJSONArray throws when the key is missing or holds no array; the outer catch
				// logs it and, for network data, falls back to the local copy.
				JSONArray errorMsgArray = jsonServiceResult
						.getJSONArray(androidObjectKey);
				// The groups and services arrays are required as well; they are read before the
				// tables are reset, so a missing one leaves the stored data untouched.
				JSONArray groupsArray = jsonServiceResult.getJSONArray(groupsObjectKey);
				JSONArray serviceArray = jsonServiceResult.getJSONArray(servicesObjectKey);
				int len = errorMsgArray.length();
				RemoteErrorDBHelper errorDBHelper = new RemoteErrorDBHelper(context);
				try {
				SQLiteDatabase db  = errorDBHelper.getWritableDatabase();
				// Called directly with equal old and new versions, before any insert, so each sync
				// starts from the reset tables that the comment above describes.
				errorDBHelper.onUpgrade(db, 7, 7);
				for(int i = 0; i < len; i++){
					JSONObject errorJSON = errorMsgArray.getJSONObject(i);
					ContentValues values=new ContentValues();
					// optString with an empty default means missing fields are stored as empty
					// strings, never as nulls.
					values.put("error", errorJSON.optString(errorKey,""));
					values.put("error_des", errorJSON.optString(errorDescriptionKey,""));
					values.put("error_type", errorJSON.optString(errorTypeKey,""));
					values.put("error_icon", errorJSON.optString(errorIconKey,""));
					values.put("error_title_english", errorJSON.optString(errorTitleEnglishKey,""));
					values.put("error_title_spanish", errorJSON.optString(errorTitleSpanishKey,""));
					values.put("error_msg_english", errorJSON.optString(errorMessageEnglishKey,""));
					values.put("error_msg_spanish", errorJSON.optString(errorMessageSpanishKey,""));
					values.put("error_footer_english", errorJSON.optString(errorFooterEnglishKey,""));
					values.put("error_footer_spanish", errorJSON.optString(errorFooterSpanishKey,""));
					values.put("error_action_english", errorJSON.optString(errorActionEnglishKey,""));
					values.put("error_action_spanish", errorJSON.optString(errorActionSpanishKey,""));
					// Each row goes in with its own insert, so rows written before an exception
					// stay in the table.
					db.insert("RemoteErrors", null, values); 
				}
	
				for(int i = 0; i < groupsArray.length(); i++){
					JSONObject groupJSON = groupsArray.getJSONObject(i);
					Iterator<?> keys = groupJSON.keys();
					ContentValues values = new ContentValues();
					// Only Group and Group_friendly_name are copied; any other key in the object
					// is read and then ignored.
					while( keys.hasNext() ){
						Object key = keys.next();
						String value = groupJSON.getString(key.toString());
						if(groupKey.equals(key)){
							values.put("group_new_name", value);
						}else if(groupNameKey.equals(key)){
							values.put("Group_new_friendly_name", value);
						}
					}
					db.insert("GroupNames", null, values);
				}
	
				for(int i = 0; i < serviceArray.length(); i++){
					JSONObject jsonObject = serviceArray.getJSONObject(i);
					Iterator<?> keys = jsonObject.keys();
					ContentValues values = new ContentValues();
					// Same mapping as for groups: only Service and Service_friendly_name reach the
					// row.
					while( keys.hasNext() ){
						Object key = keys.next();
						String value = jsonObject.getString(key.toString());
						if(serviceKey.equals(key)){
							values.put("Service", value);
						}else if(serviceNameKey.equals(key)){
							values.put("Service_friendly_name", value);
						}
					}
					db.insert("ServiceNames", null, values);
				}
	
				// The supported array is stored as its JSON text; an array holding strings a and b
				// is stored as ["a","b"], and a missing or empty array adds no row.
				String mccMncList = "";
				JSONObject mccMncObject = jsonServiceResult.optJSONObject(mccMncObjectKey);
				if(mccMncObject != null){
					JSONArray mccMncArray = mccMncObject.optJSONArray(mccMncArrayKey);
					if(mccMncArray != null && mccMncArray.length() > 0){
						mccMncList = mccMncArray.toString();
						ContentValues values = new ContentValues();
						values.put("MccMncList", mccMncList);
						db.insert("MccMncListForATT", null, values);
					}
				}
				JSONArray packagesArray = jsonServiceResult.optJSONArray(HSIMPackagesArrayKey);
				if(packagesArray != null && packagesArray.length() > 0){
					StringBuilder packageNames = new StringBuilder();
					// Joins the names with commas and no trailing separator; ["p.one","p.two"]
					// becomes p.one,p.two.
					for(int i = 0; i < packagesArray.length(); i++){
						String result = packagesArray.getString(i);
						packageNames.append(result);
						if(i + 1 != packagesArray.length()){
							packageNames.append(",");
						}
					}
					ContentValues values = new ContentValues();
					values.put("HSIMPackages", packageNames.toString());
					db.insert("HSIMPackagesList", null, values);
				}
				//parsing endpoint json and store it.
				JSONObject endPoints = jsonServiceResult.optJSONObject("end_point");
				EndpointsManager.parsePathsFromConfigJSON(endPoints,context);
				//saving error_logging configuration
				boolean isErrorLogging = jsonServiceResult.optBoolean(errorLoggingObjectKey);
				EndpointsManager.setErrorLoggingFlag(context, isErrorLogging);
				//setting the nearing hard lock count
				int nearingHardLockCount = jsonServiceResult.optInt(nearingHardLockCountKey, 3);
				RemoteConfigLoader.setNearingHardLockCount(nearingHardLockCount, context);
				//enable JWT verification
				boolean enableJwtVerification = jsonServiceResult.optBoolean(enableJwtVerificationKey);
				RemoteConfigLoader.setEnableJwtVerification(context, enableJwtVerification);
				} finally {
					// The database is closed on both the success and the exception path.
					errorDBHelper.close();
				}
			} else {
				// A null or empty object from the network loads the local copy; the same input
				// from the local copy stops here.
				if(!isFromLocal) {
					populateJsonFromLocalCopy(context);
				}
			}
		}catch(Exception ex){
			yeslog.error("Exception " + ex.getMessage());
			if(!isFromLocal) {
				populateJsonFromLocalCopy(context);
			}
		}
	}
	
	/**
	 * Loads the bundled backup only when RemoteErrors has no rows, so data from an earlier sync is
	 * never overwritten by the asset.
	 */
	static void populateJsonFromLocalCopy(Context context) {
		// Stays 0 when the database cannot be opened or counted, which also leads to loading the
		// asset.
		long count = 0;
		try {
			RemoteErrorDBHelper errorDBHelper = new RemoteErrorDBHelper(context);
			try {
				SQLiteDatabase db  = errorDBHelper.getReadableDatabase();
				count = DatabaseUtils.queryNumEntries(db, "RemoteErrors");
			} finally {
				errorDBHelper.close();
			}
		}catch(Exception ex){
			yeslog.error("populateJsonFromLocalCopy");
			ex.printStackTrace();
		}
		if (count < 1) {
			String json = "";
			try {
				InputStream is = context.getAssets().open("backupClientConfig.json");
				// The buffer is sized from available() and filled with a single read before it is
				// decoded as UTF-8.
				int size = is.available();

				byte[] buffer = new byte[size];

				is.read(buffer);

				is.close();

				json = new String(buffer, "UTF-8");
			} catch (Exception ex) {
			}
			// Asset and parse errors are swallowed; an empty or unreadable asset leaves the
			// database as it was.
			if (!TextUtils.isEmpty(json)) {
				try {
					JSONObject jsonServiceResult = new JSONObject(json);
					processRemoteJson(jsonServiceResult, context, true);
				} catch (Exception ex) {
				}
			}
		}
	}

	private long getLastUpdateTimeStamp(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(ConfigHotUpdatePlugin.SP_FILE_NAME, Context.MODE_PRIVATE);
		// Returns -1 when no update time has been stored.
		return prefs.getLong(ConfigHotUpdatePlugin.SP_ITEM_LAST_UPDATE, -1);
	}
	
	/**
	 * apply() writes asynchronously, so a read that follows straight after may still see the old
	 * value within this process only through the same preferences instance.
	 */
	static void updateLastAcessTimeStamp(final Context context) {
		SharedPreferences prefs = context.getSharedPreferences(ConfigHotUpdatePlugin.SP_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor preditor = prefs.edit();
		preditor.putLong(ConfigHotUpdatePlugin.SP_ITEM_LAST_ACCESS,System.currentTimeMillis());
		preditor.apply();
	}
	
	private static void updateLastUpdateTimeStamp(final Context context,final long timeInMilliSeconds) {
		SharedPreferences prefs = context.getSharedPreferences(ConfigHotUpdatePlugin.SP_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor preditor = prefs.edit();
		preditor.putLong(ConfigHotUpdatePlugin.SP_ITEM_LAST_UPDATE,timeInMilliSeconds);
		preditor.apply();
	}

	/**
	 * Wraps the job in a Task of type TASK_TEXT_HTML and queues it on the singleton conveyor;
	 * execution happens later, off the caller's path.
	 */
	private static void runTask(Job job) {
		TaskConveyor conveyor = TaskConveyor.getInstance();
		Task task = new Task() {
			@Override
			public final TaskType getTaskType() {
				return TaskType.TASK_TEXT_HTML;
			}
			@Override
			public final Job getJob() {
				return job;
			}
		};
		conveyor.enqueue(task);
	}
	
	/**
	 * The request is queued even when no client id is stored; the body then carries no clientID.
	 */
	public static void syncErrorInfors(Context context,ConfigHotUpdatePlugin.TheProjectId ProjectId) {
		if (context != null) {
			XEnvManager.getCurrentXEnv(context);
			String clientId = context.getSharedPreferences(ParameterConfig, Context.MODE_PRIVATE)
					.getString(current_clientID, null);
			runTask(new ConfigSyncTask(context, clientId));
		}
	}

}

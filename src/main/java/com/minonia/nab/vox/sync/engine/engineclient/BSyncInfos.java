/*
 * Holds the sync engine's connection settings: the 3G and Wi-Fi server URLs and their last-used
 * values, the session id with its timestamp, the first-sync flag, a version string and device
 * details. load restores them from the app-private file "syncinfos" or builds defaults, then
 * attaches the context, logger, SyncConfig and a BLastSyncInfos that holds per-source sync state.
 * The setters normalize URLs and raise the transient modified flag, and save writes only when that
 * flag is set and a real 3G URL exists. Persistence runs through the custom writeObject and
 * readObject, which must keep the same field order.
 */
package com.minonia.nab.vox.sync.engine.engineclient;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.minonia.android.trash.ui.util.CursorUtils;
import com.minonia.android.util.Logger2;
import com.minonia.nab.vox.sync.config.SyncConfig;
import com.minonia.nab.vox.sync.http.HttpParams;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class BSyncInfos implements Serializable 
{
	private static final long serialVersionUID = 4994501093376705463L;
	public static final String HTTP_PREFIX = "http://";
	public static final String HTTPS_PREFIX = "https://";

	public static final int START_SYNC_MANUAL 		= 3;

	/**
	 * Selects the Wi-Fi URLs over the 3G ones; it is set only by setNetworkType and is not written
	 * by writeObject, so it is false after load until the network type is set again.
	 */
	private boolean           mWifi;
	
	private transient Context context;
	protected Logger2 mLog;
	
	/**
	 * Although transient, this value is written and read explicitly by writeObject and readObject,
	 * as is wifiUrl.
	 */
	private transient String     serverUrl; // 3g Server URL
	private String     _lastUrl; // 3g last server URL
	private DeviceInfo _deviceInfo;
	private String     _newVersion;
	private String     _appId;
	private String     _networkType;
	private String     _jsessionId;
	private long       _jsessionIdDate;
	private boolean    _firstSync;
	
	private transient String             wifiUrl; // Wifi Server URL
	private String             _lastUrlWifi; // Wifi last server URL
	
	private transient BLastSyncInfos     lastSyncInfos;
	/**
	 * Raised by setters when a persisted value changes; save writes nothing while it is false, and
	 * it starts false after load.
	 */
	private transient boolean            modified;
	
	private transient SyncConfig applicationConfig;
	
	private boolean    _sequential;
	
	private transient HttpParams httpParams;

	/**
	 * Substitutes the bare HTTP prefix for a missing URL and stores it back, so callers and
	 * writeUTF never get null.
	 */
	private String getDefaultUrl()
	{
		if (serverUrl == null || serverUrl.length() == 0)
			serverUrl = HTTP_PREFIX;
		
		return serverUrl;
	}
	
	private String getWifiUrl()
	{
		if (wifiUrl == null || wifiUrl.length() == 0)
			wifiUrl = HTTP_PREFIX;
		
		return wifiUrl;
	}	

	private void setWifiUrl(String url)
	{
		if(null == url || url.length() == 0 )
			url = HTTP_PREFIX;
		else if(!url.startsWith(HTTP_PREFIX) && !url.startsWith(HTTPS_PREFIX))
			url = HTTP_PREFIX + url;
		
		if(wifiUrl == null || wifiUrl.compareTo(url) != 0)
		{
			wifiUrl = url.trim();
			modified = true;			
		}
	}
	
	public static BSyncInfos load(SyncConfig applicationConfig, Context c, Logger2 log)
	{
		BSyncInfos infos = null;
		try 
		{
			FileInputStream fis = null;

			fis = c.openFileInput("syncinfos");

			if (fis != null)
			{
				ObjectInputStream ois = new ObjectInputStream(fis);
				infos = (BSyncInfos) ois.readObject();
				ois.close();
			}
		} 
		catch (Exception e) 
		{
			log.d("NabCoreServices", "SYNC - Can not get infos for BSyncInfos:" + e.getMessage());
			log.d("NabCoreServices", "SYNC - RecordStoreException => deleteSettings()  syncinfos");
		}

		// A missing or unreadable file leaves infos null; transient fields are also null after
		// deserialization, so both branches must attach context, logger, config and last-sync
		// state.
		if (null == infos) 
		{
			// new infos
			infos = new BSyncInfos();	  
			infos._appId = "";
			infos.context = c;
			infos.mLog = log;
			infos._newVersion = "";
			// applicationConfig and mLog must be set before getDeviceInfo, which reads the
			// application name from the config and passes the logger to the device helper.
			infos.applicationConfig = applicationConfig;

			infos._deviceInfo = infos.getDeviceInfo();

			infos.lastSyncInfos = BLastSyncInfos.load(c, infos.mLog);
		}

		else
		{
			infos.mLog = log;
			infos.context = c;
			infos.lastSyncInfos = BLastSyncInfos.load(c, log);
			infos.applicationConfig = applicationConfig;
		}		 

		return infos;
	}

	/**
	 * Reads the fields in exactly the order writeObject writes them; only these fields are
	 * persisted, so others such as _appId, _networkType, _sequential and mWifi keep their default
	 * values after load.
	 */
	private void readObject(ObjectInputStream ois) throws IOException 
	{
        serverUrl = ois.readUTF();

        _lastUrl = ois.readUTF();
            
        _newVersion = ois.readUTF();
        _jsessionId = ois.readUTF();
        _jsessionIdDate = ois.readLong();
        _firstSync = ois.readBoolean();
        wifiUrl = ois.readUTF();
        
        _lastUrlWifi = ois.readUTF();
        
        // The device strings come last, so a stream that ends after the Wi-Fi URL still loads the
        // earlier fields and leaves the remaining device fields unset.
        try 
        {
        	_deviceInfo = new DeviceInfo();

        	_deviceInfo.fingerprint = ois.readUTF();
        	_deviceInfo.manufacturer = ois.readUTF();
        	_deviceInfo.model = ois.readUTF();
        	_deviceInfo.brand = ois.readUTF();
        	_deviceInfo.appName = ois.readUTF();                               
        } 
        catch (Exception e) 
        {
        	// the logger is not restored by deserialization
        	if (mLog != null)
        		mLog.info("NabCoreServices", "SYNC - Settings sync loaded no _deviceInfo ");
        }
    }

    private void writeObject(ObjectOutputStream oos) throws IOException 
    {
        // writeUTF rejects null, so null strings are replaced before writing; the URL getters and
        // the checks below do the same for the URL fields.
        if (_jsessionId == null)
        	_jsessionId = "";

        // When SyncConfig.defaultTimeoutMs is zero, setJSessionId leaves the date alone, so a
        // session id that has no date is stamped with the save time here.
        if (SyncConfig.defaultTimeoutMs == 0 && _jsessionId.length() > 0 && _jsessionIdDate == 0)
        	_jsessionIdDate = System.currentTimeMillis();

        oos.writeUTF(getDefaultUrl()); // Default URL

        if (_lastUrl == null || _lastUrl.length() == 0)
        	_lastUrl = HTTP_PREFIX;

        oos.writeUTF(_lastUrl); // lastURL

        oos.writeUTF(getNewVersion());
        oos.writeUTF(getJSessionId());
        oos.writeLong(getJSessionIdDate());
        oos.writeBoolean(_firstSync);
        oos.writeUTF(getWifiUrl());

        if (_lastUrlWifi == null || _lastUrlWifi.length() == 0)
        	_lastUrlWifi = HTTP_PREFIX;       

        oos.writeUTF(_lastUrlWifi); // last Url Wifi        
        oos.writeUTF(_deviceInfo.fingerprint);
        oos.writeUTF(_deviceInfo.manufacturer);
        oos.writeUTF(_deviceInfo.model);
        oos.writeUTF(_deviceInfo.brand);
        oos.writeUTF(_deviceInfo.appName);
    }
	
	public boolean addsMsgIdParameter()
	{
		return true;
	}
  
    /**
     * To reset the session id
     */
    public void resetJSessionId()
    {
        _jsessionId = "";
        _jsessionIdDate = 0;
        modified = true;        
    }
    
    /**
     * To set the session id
     * @param s
     */
    public void setJSessionId(String s)
    {
        // With a positive SyncConfig.defaultTimeoutMs the date follows the session: cleared with
        // the id, or set to now with a new one; with zero, writeObject stamps it at save time.
        if (s == null)
        {
        	_jsessionId = "";
        	if (SyncConfig.defaultTimeoutMs > 0)
        		_jsessionIdDate = 0;
        }
        else
        {   
        	_jsessionId = s;
        	if (SyncConfig.defaultTimeoutMs > 0)
        		_jsessionIdDate = System.currentTimeMillis();            
        }        
        modified = true;
    }
    
    /**
     * To get the session id
     * @return the session id
     */
    public String getJSessionId()
    {
        return _jsessionId;
    }
    
    /**
     * To get the date of the session id
     * @return the date of the session id
     */
    public long getJSessionIdDate()
    {
        return _jsessionIdDate;
    }
    
   
	/**
	 * To set dynamic settings for databases
	 */
	public void addDatabase(int syncSourceType, int durationTo, Object freeObject, SyncMarker[] anchors)
	{
		lastSyncInfos.addDatabase(syncSourceType, durationTo, freeObject, anchors);
	}

	/**
	 * To reset the firstSync
	 */
	public void resetFirstSync()
	{
		// Sets the flag to true, marking modified only on an actual change so repeated calls do
		// not force a save.
		if(_firstSync == false)
		{
			_firstSync = true;
			modified = true;
		}
	}

	/**
	 * To unset the first Sync
	 */
	public void unsetFirstSync()
	{
		if(_firstSync == true)
		{
			_firstSync = false;
			modified = true;
		}
	}

	/**
	 * To get the server URL
	 * @return the server URL
	 */
	public String getServerURL()
	{
		return mWifi ? getWifiUrl() : getDefaultUrl();
	}

	/**
	 * To get the last server URL
	 * @return the last server URL
	 */
	public String getLastServerURL()
	{
		// Returns the same value as getServerURL, the server URL for the active network; _lastUrl
		// and _lastUrlWifi are not read here.
		return (mWifi ? getWifiUrl() : getDefaultUrl());
	}

	/**
	 * To set the last server URL
	 * @param s
	 */
	public void setLastServerURL(String s)
	{		
		if (mWifi)
		{
			String url = s;
			
			if(null == url ||  url.length() == 0)
				url = HTTP_PREFIX;
			else if(!url.startsWith(HTTP_PREFIX) && !url.startsWith(HTTPS_PREFIX))
				url = HTTP_PREFIX + url;
			
			if(_lastUrlWifi == null || _lastUrlWifi.compareTo(url) != 0)
			{
				_lastUrlWifi = url;
				modified  = true;
			}
		}
		
		String url = s;
		
		if(null == url ||  url.length() == 0)
			url = HTTP_PREFIX;
		else if(!url.startsWith(HTTP_PREFIX) && !url.startsWith(HTTPS_PREFIX))
			url = HTTP_PREFIX + url;
		
		if(_lastUrl == null || _lastUrl.compareTo(url) != 0)
		{
			_lastUrl = url;
			modified = true;
		}
	}

	/**
	 * To get the last sync information
	 * @return the last sync information
	 */
	public BLastSyncInfos getLastSyncInfos()
	{
		return lastSyncInfos;
	}

	/**
	 * To get the device information
	 * @return the device information
	 */
	public DeviceInfo getDeviceInfo()
	{
		// Fills only empty fields, so values restored from storage are kept; brand is taken from
		// the manufacturer, and appName needs applicationConfig to be set.
		if(null == _deviceInfo)
			_deviceInfo = new DeviceInfo();

		if (TextUtils.isEmpty(_deviceInfo.fingerprint))
			_deviceInfo.fingerprint = Build.FINGERPRINT;
		
		if (TextUtils.isEmpty(_deviceInfo.manufacturer))
			_deviceInfo.manufacturer = Build.MANUFACTURER;
		
		if (TextUtils.isEmpty(_deviceInfo.model))
			_deviceInfo.model = CursorUtils.getDeviceHelper(mLog).getModel();
		
		if (TextUtils.isEmpty(_deviceInfo.brand))
			_deviceInfo.brand = Build.MANUFACTURER;
		
		if (TextUtils.isEmpty(_deviceInfo.appName))
			_deviceInfo.appName = getApplicationConfig().name;
		
		return _deviceInfo;
	}


	/**
	 * Returns a timeout from httpParams rather than using pSize: the read timeout on Wi-Fi,
	 * otherwise the connect timeout. httpParams is transient and not set by load, so setHttpParams
	 * must be called first.
	 */
	public int getMaxMsgSize(int pSize)
	{
		if(isWifi())
			return httpParams.getReadTimeout();

		return httpParams.getConnectTimeout();
	}

	public int getMaxMaxMsgSize()
	{
		// Largest of the three timeouts; with connect 30000, read 60000 and transfer 120000 it
		// returns 120000.
		return Math.max(httpParams.getConnectTimeout(), Math.max(httpParams.getReadTimeout(), httpParams.getTransferTimeout()));
	}
	
	public int getRetryDelay()
	{
		return 0;    
	}

	public int getAdaptativeMaxMsgSize()
	{
		return 0;
	}

	public String getAppId()
	{
		return _appId;
	}

	public Logger2 getLog()
	{
		return mLog;
	}

	/**
	 * To set the application id
	 * @param id
	 */
	public void setAppId(String id)
	{
		_appId = id;
	}

	public String getNetworkType()
	{
		return _networkType;
	}

	public void setNetworkType(String type)
	{
		_networkType = type;
		// type must not be null; only the exact lowercase string "wifi" switches to the Wi-Fi
		// URLs.
		mWifi = _networkType.equals("wifi");
	}

	public String getNewVersion()
	{
		return _newVersion;
	}

	public void setNewVersion(String value)
	{
		if(null == value)
			_newVersion = "";
		else
			_newVersion = value;
	
		modified = true;
	}

	public void setHttpParams(HttpParams _httpParams)
	{
		this.httpParams = _httpParams;
	}

	public void setServerURLs(String defaultUrl, String wifiUrl3)
	{		
		String url = HTTP_PREFIX;
		
		if(null != defaultUrl && 0 != defaultUrl.length())
		{
		    if(defaultUrl.startsWith(HTTP_PREFIX) || defaultUrl.startsWith(HTTPS_PREFIX))
		    	url = defaultUrl;
		    else
			    url = HTTP_PREFIX + defaultUrl;
		}

		if(serverUrl == null || serverUrl.compareTo(url) != 0)
		{
			serverUrl = url.trim();
			modified = true;	
		}
		
		if (wifiUrl3 != null && wifiUrl3.length() > 0)
			setWifiUrl(wifiUrl3);
		else
			setWifiUrl(defaultUrl);
	}

	public boolean isValidUrl3G()
	{
		String s = getDefaultUrl();

		// A URL that is only a scheme prefix, as produced for empty input, counts as invalid;
		// calling getDefaultUrl also stores the prefix into serverUrl when it was empty.
		if (s == null || s.length() == 0 || s.equals(HTTP_PREFIX) || s.equals(HTTPS_PREFIX))
			return false;
		return true;
	}
	
	public boolean isWifi()
	{
		return mWifi;
	}

	/**
	 * To clean the storage file
	 */
	public void clean() 
	{
		context.deleteFile(getObjectId());
	}

	/**
	 * 
	 * @return the object Id
	 */
	public String getObjectId() 
	{		
		return "syncinfos";
	}

	public void save()
	{
		// Nothing is written until some setter has raised modified.
		if (modified)
		{
			// do not save in storage if url is empty, we don't want to erase a valid url			
			if (isValidUrl3G())
			{
				try
				{
					FileOutputStream fos = null;

					fos = context.openFileOutput(getObjectId(),Context.MODE_PRIVATE);

					if (null != fos)
					{
						ObjectOutputStream oos = new ObjectOutputStream(fos);
						// write the result
						oos.writeObject(this);                
						oos.flush();
						oos.close();
					}
				}

				catch(IOException ioe) 
				{
					mLog.error("NabCoreServices", "SYNC - Can not save " + getObjectId() + ":" + ioe.getMessage(), ioe);
				}
			}
		}		        
	}

	public Context getContext()
	{
		return this.context;
	}

	public boolean isDatabaseFirstSync(int syncSourceType)
	{
		// A source with no recorded flag counts as a first sync.
		Boolean fs = lastSyncInfos.getFirstSync(syncSourceType);
		if(fs == null)
			return true;

		return fs.booleanValue();
	}

	public void unsetDatabaseFirstSync(int syncSourceType)
	{	
		lastSyncInfos.setFirstSync(syncSourceType, false);		
	}

	public boolean isFirstSync()
	{
		return _firstSync;
	}

	public SyncConfig getApplicationConfig()
	{
		return applicationConfig;
	}

	public void setSequential(boolean sequential) 
	{
		_sequential = sequential;
	}

	public boolean isSequential()
	{
		return _sequential;
	}

	public void setSyncMlLight(boolean activated)
	{
		this.applicationConfig.syncMlLight = activated;
	}

	public HttpParams getHttpParams()
	{
		return httpParams;
	}

	public String getDeviceId()
	{
		// Returns null when no device helper is available; otherwise the helper derives the id
		// from context.
		if (CursorUtils.getDeviceHelper(mLog) != null)
			return CursorUtils.getDeviceHelper(mLog).getDeviceId(context);
		return null;
	}
}

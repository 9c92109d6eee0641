/*
 * Keeps a list of byte arrays and persists the whole object with Java serialization to the
 * app-private file "suspend". load restores it, or returns a new instance when the file is absent
 * or unreadable. In both cases load attaches the Context and logger, which are transient and so
 * never stored. save overwrites the file and deletes it if writing throws an IOException. clean
 * deletes the file and alreadyExist checks whether it is present.
 */
package com.minonia.nab.vox.sync.engine.engineclient;

import android.content.Context;

import com.minonia.android.util.Logger2;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class BSuspendInfos implements Serializable
{	
	private static final long serialVersionUID = 4994501093376705463L;
	
	private ArrayList<byte[]>  _byteArrays;
	
	private transient Context context;
	protected transient Logger2 mLog;
	
	public BSuspendInfos(Context c, Logger2 log)
	{
		this.context = c;
		mLog = log;
	}
	
	/**
	 * This constructor leaves mLog null, so a failing save() on such an instance logs nothing.
	 */
	public BSuspendInfos(Context c, int size)
	{
		this.context = c;
		_byteArrays = new ArrayList<byte[]>(size);
	}

	public static BSuspendInfos load(Context c, Logger2 log)
	{
		BSuspendInfos infos = null;
		try 
		{
			FileInputStream fis = null;
			
			// openFileInput throws when the file is missing, so a first run ends in the catch
			// below and yields a new instance rather than null.
			fis = c.openFileInput("suspend");

			if (fis != null)
			{
				try
				{
					ObjectInputStream ois = new ObjectInputStream(fis);
					infos = (BSuspendInfos) ois.readObject();
					ois.close();
				}
				finally
				{
					// Closes the file stream even when reading fails, for example on a
					// ClassCastException from an unexpected stored object.
					fis.close();
				}
			}	
		} 
		catch (Exception e) 
		{
			log.d("NabCoreServices", "SYNC - Can not get infos for BSuspendInfos:" + e.getMessage());
			log.d("NabCoreServices", "SYNC - RecordStoreException => deleteSettings()  suspend");
		}

		if (null == infos) 
            infos = new BSuspendInfos(c, log);
		else
		{
			infos.context = c;
			infos.mLog = log;
		}
		return infos;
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
		return "suspend";
	}

	public void save()
	{
		try
		{
			FileOutputStream fos = null;

			fos = context.openFileOutput(getObjectId(),Context.MODE_PRIVATE);

			if (null != fos)
			{
				try
				{
					ObjectOutputStream oos = new ObjectOutputStream(fos);
					// write the result
					oos.writeObject(this);                
					oos.flush();
					oos.close();
				}
				finally
				{
					fos.close();
				}
			}
		}

		catch(IOException ioe) 
		{
			// Removes a possibly truncated file so the next load falls back to a new instance
			// instead of failing on a partial stream.
			context.deleteFile(getObjectId());
			if (mLog != null)
				mLog.error("NabCoreServices", "SYNC - Can not save " + getObjectId() + ":" + ioe.getMessage(), ioe);
		}
	}
	
	public ArrayList<byte[]> getByteArrays() 
	{
		return _byteArrays;
	}
	
	public void add(byte[] byteArray)
	{
		_byteArrays.add(byteArray);
	}

	public boolean alreadyExist()
	{
		boolean ret = false;		
		String files[] = context.fileList();
		if (files != null) 
		{
			for (int i=0; i<files.length; i++)
			{
				if (null==files[i])
					continue;
				
				if (files[i].equals(getObjectId()))
				{
					ret = true;
					break;
				}
			}
		}
		return ret;
	}

}

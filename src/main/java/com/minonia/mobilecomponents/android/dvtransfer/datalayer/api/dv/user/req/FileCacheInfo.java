package com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req;

import android.net.Uri;

import com.minonia.mockable.android.text.TextWrapper;

import java.util.Locale;

/**
 * The object holds the information about requested file.
 *
 */
public class FileCacheInfo {

	/**
	 * String fields start empty, not null, so toString and callers see "" until set; folderName
	 * starts null.
	 */
	protected String etag = "";
	protected String fileName = "";
	protected String lastModified = "";
	protected String cacheFileName = "";
	protected long fileSize = 0L;
	private Uri fileUri;
	protected String folderName;
	/**
	 * Set when the object is created; no shown method updates it.
	 */
	protected long lastAccessTimeStamp = System.currentTimeMillis();

	private static final String STRING_FORMAT = "{ fileName=%s, etag=%s, lastModified=%s, cacheFileName=%s, "
			+ "fileSize=%d, folderName=%s, lastAccessTimeStamp=%d }";

	/**
	 * Getter for cacheFileName
	 * @return String
	 */
	public String getCacheFileName() {
		return cacheFileName;
	}

	/**
	 * Getter for item etag value
	 * @return String
	 */
	public String getEtag() {
		return etag;
	}

	/**
	 * Getter for requested file name.
	 * @return String
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * Getter for requested file size.
	 * @return long
	 */
	public long getFileSize() {
		return fileSize;
	}

	public Uri getFileUri() {
		return fileUri;
	}

	public String getFolderName() {
		return folderName;
	}

	/**
	 * Getter from last modified date
	 * @return String
	 */
	public String getLastModified() {
		return lastModified;
	}

	/**
	 * Setter for cacheFileName.
	 * @param cacheFile full cache path.
	 */
	public void setCacheFileName(TextWrapper textWrapper, String cacheFile) {
		// cacheFileName is stored even when empty, but folderName then keeps its previous value.
		cacheFileName = cacheFile;
		if(!textWrapper.isEmpty(cacheFile)) {
			int slashIndex = cacheFile.lastIndexOf('/');
			if (-1 != slashIndex) {
				// folderName keeps the trailing slash. Example: "/data/cache/a.jpg" gives
				// "/data/cache/". A path with no slash leaves folderName unchanged.
				folderName = cacheFile.substring(0, slashIndex + 1);
			}
		}
	}

	public void setEtag(String etag) {
		this.etag = etag;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFileSize(long size) {
		fileSize = size;
	}

	public void setFileUri(Uri fileUri) {
		this.fileUri = fileUri;
	}

	public void setLastModified(String lastModified) {
		this.lastModified = lastModified;
	}

	@Override
	public String toString() {
		// Locale.ENGLISH keeps the %d numbers in ASCII digits whatever the device locale.
		return String.format(Locale.ENGLISH, STRING_FORMAT, fileName, etag, lastModified, cacheFileName, fileSize,
				folderName, lastAccessTimeStamp);
	}

}

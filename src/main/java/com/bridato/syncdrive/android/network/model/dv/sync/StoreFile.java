package com.bridato.syncdrive.android.network.model.dv.sync;

import com.minonia.mobilecomponents.android.dvapi.model.dv.sync.StoreFolder;

import org.simpleframework.xml.Element;

/**
 * Model for Files that are backed up in the cloud. 
 */
public class StoreFile extends StoreFolder  {

	/**
	 * Optional primitive elements stay at zero when absent, so a zero count, size or version
	 * cannot be told apart from a missing value.
	 */
	@Element(required = false)
	private String checksum;
	@Element(required = false)
	private int commentCount;
	@Element(required = false)
	private String commentsUpdated;
	@Element(required = false)
	private String contentToken;
	@Element(required = false)
	private int fromVersion;
	@Element(required = false)
	private long size;
	@Element(required = false)
	private int version;
	

	/**
	 * checksum of a StoreFile
	 * @return String
	 */
	public String getChecksum() {
		return checksum;
	}
	/**
	 * comment count for a StoreFile
	 * @return int
	 */
	public int getCommentCount() {
		return commentCount;
	}
	/**
	 * content token of a StoreFile
	 * @return String
	 */
	public String getContentToken() {
		return contentToken;
	}
	/**
	 * get from version number of a StoreFile
	 * @return int
	 */
	public int getFromVersion() {
		return fromVersion;
	}
	/**
	 * size of a StoreFile
	 * @return long
	 */
	public long getSize() {
		return size;
	}
	/**
	 * version of a StoreFile
	 * @return int
	 */
	public int getVersion() {
		return version;
	}
	
	/**
	 * set checksum for a StoreFile
	 */
	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}
	/**
	 * set comment count of a StoreFile
	 */
	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}
	/**
	 * set comment updated
	 */
	public void setCommentsUpdatedString(String commentsUpdated) {
		// The setter name differs from the field; commentsUpdated has no getter in this class.
		this.commentsUpdated = commentsUpdated;
	}
	/**
	 * set content token of a StoreFile
	 */
	public void setContentToken(String contentToken) {
		this.contentToken = contentToken;
	}
	/**
	 * this is the number of the version that this StoreFile is derived from
	 * @param fromVersion
	 */
	public void setFromVersion(int fromVersion) {
		// Zero is also what an absent fromVersion element reads as.
		this.fromVersion = fromVersion;
	}
	/**
	 * set size of a StoreFile
	 */
	public void setSize(long size) {
		this.size = size;
	}
	/**
	 * set version of a StoreFile
	 */
	public void setVersion(int version) {
		this.version = version;
	}
	
}

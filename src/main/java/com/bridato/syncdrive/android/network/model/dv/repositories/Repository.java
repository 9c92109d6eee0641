package com.bridato.syncdrive.android.network.model.dv.repositories;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Defines the model for a repository. 
 */
@Root(strict = false)
public class Repository {

	/** Etag value of the resource. */
	@Element(required = false)
	private String eTag;
	/** The latest modified date. */
	@Element(required = false)
	private String lastModified;
	
	/** The links to the resource, read as an inline list. */
	@ElementList(inline = true, required = false)
	private List<Link> link;
	/** The name of the resource. */
	@Element(required = false)
	private String name;
	/** The total usage of the resource. */
	@Element(required = false)
	private String totalUsage;
	/** The type of the resource. */
	@Element(required = false)
	private String type;
	/** The uri of the resource. */
	@Element(required = false)
	private String uri;

	/**
	 * 
	 * @return Etag value
	 */
	public String getETag() {
		// All fields are optional elements, so any getter returns null when the server omits that
		// element.
		return eTag;
	}

	/**
	 * 
	 * @return The latest modified date
	 */
	public String getLastModified() {
		return lastModified;
	}
	/**
	 * 
	 * @return The link to a particular resource.
	 */
	public List<Link> getLink() {
		// Link elements sit inline under the repository; with none present the list may be null
		// rather than empty.
		return link;
	}
	/**
	 * 
	 * @return The name of the resource.
	 */
	public String getName() {
		return name;
	}
	/**
	 * 
	 * @return The total usage of the resource
	 */
	public String getTotalUsage() {
		// Total usage is kept as the raw text from the response and is not parsed as a number
		// here.
		return totalUsage;
	}
	/**
	 * 
	 * @return The type of the resource
	 */
	public String getType() {
		return type;
	}
	/**
	 * 
	 * @return The uri of the resource.
	 */
	public String getUri() {
		return uri;
	}
	/**
	 * Sets the Etag value.
	 */
	public void setETag(String eTag) {
		this.eTag = eTag;
	}

	/**
	 * The latest modified date.
	 */
	public void setLastModified(String lastModified) {
		this.lastModified = lastModified;
	}
	/**
	 * Sets the link to a particular resource
	 */
	public void setLink(List<Link> link) {
		this.link = link;
	}
	/**
	 * The name of the resource.
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * The total usage of the resource.
	 */
	public void setTotalUsage(String totalUsage) {
		this.totalUsage = totalUsage;
	}
	/**
	 * The type of the resource. 
	 */
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * The uri of the resource.
	 */
	public void setUri(String uri) {
		this.uri = uri;
	}
}

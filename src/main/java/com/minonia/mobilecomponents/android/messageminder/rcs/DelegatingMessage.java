/*
 * Wraps a Message2 and forwards every getter to it except getAttachments and getAttributes, along
 * with setBody, setId, setSender and setLocalId. It keeps its own attachment and attribute lists,
 * which start empty and are created on first use. The delegate's lists stay reachable through
 * getAttachmentList and getThreadProperties. So code that reads getAttachments or getAttributes
 * sees only what was added to the wrapper, not the delegate's contents.
 */
package com.minonia.mobilecomponents.android.messageminder.rcs;

import com.minonia.mobilecomponents.android.messageminder.model.Attachment;
import com.minonia.mobilecomponents.android.messageminder.model.Attribute2;
import com.minonia.mobilecomponents.android.messageminder.model.Link2;
import com.minonia.mobilecomponents.android.messageminder.model.Message2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *	Custom class designed to handle some particularities of the hierarchy set up through the Message,
 *	Attachment and Attribute classes when handling RCS messages.
 */
public final class DelegatingMessage extends Message2 {
	/**
	 * The wrapped message, fixed at construction, and the source of every value except the two
	 * lists below.
	 */
	private final Message2 delegate;
	/**
	 * Wrapper-owned attachment list; it stays null until getAttachments first creates it and is
	 * never filled from the delegate here.
	 */
	private ArrayList attachments;
	/**
	 * Wrapper-owned attribute list, either set through setThreadProperties or created empty by
	 * getAttributes; the raw type accepts any ArrayList.
	 */
	private ArrayList threadProperties;

	public DelegatingMessage(Message2 delegate) {
		this.delegate = delegate;
	}
	
	/**
	 * Returns the delegate's attachments, unlike getAttachments, which returns the wrapper's own
	 * list.
	 */
	public List<Attachment> getAttachmentList() {
		return delegate.getAttachments();
	}

	/**
	 * Reads the delegate's attributes, not the stored field; after setThreadProperties(x), this
	 * still returns the delegate's list while getAttributes returns x.
	 */
	public List<Attribute2> getThreadProperties() {
		return delegate.getAttributes();
	}

	/**
	 * Replaces the list that getAttributes returns; passing null makes the next getAttributes call
	 * create a fresh empty list.
	 */
	public void setThreadProperties(ArrayList threadProperties) {
		this.threadProperties = threadProperties;
	}
	
	public Message2 getDelegate() {
		return this.delegate;
	}

	@Override
	public List<Attachment> getAttachments() {
		// Created lazily and kept, so repeated calls return the same list and callers can add
		// attachments to it in place.
		if (null == attachments) {
			attachments = new ArrayList<Attachment>();
		}
		return attachments;
	}

	@Override
	public List<Attribute2> getAttributes() {
		// Same lazy creation, so additions made through getAttributes().add, as RcsThreadStore
		// does, accumulate on this one list.
		if (threadProperties == null) {
			this.threadProperties = new ArrayList<Attribute2>();
		}
		return this.threadProperties;
	}

	@Override
	public String getBody() {
		return delegate.getBody();
	}

	@Override
	public void setBody(String body) {
		// Writes through to the delegate, so the new body is also visible via getDelegate().
		delegate.setBody(body);
	}

	@Override
	public String getCorrelationId() {
		return delegate.getCorrelationId();
	}

	@Override
	public String getDeviceId() {
		return delegate.getDeviceId();
	}

	@Override
	public String getDirection() {
		return delegate.getDirection();
	}

	@Override
	public void setDirection(String direction) {
		throw null;
	}

	@Override
	public Long getDuration() {
		return delegate.getDuration();
	}

	@Override
	public void setDuration(Long duration) {
		throw null;
	}

	@Override
	public String getId() {
		return delegate.getId();
	}

	@Override
	public void setId(String id) {
		delegate.setId(id);
	}

	@Override
	public String getLanguage() {
		return delegate.getLanguage();
	}

	@Override
	public List<Link2> getLinks() {
		return delegate.getLinks();
	}

	@Override
	public Date getReceived() {
		return delegate.getReceived();
	}

	@Override
	public void setReceived(Date received) {
		throw null;
	}

	@Override
	public List<String> getRecipients() {
		return delegate.getRecipients();
	}

	@Override
	public String getSender() {
		return delegate.getSender();
	}

	@Override
	public void setSender(String sender) {
		delegate.setSender(sender);
	}

	@Override
	public Date getSent() {
		return delegate.getSent();
	}

	@Override
	public void setSent(Date sent) {
		throw null;
	}

	@Override
	public long getLocalId() {
		return delegate.getLocalId();
	}

	@Override
	public void setLocalId(long localId) {
		delegate.setLocalId(localId);
	}

	@Override
	public String getStatus() {
		return delegate.getStatus();
	}

	@Override
	public String getSubType() {
		return delegate.getSubType();
	}

	@Override
	public void setSubType(String subType) {
		throw null;
	}

	@Override
	public String getTitle() {
		return delegate.getTitle();
	}

	@Override
	public void setTitle(String title) {
		throw null;
	}

	@Override
	public String getType() {
		return delegate.getType();
	}

	@Override
	public void setType(String type) {
		throw null;
	}
}

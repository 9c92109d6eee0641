package com.minonia.nab.vox.sync.engine.engineclient;

import com.minonia.nab.vox.sync.connector.contact.ContactItem;

/**
 * One item tracked by the sync engine. Every constructor except the no-argument one sets inFilter
 * to true, and sets status to 0 unless a status is passed in.
 */
public final class SyncItem {

  protected boolean inFilter;
  public int syncType;
  public String itemId;
  public String serverId;
  public long contentHash;
  protected ContactItem contact;
  protected long revision;
  protected long modificationDate;
  protected long accountId;
  protected int status;
  /** The item's display name. */
  public String name;
  /** The item's content, or the current chunk of it. */
  public byte[] data;
  /** The meta type of the content. */
  public String type;
  public String format;
  /** The size of the whole content when it is sent in chunks. */
  public long totalSize;
  /** True while more chunks of the content follow. */
  public boolean moreData;
  /** The content's size before encoding, in bytes. */
  public long originalSize;
  /** The client id of the item's parent, empty or null when it has none. */
  public String parentId;
  /** Set to 1 when the item could not be read for sending. */
  public int syncStatus;

  /**
   * status is stored as given. contact stays null.
   */
  public SyncItem(String itemId, String serverId, int status, long contentHash) {
    this.itemId = itemId;
    this.serverId = serverId;
    this.contentHash = contentHash;
    inFilter = true;
    this.status = status;
  }

  public SyncItem(String itemId, String serverId, long contentHash) {
    this.itemId = itemId;
    this.serverId = serverId;
    this.contentHash = contentHash;
    inFilter = true;
    status = 0;
  }

  /**
   * serverId and contentHash are not set here, so they stay null and 0.
   */
  public SyncItem(final String itemId, final ContactItem contact) {
    this.itemId = itemId;
    inFilter = true;
    this.contact = contact;
    status = 0;
  }

  public SyncItem(String itemId, long contentHash) {
    this.itemId = itemId;
    modificationDate = 0L;
    this.contentHash = contentHash;
    inFilter = true;
    status = 0;
  }

  /**
   * Leaves every field at its default, so inFilter is false here, unlike in the other
   * constructors.
   */
  public SyncItem() {}

  /**
   * Boxes the primitive, so the result is never null. An account that was never set reads as 0.
   */
  public final Long getAccountId() {
    return accountId;
  }

  public final Object getContact() {
    return contact;
  }

  public final void setAccountId(long accountId) {
    this.accountId = accountId;
  }

  public final void clearContact() {
    contact = null;
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("[id = ");
    sb.append(itemId);
    sb.append(" - serverId = ");
    sb.append(serverId);
    sb.append(" - modificationDate = ");
    sb.append(modificationDate);
    sb.append(" - accountId = ");
    sb.append(accountId);
    sb.append(" - inFilter = ");
    sb.append(inFilter);
    sb.append(" - hashcode = ");
    sb.append(contentHash);
    sb.append(" - status = ");
    sb.append(status);
    sb.append("]");
    return sb.toString();
  }
}

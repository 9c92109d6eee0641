package com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req;

/**
 * The metadata of a file to create in the vault: the request item's name, parent path, repository,
 * dates, content type and attributes, with the content tokens of content already uploaded.
 */
public class FileRequestItemMetadata extends FileRequestItem {
}

/*
 * Binds to a folder root element and reuses FileNode's fields and accessors unchanged.
 */
package com.minonia.mobilecomponents.android.dvapi.model.trash;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode;

@JacksonXmlRootElement(localName = "folder")
public class FolderNode  extends FileNode {
}

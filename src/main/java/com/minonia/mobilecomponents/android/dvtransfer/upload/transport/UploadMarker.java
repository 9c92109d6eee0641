/*
 * Declares no members, so implementing it only adds this type to a class.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.transport;

public interface UploadMarker
{
}

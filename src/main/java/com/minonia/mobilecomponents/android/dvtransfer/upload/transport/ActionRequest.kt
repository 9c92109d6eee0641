/*
 * Declares five plain constants naming action requests, with no data or behavior.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.transport

enum class ActionRequest {
  PAUSE_RESUME,
  PUT_ITEM,
  CANCEL_ITEM,
  CANCEL_BACKUP,
  CANCEL_ALL
}

/*
 * The stages an upload can be in, including waiting for another batch.
 */
package com.elsadex.libs.spa.models;

public enum FFUploadPhase {
    NOT_STARTED,
    IN_PROGRESS,
    READY_FOR_NEXT_BATCH,
    COMPLETE
}

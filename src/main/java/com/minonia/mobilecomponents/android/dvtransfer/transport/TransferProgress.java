/*
 * Accumulates counters for one transfer session and turns them into a remaining-time estimate.
 * reset sets startTime to the current clock, so it must open each session before updateEstimate is
 * called. The add methods grow session totals that updateEstimate combines with per-call figures
 * the caller passes in, throttling itself so a positive estimate is recomputed at most every four
 * seconds.
 */
package com.minonia.mobilecomponents.android.dvtransfer.transport;

import android.annotation.SuppressLint;

import com.minonia.android.util.Logger2;

public final class TransferProgress {

	private long existingCallTime;
	/**
	 * A value of -1 in remainingTime, totalEstimate or elapsedTime means not yet estimated;
	 * toString prints N/A while any of them is -1.
	 */
	private long remainingTime = -1;
	private long lastEstimateTime;
	private long totalEstimate = -1;
	private long realTransferTime;
	private long elapsedTime = -1;
	private long startTime = -1;
	private long idleTime;
	private long uploadedBytes;
	private long fileSize;

	public final void addExistingCallTime(long millis) {
		existingCallTime += millis;
	}

	public final void addUploadedBytes(long length) {
		uploadedBytes += length;
	}

	/** Adds the size of a file finished in this session to the session's total. */
	public final void addFileSize(long size) {
		fileSize += size;
	}

	public final void addIdleTime(long millis) {
		idleTime += millis;
	}

	public final void addRealTransferTime(long millis) {
		realTransferTime += millis;
	}

	public final long getRemainingTime() {
		return remainingTime;
	}

	public final boolean isEstimateValid() {
		// Needs at least one whole elapsed second and a non-negative remaining time, so under a
		// second after reset (elapsed 0) the estimate counts as invalid.
		return 0L < elapsedTime && 0L <= remainingTime;
	}

	public final void reset() {
		lastEstimateTime = 0L;
		totalEstimate = -1L;
		elapsedTime = -1L;
		remainingTime = -1L;
		existingCallTime = 0L;
		realTransferTime = 0L;
		idleTime = 0L;
		uploadedBytes = 0L;
		fileSize = 0L;
		startTime = System.currentTimeMillis();
	}

    public final void updateEstimate(Logger2 logger, int numberConcurrentChunks, int overallTotal, long processedFromTotalCurrentCall, long processedFromTotalWholeMedia, long totalMediaSize, long currentRealTransferTime) {
        // Re-estimate at most every 4 seconds once an estimate exists
        final long currentTime = System.currentTimeMillis();
        // A remaining time of 0 or -1 bypasses the throttle, so a finished or missing estimate is
        // recomputed on every call.
        if (4000L > currentTime - lastEstimateTime && 0L < remainingTime) {
            return;
        }

        // Seconds since the session started
        elapsedTime = (currentTime - startTime) / 1000L;
        // A negative elapsed value, from a clock earlier than startTime, is clamped to the -1
        // not-estimated marker.
        if (-1L >= elapsedTime) {
            elapsedTime = -1L;
        }

        // Real total transfer time on network
        final long transferTime = currentRealTransferTime + realTransferTime;
        final long nrpTime = existingCallTime;

        if (0L < transferTime) {
            // Example: 1,000,000 bytes over a transferTime of 2,000 gives a rate of 500; with
            // 3,000,000 bytes uncompleted the first term is 6,000, and existingCallTime 8,000 with
            // 4 chunks and overallTotal 10 adds 8,000 / 4,000 × 6 = 12, giving 6,012.
            final double bytesPerSec = (this.uploadedBytes + processedFromTotalCurrentCall) / ((double) (transferTime));
            final long remainingSize = totalMediaSize - processedFromTotalWholeMedia;
            // Bytes already processed in the current call are subtracted from what remains of the
            // whole media.
            final long sizeUncompleted = remainingSize - processedFromTotalCurrentCall;
            remainingTime = (long) (sizeUncompleted / bytesPerSec) +
                            (long) (((double) nrpTime / ((numberConcurrentChunks > 0 ? numberConcurrentChunks : 1) * 1000)) * (overallTotal - numberConcurrentChunks));
            if (logger != null) {
                logger.debug("SessionTransferData", "getSessionUploadData, bytesPerSec: %.2f, remainingSize: %d, uploadedCurrentFileSize: %d, realUploadedSize: %d", bytesPerSec, remainingSize, processedFromTotalCurrentCall, this.uploadedBytes);
            }
        } else {
            // With no measured transfer time, the figure is existingCallTime over chunks × 1000,
            // and the assumed rate is 409600 divided by it, clamped to 221184..1048576; a figure
            // of 0 gives 1048576, and a figure of 1 gives 409600, so 4,096,000 bytes left give 10
            // plus the figure times the chunks remaining.
            final double bytesPerSec = (double) nrpTime / (numberConcurrentChunks * 1000);
            remainingTime = (long) ((totalMediaSize - processedFromTotalWholeMedia - processedFromTotalCurrentCall) /
                                    (Math.max(Math.min(409600.0 / bytesPerSec, 1048576.0), 221184.0))) +
                            (long) (bytesPerSec * (overallTotal - numberConcurrentChunks));
        }

        totalEstimate = elapsedTime + remainingTime;
        // The throttle time is stamped only after a full estimate, so the four seconds count from
        // the last computed one.
        lastEstimateTime = currentTime;
        if (logger != null) {
            logger.debug("SessionTransferData", "SessionTransferData, %s", toString());
        }
    }

	@SuppressLint("DefaultLocale")
	@Override
	public final String toString() {
		final String estimateString;
		if (-1L == totalEstimate || -1L == elapsedTime || -1L == remainingTime) {
			estimateString = "N/A";
		} else {
			estimateString = String.format("remainingTime: %ds, elapsedTime: %ds, totalEstimate: %ds, existingCallTime: %ds, realTransferTime: %ds, idleTime: %ds", remainingTime, elapsedTime, totalEstimate, existingCallTime / 1000L, realTransferTime, idleTime);
		}
		return estimateString;
	}

}

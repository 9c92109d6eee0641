package com.minonia.android.common.service

/**
 * The known service types implemented.
 *
 */
enum class ServiceType {
    /**
     * Each constant names one kind of service; the set is fixed at these three.
     */
    DATA_SYNC,

    MEDIA_PLAYBACK,

    MEDIA_PROJECTION
}

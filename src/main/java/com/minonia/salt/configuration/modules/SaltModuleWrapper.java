/*
 * Serializable source of NetworkMarker tasks, each built from an access token for audio, preview,
 * thumbnail or MPEG-4 video, plus the BasicConfiguration.
 */
package com.minonia.salt.configuration.modules;

import com.minonia.android.network.interfaces.NetworkMarker;

import java.io.Serializable;

public interface SaltModuleWrapper extends Serializable {

	NetworkMarker getAudioNetworkTask(final String accessToken);

	NetworkMarker getPreviewNetworkTask(final String accessToken);

	NetworkMarker getThumbnailNetworkTask(final String accessToken);

	NetworkMarker getVideoMpeg4NetworkTask(final String accessToken);

	BasicConfiguration getBasicConfiguration();

}

/*
 * Contract for a media source that creates a sample buffer, fills it with the next sample and its
 * BufferInfo or hands raw bytes to a callback, reports its MediaFormat and can be released.
 */
package ly.img.android.pesdk.backend.decoder;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface MediaDecoder {

  ByteBuffer createSampleBuffer();

  void pullNextSampleData(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo);

  boolean pullNextRawData(Function2<? super MediaCodec.BufferInfo, ? super byte[], Unit> readyCallback);

  MediaFormat streamingFormat();

  void release();
}

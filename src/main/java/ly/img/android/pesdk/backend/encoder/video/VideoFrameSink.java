/*
 * Declares no methods, so any class can implement it as a marker type.
 */
package ly.img.android.pesdk.backend.encoder.video;

public interface VideoFrameSink {
}

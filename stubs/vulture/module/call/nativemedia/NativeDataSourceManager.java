/*
 * Stands for the native media engine's data-source bridge (the engine is not rebuilt). Captured
 * audio, video and content frames are taken and dropped, as no call carries media; no stream has
 * audio to play or peak meters to report. Mixing two PCM blocks is plain arithmetic and is done
 * for real.
 */
package vulture.module.call.nativemedia;

import android.content.res.AssetManager;

public class NativeDataSourceManager {

    private NativeDataSourceManager() {
    }

    public static void putAudioData2(String sourceId, int sourceKey, byte[] data, int length, int sampleRate, long timestamp) {
    }

    public static void putLoopbackData(String sourceId, byte[] data, int length, int sampleRate, long timestamp) {
    }

    public static void putVideoDataPretreatment(String sourceId, byte[] data, int length, int width, int height,
            int rotation, boolean mirror) {
    }

    public static void putContentData2(String sourceId, byte[] data, int format, int width, int height, int srcStride,
            int dstStride, int rotation, boolean mirror) {
    }

    /**
     * False: no stream has audio to give, so the player plays silence.
     */
    public static boolean getAudioData(String sourceId, int sourceKey, byte[] buffer, int length, int sampleRate) {
        return false;
    }

    /**
     * Adds the 16-bit little-endian samples of other into target, clipped to the sample range.
     */
    public static void mixAudioBuffer(byte[] target, byte[] other, int length) {
        for (int i = 0; i + 1 < length; i += 2) {
            int sum = (short) ((target[i] & 0xff) | (target[i + 1] << 8)) + (short) ((other[i] & 0xff) | (other[i + 1] << 8));
            sum = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, sum));
            target[i] = (byte) sum;
            target[i + 1] = (byte) (sum >> 8);
        }
    }

    /**
     * "" (no meters): no stream is playing.
     */
    public static String getAudioPeakMeters(String sourceId, int sourceKey) {
        return "";
    }

    public static void setVideoEffect(String type, int level) {
    }

    public static void setVideoEffectLut(AssetManager assets) {
    }

    public static void setVirtualBgMode(int mode, String imgPath, int width, int height) {
    }

    public static void setVirtualBgCallback(Object callback, boolean enabled) {
    }
}

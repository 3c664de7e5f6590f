// Stand-in for ExoPlayer (com.google.android.exoplayer2.mediacodec.MediaCodecUtil): the codec lookup, of
// which the app only checks for its query failure (MediaCodecUtil.DecoderQueryException). The
// stand-in queries no codecs, so it never raises one.
package com.google.android.exoplayer2.mediacodec;

public final class MediaCodecUtil {

    private MediaCodecUtil() {
    }

    public static class DecoderQueryException extends Exception {
    }
}

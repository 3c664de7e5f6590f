// Stand-in for ExoPlayer (com.google.android.exoplayer2.mediacodec.MediaCodecRenderer): the codec
// renderer, of which the app only checks for its decoder-initialisation failure
// (MediaCodecRenderer.DecoderInitializationException). The stand-in opens no decoder, so it never
// raises one.
package com.google.android.exoplayer2.mediacodec;

public abstract class MediaCodecRenderer {

    private MediaCodecRenderer() {
    }

    /** A decoder could not be initialised: a MIME type, whether a secure decoder was needed, the decoder's name. */
    public static class DecoderInitializationException extends Exception {
        public String mimeType;
        public boolean secureDecoderRequired;
        public String decoderName;
    }
}

// Stand-in for ExoPlayer (com.google.android.exoplayer2.Format): a track's description. Only what
// the stand-in reads is kept (sample MIME type, language).
package com.google.android.exoplayer2;

public final class Format {

    public final String sampleMimeType;
    public final String language;

    Format(String sampleMimeType, String language) {
        this.sampleMimeType = sampleMimeType;
        this.language = language;
    }

    /** A text (subtitle) format. */
    public static Format createTextSampleFormat(String id, String sampleMimeType, String codecs, int bitrate,
                           int selectionFlags, String language, Object drmInitData,
                           long subsampleOffsetUs) {
        return new Format(sampleMimeType, language);
    }

    @Override
    public String toString() {
        StringBuilder label = new StringBuilder(sampleMimeType == null ? "unknown" : sampleMimeType);
        if (language != null) {
            label.append(", ").append(language);
        }
        return label.toString();
    }
}

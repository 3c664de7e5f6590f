// Stand-in for ExoPlayer (com.google.android.exoplayer2.ExoPlaybackException): the playback exception.
// Field type is 0 source, 1 renderer (the stand-in raises only source failures);
// getSourceException() / getRendererException() hand back the cause.
package com.google.android.exoplayer2;

import java.io.IOException;

public final class ExoPlaybackException extends Exception {

    public final int type = 0;

    /** A failure while loading media; the message is the cause's own (never null). */
    ExoPlaybackException(IOException cause) {
        super(cause.getMessage() != null ? cause.getMessage() : cause.toString(), cause);
    }

    /** The source failure (type 0). */
    public IOException getSourceException() {
        return (IOException) getCause();
    }

    /** The renderer failure (type 1). */
    public Exception getRendererException() {
        return (Exception) getCause();
    }
}

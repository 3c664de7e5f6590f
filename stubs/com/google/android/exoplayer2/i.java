// Stand-in for ExoPlayer (com.google.android.exoplayer2): the playback exception, under the name the
// app calls (i). Field a is its type (0 source, 1 renderer; the stand-in raises only source
// failures); e() / d() hand back the cause.
package com.google.android.exoplayer2;

import java.io.IOException;

public final class i extends Exception {

    public final int a = 0;

    /** A failure while loading media; the message is the cause's own (never null). */
    i(IOException cause) {
        super(cause.getMessage() != null ? cause.getMessage() : cause.toString(), cause);
    }

    /** The source failure (type 0). */
    public IOException e() {
        return (IOException) getCause();
    }

    /** The renderer failure (type 1). */
    public Exception d() {
        return (Exception) getCause();
    }
}

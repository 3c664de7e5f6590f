// Stand-in for ExoPlayer (com.google.android.exoplayer2): the playback exception, under the name the
// app calls (i). Field a is its type (0 source, 1 renderer); e() / d() hand back the cause.
package com.google.android.exoplayer2;

import java.io.IOException;

public final class i extends Exception {

    static final int TYPE_SOURCE = 0;
    static final int TYPE_RENDERER = 1;

    public final int a;

    private i(int type, Exception cause) {
        super(cause.getMessage() != null ? cause.getMessage() : cause.toString(), cause);
        this.a = type;
    }

    /** A failure while loading media; the message is the cause's own (never null). */
    static i source(IOException cause) {
        return new i(TYPE_SOURCE, cause);
    }

    /** The source failure (only for type 0). */
    public IOException e() {
        if (a != TYPE_SOURCE) {
            throw new IllegalStateException();
        }
        return (IOException) getCause();
    }

    /** The renderer failure (only for type 1). */
    public Exception d() {
        if (a != TYPE_RENDERER) {
            throw new IllegalStateException();
        }
        return (Exception) getCause();
    }
}

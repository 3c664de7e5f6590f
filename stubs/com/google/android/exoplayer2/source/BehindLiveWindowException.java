// Stand-in for ExoPlayer (com.google.android.exoplayer2.source.BehindLiveWindowException): the
// "behind the live window" failure the app looks for in a source error's causes. The stand-in plays
// no live streams, so it never raises it.
package com.google.android.exoplayer2.source;

import java.io.IOException;

public final class BehindLiveWindowException extends IOException {
}

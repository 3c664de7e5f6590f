// Stand-in for ExoPlayer's player (com.google.android.exoplayer2.SimpleExoPlayer). It decodes and
// draws nothing. prepare(...) fetches the source's URL(s) with plain HttpURLConnection
// GET requests on a background thread and reports to its listeners, on the main looper: buffering,
// then on HTTP 200 the tracks and ready, or else onPlayerError with an exception whose message ends
// in the HTTP response code. It keeps play-when-ready, the window index and the position (seekTo
// sets them; nothing advances them). stop() stops loading, release() releases the player.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {

    private static final int STATE_IDLE = 1;
    private static final int STATE_BUFFERING = 2;
    private static final int STATE_READY = 3;

    /** Renderer track types: video, audio, text. */
    private static final int[] RENDERER_TYPES = {2, 1, 3};

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final DefaultTrackSelector trackSelector;
    private final List<Player.DefaultEventListener> listeners = new CopyOnWriteArrayList<>();

    private boolean playWhenReady;
    private int windowIndex;
    private long position;
    private int playbackState = STATE_IDLE;
    private boolean released;

    /** Counts prepares and stops; a load whose number is no longer current reports nothing. */
    private volatile int loadNumber;
    private volatile HttpURLConnection openConnection;

    SimpleExoPlayer(Context context, DefaultRenderersFactory renderersFactory, DefaultTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    /** Adds a listener. */
    public void addListener(Player.DefaultEventListener listener) {
        listeners.add(listener);
    }

    /** Adds a listener for analytics (the event logger). */
    public void addAnalyticsListener(Player.DefaultEventListener listener) {
        listeners.add(listener);
    }

    /** Prepares the player: fetches the source's URLs and reports what comes of it. */
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        if (released) {
            return;
        }
        cancelLoad();
        if (resetPosition) {
            windowIndex = 0;
            position = 0;
        }
        final int number = loadNumber;
        final List<MediaSource.Load> loads = new ArrayList<>();
        mediaSource.addLoads(loads);
        playbackState = STATE_BUFFERING;
        post(number, this::reportState);
        Thread loader = new Thread(() -> load(number, loads), "SimpleExoPlayer-loader");
        loader.setDaemon(true);
        loader.start();
    }

    public void seekTo(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        this.position = positionMs;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    public long getContentPosition() {
        return position;
    }

    /** Stops: the load in progress is abandoned and the player is idle. */
    public void stop() {
        cancelLoad();
        playbackState = STATE_IDLE;
    }

    /** Releases the player: it stops and reports nothing more. */
    public void release() {
        stop();
        released = true;
        listeners.clear();
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void cancelLoad() {
        loadNumber++;
        HttpURLConnection connection = openConnection;
        if (connection != null) {
            connection.disconnect();
        }
    }

    private void load(int number, List<MediaSource.Load> loads) {
        Format mediaFormat = null;
        List<Format> textFormats = new ArrayList<>();
        for (MediaSource.Load load : loads) {
            String contentType;
            try {
                contentType = fetch(number, load);
            } catch (IOException e) {
                final ExoPlaybackException error = new ExoPlaybackException(e);
                post(number, () -> {
                    playbackState = STATE_IDLE;
                    for (Player.DefaultEventListener listener : listeners) {
                        listener.onPlayerError(error);
                    }
                });
                return;
            }
            if (number != loadNumber) {
                return;
            }
            if (load.format != null) {
                textFormats.add(load.format);
            } else {
                mediaFormat = new Format(mimeType(contentType), null);
            }
        }
        TrackGroupArray video = mediaFormat == null ? new TrackGroupArray() : new TrackGroupArray(mediaFormat);
        TrackGroupArray text = new TrackGroupArray(textFormats.toArray(new Format[0]));
        List<Format> all = new ArrayList<>();
        if (mediaFormat != null) {
            all.add(mediaFormat);
        }
        all.addAll(textFormats);
        final Format[] allFormats = all.toArray(new Format[0]);
        final com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo info =
                new com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo(RENDERER_TYPES,
                        new TrackGroupArray[]{video, new TrackGroupArray(), text});
        post(number, () -> {
            trackSelector.onTracksKnown(info);
            TrackGroupArray trackGroups = new TrackGroupArray(allFormats);
            TrackSelectionArray trackSelections = new TrackSelectionArray(allFormats);
            for (Player.DefaultEventListener listener : listeners) {
                listener.onTracksChanged(trackGroups, trackSelections);
            }
            playbackState = STATE_READY;
            reportState();
        });
    }

    /** GETs the URI and reads its body; returns its content type. */
    private String fetch(int number, MediaSource.Load load) throws IOException {
        HttpURLConnection connection;
        try {
            connection = load.factory.openConnection(load.uri);
        } catch (IOException e) {
            throw new IOException("Unable to connect to " + load.uri, e);
        }
        openConnection = connection;
        try {
            int code = connection.getResponseCode();
            if (code != 200) {
                throw new IOException("Response code: " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                while (number == loadNumber && in.read(buffer) != -1) {
                    // the media is only fetched, not decoded
                }
            }
            return connection.getContentType();
        } finally {
            openConnection = null;
            connection.disconnect();
        }
    }

    private static String mimeType(String contentType) {
        if (contentType == null) {
            return null;
        }
        int semicolon = contentType.indexOf(';');
        return (semicolon < 0 ? contentType : contentType.substring(0, semicolon)).trim();
    }

    private void reportState() {
        for (Player.DefaultEventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    /** Runs the report on the main looper, unless the load has been superseded or the player released. */
    private void post(int number, Runnable report) {
        mainHandler.post(() -> {
            if (!released && number == loadNumber) {
                report.run();
            }
        });
    }
}

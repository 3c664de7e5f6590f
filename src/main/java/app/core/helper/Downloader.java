/*
 * Builds one DownloadManager request per call and keeps only the newest download's id, so the
 * completion receiver can tell when that download ends. The receiver is registered on the first
 * download and stays registered until unregister is called with a context. The id, the registered
 * flag and the receiver are per instance, so each Downloader tracks only the downloads it enqueued
 * itself.
 */
package app.core.helper;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import com.sysabex.onlinesmuviesfree.MovieDetailActivity;
import com.sysabex.onlinesmuviesfree.uonirinvuvvog;

import core.data.callback.Dispatcher;

/**
 * Hands resolved links to Android's DownloadManager (file in Downloads, named after the film) and
 * tells the user when a download it started has finished. download() registers this Downloader's
 * completion receiver once and sets MovieDetailActivity.regis, so the screen unregisters it when it
 * goes.
 */
public class Downloader {

    private final Context context;
    private final DownloadManager manager;
    private Dispatcher.Listener listener;
    private long lastId = -1;
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // The fallback -2 can never equal lastId (-1 before any download, a real id after), so
            // a broadcast with no id shows nothing.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -2) == lastId) {
                Toast.makeText(c, "Download finished", Toast.LENGTH_SHORT).show();
            }
        }
    };

    public Downloader(Context context) {
        this.context = context;
        this.manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public void setListener(Dispatcher.Listener listener) {
        this.listener = listener;
    }

    /**
     * Enqueues link (with its cookie and the player's user agent) under title.
     */
    public void download(LinkItem link, String title) {
        String name = LinkFetcher.fileName(link.getUrl());
        // The extension comes from the URL's file name with its query removed: ".../video.mkv?t=1"
        // gives ".mkv", and a name without a dot gives ".mp4".
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".mp4";
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(link.getUrl()))
                .setTitle(title)
                .setDescription(link.getLabel())
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                        title.replaceAll("[\\\\/:*?\"<>|]", "_") + " " + link.getLabel()
                                + (link.getLabel().endsWith(ext) ? "" : ext))
                .addRequestHeader("User-Agent", uonirinvuvvog.firefoxUserAgent);
        if (link.getCookie() != null) {
            request.addRequestHeader("Cookie", link.getCookie());
        }
        // Each call overwrites lastId, so when several downloads overlap only the newest one's
        // completion shows the toast.
        lastId = manager.enqueue(request);
        if (!registered) {
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Android 13 and later require the exported flag when registering a receiver at
                // runtime.
                context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
            registered = true;
            MovieDetailActivity.regis = true;
        }
    }

    public void unregister(Context context) {
        if (registered) {
            // The flag is cleared first, so a repeated call does not unregister the receiver
            // twice. The next download then registers it again.
            registered = false;
            context.unregisterReceiver(receiver);
        }
    }
}

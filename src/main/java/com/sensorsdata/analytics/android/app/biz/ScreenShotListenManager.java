/*
 * Reports new screenshots by watching the media store's external images for changes. startListen
 * first drops any earlier registration, then registers one static observer that remembers its
 * start time in seconds and the paths it has already reported. On each change, handleChange
 * queries the images added since that start, newest first. It passes the newest path to the
 * listener only if the path contains the keyword, a listener is set and the path was not reported
 * before.
 */
package com.sensorsdata.analytics.android.app.biz;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Watches the media store for new screenshots and hands their path to the listener.
 */
public class ScreenShotListenManager {

    private static final Uri IMAGES_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    /**
     * The single DATA column holds the file path, which is why handleChange reads column 0.
     */
    private static final String[] PROJECTION = {MediaStore.Images.ImageColumns.DATA};
    /**
     * Compared against the lower-cased path, so any letter case matches.
     */
    private static final String SCREENSHOT_KEYWORD = "screenshot";

    /**
     * Static, so that stopListen on any instance stops what startListen registered.
     */
    private static ContentObserver observer;

    private final Context context;
    private OnScreenShotListener listener;

    private ScreenShotListenManager(Context context) {
        // Keeps the application context, since the static observer and this manager can outlive
        // the calling screen.
        this.context = context.getApplicationContext();
    }

    public static ScreenShotListenManager newInstance(Context context) {
        return new ScreenShotListenManager(context);
    }

    public void setListener(OnScreenShotListener listener) {
        this.listener = listener;
    }

    public void startListen() {
        stopListen();
        // DATE_ADDED is in seconds.
        final long startSeconds = System.currentTimeMillis() / 1000;
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            private final Set<String> handledPaths = new HashSet<>();

            @Override
            public void onChange(boolean selfChange) {
                handleChange(startSeconds, handledPaths);
            }
        };
        // Passing true also reports changes on the URIs of single images below IMAGES_URI.
        context.getContentResolver().registerContentObserver(IMAGES_URI, true, observer);
    }

    public void stopListen() {
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }

    private void handleChange(long startSeconds, Set<String> handledPaths) {
        String selection = MediaStore.Images.ImageColumns.DATE_ADDED + " >= ?";
        String[] args = {String.valueOf(startSeconds)};
        String order = MediaStore.Images.ImageColumns.DATE_ADDED + " DESC";
        try (Cursor cursor = context.getContentResolver().query(IMAGES_URI, PROJECTION, selection, args, order)) {
            // Only the first row, the newest image, is looked at; older images added since the
            // start are ignored.
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            // The set is updated last, so a path is recorded only when it is delivered. With no
            // listener set, the path stays unrecorded and can still be reported on a later change.
            if (path != null && path.toLowerCase(Locale.ROOT).contains(SCREENSHOT_KEYWORD)
                    && listener != null && handledPaths.add(path)) {
                listener.onShot(path);
            }
        } catch (Exception e) {
            // Without the storage permission the query throws a SecurityException.
            e.printStackTrace();
        }
    }

    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }
}

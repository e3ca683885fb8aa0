// Stand-in for the PRDownloader library (not served by any registry here), in stubs/: only what the app calls.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;

/**
 * One download of url into dirPath/fileName, run on a background thread with HttpURLConnection.
 * The listeners are called on the main thread. A resumed download asks the server for the bytes
 * it lacks and starts over where the server sends the whole file.
 */
public class DownloadRequest {
    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;
    volatile Status status = Status.UNKNOWN;
    private volatile boolean pauseRequested;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        onPauseListener = listener;
        return this;
    }

    /**
     * Nothing here cancels a download, so this listener is never called.
     */
    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        // The listener passed in is dropped here, unlike PRDownloader, which keeps it and calls it
        // when a download is cancelled.
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /**
     * Starts the download. The id is the same for the same url, folder and file name.
     */
    public int start(OnDownloadListener listener) {
        onDownloadListener = listener;
        int downloadId = Objects.hash(url, dirPath, fileName);
        PRDownloader.requests.put(downloadId, this);
        run(false);
        return downloadId;
    }

    void pause() {
        pauseRequested = true;
    }

    void resume() {
        if (status == Status.PAUSED) {
            run(true);
        }
    }

    private void run(boolean resuming) {
        pauseRequested = false;
        status = Status.RUNNING;
        new Thread(() -> download(resuming)).start();
    }

    private void download(boolean resuming) {
        if (onStartOrResumeListener != null) {
            mainHandler.post(onStartOrResumeListener::onStartOrResume);
        }
        // The bytes go straight into the final file, so an unfinished download is visible under
        // its real name; PRDownloader instead writes to a temporary file and renames it once the
        // download completes.
        File file = new File(dirPath, fileName);
        HttpURLConnection connection = null;
        try {
            file.getParentFile().mkdirs();
            long done = resuming ? file.length() : 0;
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            boolean append = done > 0 && code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                done = 0;
            }
            long length = connection.getContentLengthLong();
            long total = length < 0 ? -1 : done + length;
            try (InputStream input = connection.getInputStream(); OutputStream output = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                    done += read;
                    if (total > 0 && onProgressListener != null) {
                        Progress progress = new Progress(done, total);
                        mainHandler.post(() -> onProgressListener.onProgress(progress));
                    }
                    if (pauseRequested) {
                        status = Status.PAUSED;
                        if (onPauseListener != null) {
                            mainHandler.post(onPauseListener::onPause);
                        }
                        return;
                    }
                }
            }
            status = Status.COMPLETED;
            mainHandler.post(onDownloadListener::onDownloadComplete);
        } catch (IOException e) {
            status = Status.FAILED;
            mainHandler.post(() -> onDownloadListener.onError(new Error(e.toString())));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

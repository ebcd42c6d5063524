/*
 * Runs custom-issue downloads on one background thread, fetching each file URL with OkHttp into
 * the path FilePathBuilder gives for its index. mDownloading names the issue that should be
 * running: startDownload sets it, stop clears it, and the worker loop ends after its current file
 * once it no longer matches. Listeners are the two handlers from setHandlers; they receive empty
 * messages and must read the state themselves, for instance the percentage from FileTools.
 */
package com.dorvavo.magclonerreader.downloaders.issuedownload;

import android.os.Handler;
import android.util.Log;

import com.dorvavo.magclonerreader.datamodel.custombuild.CustomIssue;
import com.dorvavo.magclonerreader.utils.FilePathBuilder;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Downloads a custom issue's files in the background, one after another.
 */
public class CustomIssueDownload {

    private static final String TAG = "CustomIssueDownload";

    private final OkHttpClient mClient;
    private final FilePathBuilder mFilePathBuilder;
    /**
     * One thread, so queued downloads run in the order started and never two at once.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Volatile because callers write these fields on their own threads while the worker reads them
     * between files.
     */
    private volatile CustomIssue mDownloading;
    private volatile Handler mProgressHandler;
    private volatile Handler mFinishHandler;

    @Inject
    public CustomIssueDownload(OkHttpClient client, FilePathBuilder filePathBuilder) {
        mClient = client;
        mFilePathBuilder = filePathBuilder;
    }

    public void setHandlers(Handler progressHandler, Handler finishHandler) {
        mProgressHandler = progressHandler;
        mFinishHandler = finishHandler;
    }

    public boolean checkIsDownloading(CustomIssue customIssue) {
        final CustomIssue downloading = mDownloading;
        // Compares ids, so a newer CustomIssue object for the same issue also counts as
        // downloading.
        return downloading != null && downloading.getId() == customIssue.getId();
    }

    /**
     * Fetches the files not yet on disk, or all of them when overwrite is set. The progress handler
     * hears of each file, the finish handler of the end.
     */
    public void startDownload(final CustomIssue customIssue, final boolean overwrite) {
        // Set before queueing, so a download already running for another issue sees the change,
        // ends after its current file, and lets this one start.
        mDownloading = customIssue;
        mExecutor.execute(() -> {
            final List<String> urls = customIssue.getFileUrls();
            try {
                // Identity check: a stop, or a start for any other CustomIssue object, ends the
                // loop before the next file.
                for (int i = 0; i < urls.size() && mDownloading == customIssue; i++) {
                    final File file = mFilePathBuilder.getCustomIssueFile(customIssue, i);
                    if (overwrite || !file.exists()) {
                        download(urls.get(i), file);
                    }
                    // Sent for skipped files too: with 20 URLs, 5 files present and overwrite
                    // false, 15 requests go out and 20 progress messages are sent.
                    send(mProgressHandler);
                }
            } catch (IOException e) {
                // A failed file ends the whole download; the files after it are not tried.
                Log.e(TAG, "Download of custom issue " + customIssue.getId() + " failed", e);
            }
            // Cleared only if no later start or stop has replaced it in the meantime.
            if (mDownloading == customIssue) {
                mDownloading = null;
            }
            // Sent after success, failure and stop alike.
            send(mFinishHandler);
        });
    }

    /**
     * Stops the download under way after the file it is on.
     */
    public void stop() {
        mDownloading = null;
    }

    private void download(String url, File file) throws IOException {
        try (Response response = mClient.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            // The file appears whole or not at all, so a partial one never counts as downloaded.
            final File part = new File(file.getPath() + ".part");
            // Creates the issue's folder, custom/<id>, on first use.
            file.getParentFile().mkdirs();
            try (BufferedSink sink = Okio.buffer(Okio.sink(part))) {
                sink.writeAll(response.body().source());
            }
            // The loop treats a failed rename like a failed request.
            if (!part.renameTo(file)) {
                throw new IOException("Could not write " + file);
            }
        }
    }

    private static void send(Handler handler) {
        // Null when no screen is attached, for example after doUnbindService; the message is then
        // dropped.
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }
}

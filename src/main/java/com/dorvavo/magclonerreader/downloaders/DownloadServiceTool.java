/*
 * Binds a caller to IssueDownloadService through an in-process binder and, once connected, points
 * the service's CustomIssueDownload at the callback's progress and finish handlers before telling
 * the callback. mService stays null until onServiceConnected runs, which happens after bindService
 * returns, so callers must wait for onServiceConnected or check for null. Unbinding detaches the
 * handlers before the connection is released. Stopping goes through a start command, not the
 * binding.
 */
package com.dorvavo.magclonerreader.downloaders;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

/**
 * Binds a screen to IssueDownloadService and hands the screen's handlers to its downloads.
 */
public class DownloadServiceTool {

    private final DownloadServiceCallback mCallback;
    private IssueDownloadService mService;
    /**
     * Set from bindService's result, so a failed bind can be tried again; it stays true after an
     * unexpected disconnect, so doBindService does not bind again until doUnbindService has run.
     */
    private boolean mBound;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The cast holds only because the service runs in this process and returns its
            // LocalBinder.
            mService = ((IssueDownloadService.LocalBinder) binder).getService();
            if (mCallback != null) {
                // Handlers are replaced, not added, so the screen connected last is the one that
                // hears progress and the end.
                mService.getCustomIssueDownload().setHandlers(mCallback.getProgressHandler(), mCallback.getFinishHandler());
                mCallback.onServiceConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }
    };

    public DownloadServiceTool(DownloadServiceCallback callback) {
        mCallback = callback;
    }

    /**
     * The service once bound, else null; with bind set, binding starts when it has not yet.
     */
    public IssueDownloadService getService(Context context, boolean bind) {
        if (bind) {
            doBindService(context);
        }
        return mService;
    }

    public void doBindService(Context context) {
        if (!mBound) {
            // BIND_AUTO_CREATE creates the service if it is not running; the connection arrives
            // later on the main thread.
            mBound = context.bindService(new Intent(context, IssueDownloadService.class), mConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Unbinds; the screen's handlers hear no more of the downloads.
     */
    public void doUnbindService(Context context) {
        if (mBound) {
            if (mService != null && mCallback != null) {
                // Cleared first, so a download still running stops sending messages to this
                // screen's handlers.
                mService.getCustomIssueDownload().setHandlers(null, null);
            }
            context.unbindService(mConnection);
            mBound = false;
            mService = null;
        }
    }

    public void stopDownloads(Context context) {
        // Reaches the service through onStartCommand, which stops the download and the service,
        // whether or not this tool is bound.
        context.startService(new Intent(context, IssueDownloadService.class).setAction(IssueDownloadService.ACTION_STOP));
    }

    public interface DownloadServiceCallback {

        Handler getProgressHandler();

        Handler getFinishHandler();

        void onServiceConnected();
    }
}

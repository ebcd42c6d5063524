/*
 * A bound, in-process service that owns the injected CustomIssueDownload, so that a download
 * outlives the screens that bind to watch it. Clients get this instance through LocalBinder, and a
 * start intent carrying ACTION_STOP ends the current download and asks the service to stop.
 */
package com.dorvavo.magclonerreader.downloaders;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.magclonerreader.downloaders.issuedownload.CustomIssueDownload;

import javax.inject.Inject;

/**
 * Holds the issue downloads, so that they go on while screens come and go.
 */
public class IssueDownloadService extends Service {

    public static final String ACTION_STOP = "com.dorvavo.magclonerreader.action.STOP_DOWNLOADS";

    @Inject CustomIssueDownload mCustomIssueDownload;

    private final IBinder mBinder = new LocalBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        ((BaseApplication) getApplication()).getAppComponent().inject(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Any other intent, or a null one, changes nothing.
        if (intent != null && ACTION_STOP.equals(intent.getAction())) {
            mCustomIssueDownload.stop();
            stopSelf();
        }
        // START_NOT_STICKY: if the process is killed, the system does not restart the service on
        // its own.
        return START_NOT_STICKY;
    }

    public CustomIssueDownload getCustomIssueDownload() {
        return mCustomIssueDownload;
    }

    public class LocalBinder extends Binder {

        public IssueDownloadService getService() {
            return IssueDownloadService.this;
        }
    }
}

/*
 * Runs a confirm-then-logout flow for an MVP view. beginLogout checks connectivity and then asks
 * the view to show a confirmation dialog. A positive answer shows a loading dialog and sends a
 * logout request. On a successful response the account details are replaced with the response,
 * downloads are stopped and unbound, and DoLogout deletes downloaded content and resets the
 * last-read issue in the background; its completion clears bookmarks and finishes the view with
 * result code 3003. An error or an unsuccessful response hides the loading dialog, shows a server
 * error and is logged to the crash reporter.
 */
package com.dorvavo.magclonerbase.ui.shared.logout;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorvavo.base.firebase.CrashReporter;
import com.dorvavo.base.mvp.BasePresenter;
import com.dorvavo.base.mvp.BaseView;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.account.AccountData;
import com.dorvavo.magclonerbase.requests.AppRequests;
import com.dorvavo.magclonerreader.analytics.AnalyticsSuite;
import com.dorvavo.magclonerreader.databases.DBBookmarks;
import com.dorvavo.magclonerreader.databases.LocalIssueCache;
import com.dorvavo.magclonerreader.datamodel.v5.GetLogin;
import com.dorvavo.magclonerreader.downloaders.DownloadServiceTool;
import com.dorvavo.magclonerreader.utils.DeviceInfo;
import com.dorvavo.magclonerreader.utils.FileTools;
import com.dorvavo.magclonerreader.utils.MCLog;

import javax.inject.Inject;

public class LogoutPresenter extends BasePresenter<LogoutPresenter.View> {

    @Inject
    AccountData mAccountData;

    @Inject
    LocalIssueCache mLocalIssueCache;

    @Inject
    DBBookmarks mDBBookmarks;

    @Inject
    FileTools mFileTools;

    @Inject
    DeviceInfo mDeviceInfo;

    @Inject
    AppRequests mAppRequests;

    @Inject
    AnalyticsSuite mAnalytics;

    @Inject
    public LogoutPresenter() {
    }

    @Override
    public void init(View baseView) {
        super.init(baseView);
    }

    public void beginLogout(){

        // The connectivity check comes before the confirmation dialog, so an offline user only
        // sees the no-internet error and no request is attempted.
        if(!mDeviceInfo.isOnline()){
            mView.showDialog(R.string.dialog_error, R.string.dialog_no_internet);
            return;
        }

        mView.showDialog(R.string.dialog_logout, R.string.dialog_logout_message, R.string.yes, R.string.cancel, this::onLogoutDialogClick);

    }

    @Override
    protected void start() {

    }

    private void onLogoutDialogClick(DialogInterface dialog, int which) {

        // The dialog is dismissed for every button; only BUTTON_POSITIVE goes on to the request,
        // so cancel just closes it.
        dialog.dismiss();

        if (which == DialogInterface.BUTTON_POSITIVE) {

            mView.showLoadingDialog();

            mAnalytics.logEvent("Starting logout");
            mAppRequests.logoutGoogle(new Response.Listener<GetLogin>() {

                        @Override
                        public void onResponse(GetLogin getLogin) {

                            // All three must hold (a non-null response, a non-null value and the
                            // success flag), otherwise the error branch runs even though the
                            // request itself completed.
                            if(getLogin != null && getLogin.value != null && getLogin.success){
                                MCLog.v("GoogleSettingsFragment", "Logout response success");
                                mAccountData.setUserDetails(getLogin);
                                //Stop any downloads
                                DownloadServiceTool downloadservice = new DownloadServiceTool(null);
                                // Downloads are stopped and the service unbound before DoLogout
                                // starts deleting downloaded content.
                                downloadservice.stopDownloads(mView.getActivityContext());
                                downloadservice.doUnbindService(mView.getActivityContext());

                                // The callback runs from onPostExecute on the main thread; the
                                // loading dialog is always hidden, but bookmarks are cleared and
                                // the view finished only while the view still returns an activity
                                // context.
                                new DoLogout(mFileTools, mLocalIssueCache, () -> {
                                    mView.hideLoadingDialog();
                                    if (mView.getActivityContext() != null) {
                                        mDBBookmarks.open();
                                        mDBBookmarks.deleteAll();
                                        mDBBookmarks.close();
                                        mView.setResultAndFinish(3003);
                                    }
                                }).execute();

                            } else {
                                mView.hideLoadingDialog();
                                showServerError();
                                CrashReporter.log("Error logging out. GetLogin null or unsuccessful", new Throwable());
                            }

                        }
                        },
                        new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                mView.hideLoadingDialog();
                                showServerError();
                                CrashReporter.log("Error logging out", volleyError);
                            }
                        });

        }

    }

    private void showServerError() {
        mView.showDialog(R.string.dialog_error, R.string.dialog_error_no_server);
    }

    /**
     * Deletes downloaded content and resets the last-read issue off the main thread, then reports
     * back through OnLogout; being a static nested class it holds no implicit presenter reference,
     * only the collaborators it is given.
     */
    private static class DoLogout extends AsyncTask<Void, Void, Void> {

        private final FileTools mFileTools;
        private final OnLogout mOnLogout;
        private final LocalIssueCache mLocalIssueCache;

        DoLogout(FileTools fileTools, LocalIssueCache localIssueCache, OnLogout onLogout) {
            mFileTools = fileTools;
            mLocalIssueCache = localIssueCache;
            mOnLogout = onLogout;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Content is deleted before the last-read issue is reset, and both finish before the
            // completion callback fires.
            mFileTools.deleteAllDownloadedContent();
            mLocalIssueCache.resetLastReadIssue();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A null callback is allowed; the background cleanup still runs.
            if (mOnLogout != null) {
                mOnLogout.onLogoutComplete();
            }
        }

    }

    private interface OnLogout {

        void onLogoutComplete();

    }

    /**
     * Adds setResultAndFinish to BaseView, which the presenter calls with 3003 once logout has
     * completed.
     */
    public interface View extends BaseView {

        void setResultAndFinish(int resultCode);

    }

}

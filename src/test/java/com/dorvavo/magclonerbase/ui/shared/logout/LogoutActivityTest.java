/*
 * Covers the logout flow against the inherited server: a confirmation dialog, then a server call,
 * then wiping local content. Before each test the user gets one downloaded file, a last-read issue
 * in the issue cache and a bookmark row, so each test can check whether they were removed. The
 * dialog helpers read or press the latest AlertDialog and idle the main looper so the click's work
 * is done. Tests cover being offline, cancelling, a successful logout and a server error.
 */
package com.dorvavo.magclonerbase.ui.shared.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dorvavo.StandInTest;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.account.AccountData;
import com.dorvavo.magclonerreader.databases.DBBookmarks;
import com.dorvavo.magclonerreader.databases.LocalIssueCache;
import com.dorvavo.magclonerreader.downloaders.IssueDownloadService;
import com.dorvavo.magclonerreader.downloaders.storage.StorageLocation;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class LogoutActivityTest extends StandInTest {

    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * Opened under the same preferences name that LocalIssueCache uses, so the test sees what the
     * app writes there.
     */
    private final SharedPreferences mIssueCache = mApp.getSharedPreferences(LocalIssueCache.PREFERENCES, Context.MODE_PRIVATE);
    private File mDownloaded;
    private SQLiteDatabase mBookmarks;

    @Before
    public void userHasDownloadsAndBookmarks() throws Exception {
        // The parent directories must exist before createNewFile, which would otherwise throw.
        mDownloaded = new File(new StorageLocation(mApp).getDownloadDir(), "custom/7/0");
        mDownloaded.getParentFile().mkdirs();
        mDownloaded.createNewFile();
        mIssueCache.edit().putInt(LocalIssueCache.KEY_LAST_READ_ISSUE, 7).commit();
        // Opening DBBookmarks first makes it create its database and table, so the raw INSERT
        // below has a table to write to.
        new DBBookmarks(mApp).open();
        // A second handle on the same database file stays open, so the row count can be read after
        // the activity has wiped it.
        mBookmarks = mApp.openOrCreateDatabase(DBBookmarks.DATABASE, Context.MODE_PRIVATE, null);
        mBookmarks.execSQL("INSERT INTO " + DBBookmarks.TABLE + " (issue_id, page) VALUES (7, 3)");
    }

    private static String dialogMessage() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    private static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling the main looper runs whatever the click posted before the test reads any state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void offlineShowsNoInternetAndSendsNothing() {
        // A null active network makes the activity find no connection.
        shadowOf(mApp.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(LogoutActivity.class).setup();

        // Connectivity is checked as the activity starts, so its first dialog is the no-internet
        // one and no request is made.
        assertEquals(mApp.getString(R.string.dialog_no_internet), dialogMessage());
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void cancelOnlyClosesTheConfirmation() {
        final LogoutActivity activity = Robolectric.buildActivity(LogoutActivity.class).setup().get();
        assertEquals(mApp.getString(R.string.dialog_logout_message), dialogMessage());
        answer(AlertDialog.BUTTON_NEGATIVE);

        // Negative only dismisses the dialog: the activity stays open and nothing is sent.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(activity.isFinishing());
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void yesLogsOutStopsDownloadsWipesContentAndFinishesWith3003() throws Exception {
        final LogoutActivity activity = Robolectric.buildActivity(LogoutActivity.class).setup().get();
        answer(AlertDialog.BUTTON_POSITIVE);
        // Waits for the finish and for the "Starting logout" entry in server.events together, so
        // neither check races the other.
        waitFor(() -> activity.isFinishing() && server.events.contains("Starting logout"));

        assertEquals(3003, shadowOf(activity).getResultCode());
        // Downloads are stopped by starting the download service with ACTION_STOP, which
        // getNextStartedService shows.
        assertEquals(IssueDownloadService.ACTION_STOP, shadowOf(mApp).getNextStartedService().getAction());
        assertFalse(mDownloaded.exists());
        assertFalse(mIssueCache.contains(LocalIssueCache.KEY_LAST_READ_ISSUE));
        assertEquals(0, DatabaseUtils.queryNumEntries(mBookmarks, DBBookmarks.TABLE));
        // The stored user guid is asserted still present, so the wipe does not reach AccountData's
        // preferences.
        assertNotNull(mApp.getSharedPreferences(AccountData.PREFERENCES, Context.MODE_PRIVATE).getString(AccountData.KEY_USER_GUID, null));
    }

    @Test
    public void serverErrorShowsItsDialogAndDeletesNothing() throws Exception {
        // Set before the activity starts, so that the logout call itself fails.
        server.failing = true;
        final LogoutActivity activity = Robolectric.buildActivity(LogoutActivity.class).setup().get();
        answer(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> dialogMessage().equals(mApp.getString(R.string.dialog_error_no_server)));

        assertTrue(mDownloaded.exists());
        assertEquals(1, DatabaseUtils.queryNumEntries(mBookmarks, DBBookmarks.TABLE));
        // On a server error the file and the bookmark row stay, and the activity remains open
        // behind the error dialog.
        assertFalse(activity.isFinishing());
    }
}

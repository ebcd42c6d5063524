/*
 * Drives the email notification settings screen against the inherited server. @Before opens it and
 * waits for the progress bar to go, which marks the end of the first load. Rows are reached
 * through row(), which lays out the RecyclerView at a fixed phone size so their view holders
 * exist. Tests check the header and setting rows, that a switch sends its setting and stays on,
 * that a refused change flips back, and that a failed load shows an error dialog.
 */
package com.dorvavo.magclonerbase.ui.activities.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.dorvavo.StandInTest;
import com.dorvavo.magclonerbase.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class NotificationCentreActivityTest extends StandInTest {

    private NotificationCentreActivity mActivity;

    @Before
    public void open() throws Exception {
        mActivity = Robolectric.buildActivity(NotificationCentreActivity.class).setup().get();
        waitFor(() -> mActivity.mProgressBar.getVisibility() == View.GONE);
    }

    private View row(int position) {
        // Measuring and laying out at 1080 by 1920 lets the RecyclerView bind its rows; without a
        // layout, findViewHolderForAdapterPosition returns null and reading itemView would throw.
        mActivity.mRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        mActivity.mRecyclerView.layout(0, 0, 1080, 1920);
        return mActivity.mRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private Switch switchOf(int position) {
        return row(position).findViewById(R.id.notification_setting_switch);
    }

    @Test
    public void listsTheSettingsUnderTheHeaderAndASwitchSetsItsSetting() throws Exception {
        assertEquals(mActivity.getString(R.string.pm_email_notifications_header), ((TextView) row(0)).getText().toString());
        // Four items: the header at position 0 and three settings after it, so position 2 is the
        // second setting.
        assertEquals(4, mActivity.mRecyclerView.getAdapter().getItemCount());
        assertFalse(switchOf(2).isChecked());

        switchOf(2).performClick();
        // The server keeps settings keyed by title id, and the row at position 2 belongs to
        // title-1002.
        waitFor(() -> Boolean.TRUE.equals(server.settings.get("title-1002").get("active")));
        assertTrue(switchOf(2).isChecked());
    }

    @Test
    public void switchTheServerRefusesFlipsBackOnItsOwnRow() throws Exception {
        server.failing = true;
        // The switch turns on at once when clicked, before the server has answered, which the
        // assertion just after relies on.
        switchOf(3).performClick();
        assertTrue(switchOf(3).isChecked());

        waitFor(() -> !switchOf(3).isChecked());
        // The server still holds false for this title because it refused the change.
        assertEquals(false, server.settings.get("title-1003").get("active"));
    }

    @Test
    public void aFailedLoadHidesTheProgressAndSaysSo() throws Exception {
        server.failing = true;
        // A new activity is built here because the one from @Before had loaded before failing was
        // set.
        final NotificationCentreActivity activity = Robolectric.buildActivity(NotificationCentreActivity.class).setup().get();
        waitFor(() -> activity.mProgressBar.getVisibility() == View.GONE);
        assertEquals(activity.getString(R.string.dialog_error_no_server), String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }
}

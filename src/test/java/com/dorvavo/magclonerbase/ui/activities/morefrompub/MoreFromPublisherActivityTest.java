/*
 * Opens the publisher's other-apps screen the way the app does, through its static show method. It
 * checks the grid, the store-page taps and the error state against the inherited server. open()
 * captures the intent that show() started from a plain host activity and builds the real activity
 * from it, so the extras are the ones show() puts. Tests then wait for the adapter or the error
 * text, because the listing arrives asynchronously.
 */
package com.dorvavo.magclonerbase.ui.activities.morefrompub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvavo.StandInTest;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerreader.utils.AppInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MoreFromPublisherActivityTest extends StandInTest {

    private MoreFromPublisherActivity open() {
        final Activity home = Robolectric.setupActivity(Activity.class);
        MoreFromPublisherActivity.show(home);
        // Robolectric's getNextStartedActivity removes the intent it returns, so each show() call
        // yields it only once.
        return Robolectric.buildActivity(MoreFromPublisherActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void gridListsThePublishersOtherAppsAndTapsOpenStorePages() throws Exception {
        final MoreFromPublisherActivity activity = open();
        waitFor(() -> activity.mGridView.getAdapter() != null);

        // The server's listing holds two apps. Item 0 is built by asking the adapter directly,
        // with no view to recycle.
        assertEquals(2, activity.mGridView.getAdapter().getCount());
        final View item = activity.mGridView.getAdapter().getView(0, null, activity.mGridView);
        assertEquals("Rail Monthly", ((TextView) item.findViewById(R.id.more_from_pub_item_name)).getText().toString());
        waitFor(() -> ((ImageView) item.findViewById(R.id.more_from_pub_item_icon)).getDrawable() != null);

        // Tapping position 1 opens the second app's page; its intent carries a market details URI
        // for that app's package.
        activity.mGridView.performItemClick(null, 1, 1);
        assertEquals(Uri.parse("market://details?id=com.dorvavo.coastwalks"), shadowOf(activity).getNextStartedActivity().getData());
        // The header leads to the store app's own page rather than to a listed app.
        activity.mPocketmagsHeader.performClick();
        // ButterKnife takes no click until the main looper has run once after the last one.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("market://details?id=com.dorvavo.magstore"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void onAmazonBuildsStorePagesAreAmazons() {
        final MoreFromPublisherActivity activity = open();
        // Swapping the presenter's AppInfo after setup still takes effect, which shows the store
        // URI is chosen when the header is clicked, not when the screen is built.
        activity.mPresenter.mAppInfo = new AppInfo(activity.getApplication()) {
            @Override
            public boolean isAmazon() {
                return true;
            }
        };
        activity.mPocketmagsHeader.performClick();
        // ButterKnife takes no click until the main looper has run once after the last one.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("amzn://apps/android?p=com.dorvavo.magstore"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void failedLoadShowsTheErrorInsteadOfProgressAndGrid() throws Exception {
        // Set before open() so that the very first listing request already fails.
        server.failing = true;
        final MoreFromPublisherActivity activity = open();
        waitFor(() -> activity.mTextViewError.getVisibility() == View.VISIBLE);

        assertEquals(activity.getString(R.string.more_from_pub_error), activity.mTextViewError.getText().toString());
        // The failure path hides the progress bar and the grid, so only the error text is left
        // visible.
        assertEquals(View.GONE, activity.mProgressBar.getVisibility());
        assertEquals(View.GONE, activity.mGridView.getVisibility());
    }
}

/*
 * Runs the custom-issue download popup end to end. The app's IssueDownloadService is bound by
 * hand, and the popup is built from its own intent factory with a toolbar colour. The test waits
 * for the popup to finish after it starts the reader. It then checks that the reader intent
 * carries the issue, that the shown progress had reached the minimum, and that the cover loaded.
 * Finally it checks that the download's requests keep coming after the popup is destroyed.
 */
package com.dorvavo.magclonerbase.ui.popups.customdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.dorvavo.StandInTest;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.custombuild.CustomIssue;
import com.dorvavo.magclonerreader.downloaders.IssueDownloadService;
import com.dorvavo.magclonerreader.reader.activities.ReaderCustomActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class PopupCustomDownloadingTest extends StandInTest {

    @Test
    public void downloadsTheCustomIssueAndOpensTheReaderAtTenPercent() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // The host's part: binding reaches the app's own download service.
        final IssueDownloadService service = Robolectric.setupService(IssueDownloadService.class);
        // Registers the service's own binder under its component name, so the popup's bindService
        // call connects to this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IssueDownloadService.class), service.onBind(null));
        // The last argument, 20, matches the number of requests under /custom/7/ that the test
        // waits for at the end.
        final Issue issue = new Issue(7, "http://api-test.example/image/cover7.png", false, 20);

        final ActivityController<PopupCustomDownloading> controller = Robolectric.buildActivity(PopupCustomDownloading.class,
                PopupCustomDownloading.getActivityIntent(app, issue, Color.RED)).setup();
        final PopupCustomDownloading popup = controller.get();
        assertEquals(Color.RED, ((ColorDrawable) popup.findViewById(R.id.toolbar).getBackground()).getColor());
        // The popup finishes itself after starting the reader, so isFinishing marks the hand-off.
        waitFor(popup::isFinishing);

        final Intent reader = shadowOf(popup).getNextStartedActivity();
        assertEquals(ReaderCustomActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(7, ((CustomIssue) reader.getSerializableExtra(ReaderCustomActivity.KEY_CUSTOM_ISSUE)).getId());
        // Strips the percent sign from the progress label and parses the rest; the last value
        // shown must be at least MIN_PROGRESS.
        assertTrue(Integer.parseInt(popup.mTextViewProgress.getText().toString().replace("%", "")) >= PopupCustomDownloading.MIN_PROGRESS);
        // The cover is fetched on its own, so it may arrive after the reader has already been
        // started.
        waitFor(() -> popup.mImageView.getDrawable() != null);

        // The download goes on in the service once the popup is gone.
        controller.pause().stop().destroy();
        waitFor(() -> requestsTo("/custom/7/") == 20);
    }
}

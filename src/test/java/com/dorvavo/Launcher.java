/*
 * Drives one app screen end to end under Robolectric and prints it as text. A blank home activity
 * asks the chosen screen's entry point to start it, the captured intent is then built into a real
 * activity, and after a fixed wait the view tree, any dialog and any activity the screen started
 * are printed. With a dialog showing and an answer given, one button is clicked and the screen is
 * printed again.
 */
package com.dorvavo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvavo.magclonerbase.ui.activities.morefrompub.MoreFromPublisherActivity;
import com.dorvavo.magclonerbase.ui.activities.notifications.NotificationCentreActivity;
import com.dorvavo.magclonerbase.ui.activities.webview.WebViewActivity;
import com.dorvavo.magclonerbase.ui.popups.customdownload.PopupCustomDownloading;
import com.dorvavo.magclonerbase.ui.shared.logout.LogoutActivity;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.downloaders.IssueDownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app under Robolectric, its host here, with the stand-in server running. It opens the
 * screen that -Dscreen names (morefrompub, notifications, webview, popup or logout) through that
 * screen's own entry point and prints what the screen shows. -Danswer=yes or no answers a dialog.
 */
public class Launcher extends StandInTest {

    @Test
    public void launch() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // Robolectric records a started activity instead of launching it, so this plain activity
        // only serves to capture the intent.
        final Activity home = Robolectric.setupActivity(Activity.class);
        // Any unknown value falls through to the default branch.
        switch (System.getProperty("screen", "morefrompub")) {
            case "notifications":
                home.startActivity(new Intent(home, NotificationCentreActivity.class));
                break;
            case "webview":
                WebViewActivity.show(home, "https://pocketmags.example/offers");
                break;
            case "popup":
                // The host's part: binding reaches the app's own download service.
                final IssueDownloadService service = Robolectric.setupService(IssueDownloadService.class);
                // Without this, a bind to the service from the popup would never connect; with it,
                // the connection hands over this real service's LocalBinder.
                shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IssueDownloadService.class), service.onBind(null));
                home.startActivity(PopupCustomDownloading.getActivityIntent(home, new Issue(7, "http://api-test.example/image/cover7.png", false, 20), Color.rgb(27, 94, 32)));
                break;
            case "logout":
                home.startActivityForResult(new Intent(home, LogoutActivity.class), 1);
                break;
            default:
                MoreFromPublisherActivity.show(home);
        }
        final Intent intent = shadowOf(home).getNextStartedActivity();
        System.out.println("Opened " + intent);
        // An intent with no component names no class to build, so there is nothing more to show.
        if (intent.getComponent() == null) {
            return;
        }
        // setup runs create, start, resume and makes the window visible, using the same intent the
        // entry point built.
        final Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        settle();
        // Read before show, which prints the same dialog; the check below only answers a dialog
        // that is still showing.
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        show(screen);
        if (dialog != null && dialog.isShowing() && System.getProperty("answer") != null) {
            // Any answer other than yes presses the negative button.
            dialog.getButton(System.getProperty("answer").equals("yes") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
            settle();
            show(screen);
        }
    }

    private static void settle() throws InterruptedException {
        final long end = System.currentTimeMillis() + 2000;
        // waitFor allows 10 seconds, so this 2-second wait cannot time out, and the main looper
        // runs posted work meanwhile.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    private static void show(Activity screen) {
        final View decor = screen.getWindow().getDecorView();
        // Adapter-backed views create their children only during layout, so a fixed size is given
        // before the tree is printed.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        System.out.println("Screen " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (finished with result " + shadowOf(screen).getResultCode() + ")" : ""));
        print(decor, "  ");
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog \"" + shadowOf(dialog).getTitle() + "\": " + shadowOf(dialog).getMessage());
        }
        // getNextStartedActivity removes what it returns, so each started activity is printed
        // once.
        final Intent next = shadowOf(screen).getNextStartedActivity();
        if (next != null) {
            System.out.println("Started " + next);
        }
    }

    private static void print(View view, String indent) {
        // A hidden or gone view is skipped with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = view.getClass().getSimpleName();
        // App resource ids carry package 0x7f in the top byte, for example 0x7f0a0012 >>> 24 gives
        // 0x7f; framework and generated ids are left out.
        if (view.getId() > 0 && view.getId() >>> 24 == 0x7f) {
            line += " #" + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        if (view instanceof CompoundButton) {
            line += ((CompoundButton) view).isChecked() ? " [on]" : " [off]";
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            line += " (image)";
        }
        if (view instanceof WebView) {
            line += " " + shadowOf((WebView) view).getLastLoadedUrl();
        }
        System.out.println(indent + line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level indents two more spaces.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}

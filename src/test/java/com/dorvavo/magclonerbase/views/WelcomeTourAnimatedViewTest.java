/*
 * Exercises the welcome tour header. setData takes a list of page types and a list of issues and
 * loads covers from the inherited server. The pager callbacks onPageScrolled and onItemSelected
 * then move, fade, scale and animate its child views. The view is built with the app theme so its
 * layout can resolve themed attributes. The first test checks which covers are fetched and how
 * often a missing one is retried; the second traces scroll offsets through to view properties and
 * runs the selection animations on the main looper.
 */
package com.dorvavo.magclonerbase.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ContextThemeWrapper;

import com.dorvavo.StandInTest;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerreader.datamodel.Issue;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WelcomeTourAnimatedViewTest extends StandInTest {

    private final WelcomeTourAnimatedView mView = new WelcomeTourAnimatedView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    private static Issue issue(String path, boolean special) {
        return new Issue(1, "http://api-test.example/" + path, special, 0);
    }

    @Test
    public void showsTheFirstThreeNonSpecialCoversAndTriesAFailingOneFiveTimes() throws Exception {
        // Of the five issues the special one is skipped and the next three fill the three covers,
        // so c4 is never requested.
        mView.setData(new ArrayList<>(Arrays.asList(0, 2, 4)), new ArrayList<>(Arrays.asList(issue("image/special.png", true),
                issue("image/c1.png", false), issue("image/c2.png", false), issue("missing/c3.png", false), issue("image/c4.png", false))));
        // Nothing is served under missing/c3, so cover 3 keeps failing; this wait ends once five
        // attempts have been counted.
        waitFor(() -> mView.mImageViewCover1.getDrawable() != null && mView.mImageViewCover2.getDrawable() != null && requestsTo("missing/c3") == 5);
        // A further half second passes, so that a sixth attempt, had one been made, would be
        // counted before the assertion.
        final long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);

        assertEquals(5, requestsTo("missing/c3"));
        assertNull(mView.mImageViewCover3.getDrawable());
        assertEquals(0, requestsTo("special") + requestsTo("c4"));
    }

    @Test
    public void pageZeroScrollMovesCoversAndFabAndSelectedPagesAnimate() {
        // Page types 0, 1 and 4 go to pages 0, 1 and 2; the empty issue list means no cover
        // requests are made.
        mView.setData(new ArrayList<>(Arrays.asList(0, 1, 4)), new ArrayList<>());
        final Bitmap fabIcon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        final Drawable drawable = mView.mFab.getDrawable();
        drawable.setBounds(0, 0, 48, 48);
        drawable.draw(new Canvas(fabIcon));
        // Samples the centre of the FAB icon, drawn into a bitmap of its own.
        assertEquals(Color.rgb(230, 81, 0), fabIcon.getPixel(24, 24));

        // Scrolls half way through page 0 with 200 pixels of offset; the assertions below give the
        // cover shifts, the fade, the main image scale, and the FAB's turn and shrink that result.
        mView.onPageScrolled(0, 0.5F, 200);
        assertEquals(-100F, mView.mImageViewCover3.getTranslationX(), 0.01F);
        assertEquals(-120F, mView.mImageViewCover2.getTranslationX(), 0.01F);
        assertEquals(0.5F, mView.mImageViewCover2.getAlpha(), 0.01F);
        assertEquals(1.05F, mView.mFrameLayoutMainImage.getScaleX(), 0.001F);
        assertEquals(180F, mView.mFab.getRotation(), 0.01F);
        assertEquals(0.5F, mView.mFab.getScaleX(), 0.01F);
        // Scrolling page 1 drives the device row instead: the fourth device logo and the device
        // image both follow its fraction.
        mView.onPageScrolled(1, 0.5F, 200);
        assertEquals(0.75F, mView.mImageViewDeviceLogos.get(3).getScaleX(), 0.01F);
        assertEquals(0.5F, mView.mImageViewDevices.getAlpha(), 0.01F);

        // Selecting page 1 (type 1) bounces the FAB, page 2 (type 4) pulses the device logos: each
        // after the delay, ending at full size.
        mView.onItemSelected(1);
        mView.onItemSelected(2);
        // After half the delay no animation has started yet, so the FAB keeps the 0.5 scale that
        // the scroll left it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(WelcomeTourAnimatedView.ITEM_SELECTED_ANIM_DELAY / 2));
        assertEquals(0.5F, mView.mFab.getScaleX(), 0.01F);
        // 1200 ms more covers the delay and both animations, which end at scale 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals(1F, mView.mFab.getScaleX(), 0.01F);
        assertEquals(1F, mView.mImageViewDeviceLogos.get(3).getScaleX(), 0.01F);
    }
}

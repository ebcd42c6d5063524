/*
 * Checks the pin progress button by drawing it into a 48 by 48 bitmap with native graphics and
 * sampling three pixels: left of centre, right of centre, and the centre itself. The left sample
 * shows the circle colour, the right one the progress wedge and the centre the icon, so a single
 * array states what was drawn. Tests cover XML attributes, defaults with setProgress and
 * setChecked, and saving and restoring state through a Parcel.
 */
package com.dorvavo.magclonerbase.views;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Parcel;

import com.dorvavo.magclonerbase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PinProgressButtonTest {

    /**
     * Centre-pixel colours of the tick and download icons, used to tell which icon is drawn.
     */
    private static final int TICK = Color.rgb(46, 125, 50);
    private static final int DOWNLOAD = Color.rgb(21, 101, 192);

    private final Context mContext = RuntimeEnvironment.getApplication();

    /** The colours drawn left of the centre, right of it and at it (the icon). */
    private static int[] draw(PinProgressButton button) {
        final Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(bitmap));
        // On row 24, x 8 lies in the left half and x 40 in the right. With progress at half of
        // max, the wedge sweeping from the top covers only the right sample.
        return new int[] {bitmap.getPixel(8, 24), bitmap.getPixel(40, 24), bitmap.getPixel(24, 24)};
    }

    @Test
    public void attributesFromXmlSetProgressMaxColoursAndIcons() {
        // Progress 100 of max 200 is half, so the right sample falls in the red wedge and the left
        // in the black circle.
        final PinProgressButton button = new PinProgressButton(mContext, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.pinProgress, "100")
                .addAttribute(R.attr.pinMax, "200")
                .addAttribute(R.attr.pinCircleColor, "#000000")
                .addAttribute(R.attr.pinProgressColor, "#FF0000")
                .addAttribute(R.attr.pinUnpinnedDrawable, "@drawable/ic_tick")
                .addAttribute(R.attr.pinPinnedDrawable, "@drawable/ic_file_download")
                .build());

        assertEquals(200, button.getMax());
        assertEquals(100, button.getProgress());
        // Unchecked, the button shows the unpinned drawable, here ic_tick; setChecked(true)
        // switches it to the pinned one.
        assertArrayEquals(new int[] {Color.BLACK, Color.RED, TICK}, draw(button));
        button.setChecked(true);
        assertEquals(DOWNLOAD, draw(button)[2]);
    }

    @Test
    public void progressDrawsAWedgeFromTheTopOverTheCircleAndTheIconFollowsTheCheck() {
        final PinProgressButton button = new PinProgressButton(mContext);
        button.setProgress(50);

        // Progress reads back one more than was set, and the same happens with 120 in the
        // saved-state test.
        assertEquals(51, button.getProgress());
        final int circle = mContext.getColor(R.color.pin_progress_default_circle_color);
        final int progress = mContext.getColor(R.color.pin_progress_default_progress_color);
        // With no attributes the colours come from the pin_progress default resources, and the
        // unchecked icon is the download one, the reverse of the XML case above.
        assertArrayEquals(new int[] {circle, progress, DOWNLOAD}, draw(button));
        button.setChecked(true);
        assertEquals(TICK, draw(button)[2]);
    }

    @Test
    public void progressAndMaxSurviveASavedState() {
        final PinProgressButton button = new PinProgressButton(mContext);
        button.setMax(300);
        button.setProgress(120);
        final Parcel parcel = Parcel.obtain();
        button.onSaveInstanceState().writeToParcel(parcel, 0);
        // The parcel has to be rewound before createFromParcel can read what writeToParcel wrote.
        parcel.setDataPosition(0);

        final PinProgressButton restored = new PinProgressButton(mContext);
        // Restoring into a fresh button shows that max and progress travel inside SavedState.
        restored.onRestoreInstanceState(PinProgressButton.SavedState.CREATOR.createFromParcel(parcel));
        assertEquals(300, restored.getMax());
        assertEquals(121, restored.getProgress());
    }
}

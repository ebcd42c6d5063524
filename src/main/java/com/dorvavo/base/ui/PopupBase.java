package com.dorvavo.base.ui;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;

import com.dorvavo.magclonerbase.R;

/**
 * A screen shown as a popup window of fixed size, with a toolbar in the colour its intent gives.
 */
public abstract class PopupBase extends BaseActivity {

    protected Toolbar mToolbar;

    /**
     * Makes the layout's toolbar this popup's action bar.
     */
    protected void setupToolbar() {
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
    }

    /**
     * Colours the toolbar with the intent's toolbar_colour, and the status bar too when asked.
     */
    protected void setToolbarColour(Toolbar toolbar, boolean statusBar) {
        final int colour = getIntent().getIntExtra("toolbar_colour", ContextCompat.getColor(this, R.color.app_brand_colour));
        toolbar.setBackgroundColor(colour);
        if (statusBar) {
            getWindow().setStatusBarColor(colour);
        }
    }

    /**
     * A square window nine tenths of the screen's shorter side.
     */
    protected void setPopupFixedSize() {
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        final int size = Math.min(metrics.widthPixels, metrics.heightPixels) * 9 / 10;
        getWindow().setLayout(size, size);
    }
}

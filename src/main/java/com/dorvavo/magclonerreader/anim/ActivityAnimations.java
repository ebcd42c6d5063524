package com.dorvavo.magclonerreader.anim;

import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

public class ActivityAnimations {

    /**
     * Options that open the next screen growing out of the view.
     */
    public static Bundle scaleUp(View view) {
        return ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle();
    }
}

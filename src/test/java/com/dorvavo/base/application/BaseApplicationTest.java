/*
 * Checks, under Robolectric, that the application instance the runner creates has started fully:
 * both of its component graphs are built, its mAppInfo field has been injected, and Volley's debug
 * logging is switched off.
 */
package com.dorvavo.base.application;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.android.volley.VolleyLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void startBuildsBothGraphsAndInjectsAppInfo() {
        final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();

        assertNotNull(app.getAppComponent());
        assertNotNull(app.getFilteringComponent());
        assertNotNull(app.mAppInfo);
        assertFalse(VolleyLog.DEBUG);
    }
}

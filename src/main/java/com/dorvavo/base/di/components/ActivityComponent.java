/*
 * Dagger subcomponent for screens: it adds ActivityModule's Activity binding to the parent graph
 * and fills the @Inject fields of the five types named by its inject methods.
 */
package com.dorvavo.base.di.components;

import com.dorvavo.base.di.modules.ActivityModule;
import com.dorvavo.magclonerbase.ui.activities.morefrompub.MoreFromPublisherActivity;
import com.dorvavo.magclonerbase.ui.activities.notifications.NotificationCentreActivity;
import com.dorvavo.magclonerbase.ui.activities.webview.WebViewActivity;
import com.dorvavo.magclonerbase.ui.popups.customdownload.PopupCustomDownloading;
import com.dorvavo.magclonerbase.ui.shared.logout.LogoutActivity;

import dagger.Subcomponent;

/**
 * It is created through AppComponent.plusActivityComponent, so each screen gets a fresh instance
 * tied to the Activity it passes in.
 */
@Subcomponent(modules = ActivityModule.class)
public interface ActivityComponent {

    void inject(MoreFromPublisherActivity activity);

    void inject(WebViewActivity activity);

    void inject(PopupCustomDownloading activity);

    void inject(NotificationCentreActivity activity);

    void inject(LogoutActivity activity);
}

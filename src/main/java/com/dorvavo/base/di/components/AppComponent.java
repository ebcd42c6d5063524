/*
 * Root Dagger graph that combines the app, networking, image-loading and purchasing modules. It
 * injects the application, a view and a download service, and it creates ActivityComponent
 * instances for screens.
 */
package com.dorvavo.base.di.components;

import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.modules.ActivityModule;
import com.dorvavo.base.di.modules.AppModule;
import com.dorvavo.base.di.modules.ImageLoaderModule;
import com.dorvavo.base.di.modules.NetworkingModule;
import com.dorvavo.base.di.modules.PurchasingModule;
import com.dorvavo.magclonerbase.views.WelcomeTourAnimatedView;
import com.dorvavo.magclonerreader.downloaders.IssueDownloadService;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, NetworkingModule.class, ImageLoaderModule.class, PurchasingModule.class})
public interface AppComponent {

    void inject(BaseApplication application);

    void inject(WelcomeTourAnimatedView view);

    void inject(IssueDownloadService service);

    // Each call returns a new child graph that sees all of these bindings plus the given Activity.
    ActivityComponent plusActivityComponent(ActivityModule activityModule);
}

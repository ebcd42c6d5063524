/*
 * Screen with no layout of its own that runs the logout flow. It injects itself, hands itself to
 * LogoutPresenter and starts the logout; the presenter ends the screen through setResultAndFinish.
 */
package com.dorvavo.magclonerbase.ui.shared.logout;

import android.os.Bundle;

import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.modules.ActivityModule;
import com.dorvavo.base.ui.BaseActivity;

import javax.inject.Inject;

/**
 * Started for a result: finishes with 3003 once the user is logged out.
 */
public class LogoutActivity extends BaseActivity implements LogoutPresenter.View {

    @Inject LogoutPresenter mPresenter;

    @Override
    protected void onInject() {
        ((BaseApplication) getApplication()).getAppComponent().plusActivityComponent(new ActivityModule(this)).inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate triggers onInject, so mPresenter exists before init and beginLogout.
        super.onCreate(savedInstanceState);
        mPresenter.init(this);
        mPresenter.beginLogout();
    }

    @Override
    public void setResultAndFinish(int resultCode) {
        // setResult must precede finish for the caller to receive the code in onActivityResult.
        setResult(resultCode);
        finish();
    }
}

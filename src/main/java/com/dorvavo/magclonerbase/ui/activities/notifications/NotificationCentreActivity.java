/*
 * Screen that lists the user's issue email settings in a RecyclerView, with a progress bar. It
 * injects itself through a fresh ActivityComponent, sets its layout, binds its views, and then
 * hands itself to NotificationCentrePresenter. The presenter drives the adapter, header text and
 * progress state through the View methods.
 */
package com.dorvavo.magclonerbase.ui.activities.notifications;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.modules.ActivityModule;
import com.dorvavo.base.ui.BaseActivity;
import com.dorvavo.magclonerbase.R;

import javax.inject.Inject;

public class NotificationCentreActivity extends BaseActivity implements NotificationCentrePresenter.View {

	@Inject NotificationCentrePresenter mPresenter;

	@BindView(R.id.notification_centre_list) RecyclerView mRecyclerView;
	@BindView(R.id.notification_centre_progress) ProgressBar mProgressBar;

	@Override
	protected void onInject() {
		((BaseApplication) getApplication()).getAppComponent().plusActivityComponent(new ActivityModule(this)).inject(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// BaseActivity's onCreate runs onInject first, so mPresenter is set before it is used
		// below.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_centre);
		// Binding must follow setContentView, because the bound views are looked up in that
		// layout.
		ButterKnife.bind(this);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

		// init must come before start, since start works through the view.
		mPresenter.init(this);
		mPresenter.start();
	}

	@Override
	public String getHeader(int text) {
		return getString(text);
	}

	@Override
	public void setAdapter(NotificationCentreAdapter adapter) {
		mRecyclerView.setAdapter(adapter);
	}

	@Override
	public void setProgressVisibility(boolean visible) {
		mProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}

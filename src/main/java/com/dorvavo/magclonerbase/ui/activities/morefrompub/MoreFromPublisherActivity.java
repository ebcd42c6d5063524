/*
 * Shows a grid of other titles from the publisher, with a header row, and leaves its content,
 * clicks and errors to an injected presenter. onCreate binds the views, wires the grid and action
 * bar, then calls the presenter's init and start in that order. The presenter answers through the
 * View callbacks: it hands over an adapter, toggles the header, reports an error string or passes
 * an Intent that opens the app store. Until the adapter has items, the grid shows the progress bar
 * as its empty view.
 */
package com.dorvavo.magclonerbase.ui.activities.morefrompub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.modules.ActivityModule;
import com.dorvavo.base.ui.BaseActivity;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.ui.navigation.NavigationDrawerBase;
import com.dorvavo.magclonerbase.ui.navigation.iNavigationDrawerCallback;

import javax.inject.Inject;

public class MoreFromPublisherActivity extends BaseActivity implements MoreFromPublisherPresenter.View, iNavigationDrawerCallback {

	@Inject MoreFromPublisherPresenter mPresenter;

	@BindView(R.id.moreFromPubGridView) GridView mGridView;
	@BindView(R.id.moreFromPubProgress) ProgressBar mProgressBar;
	@BindView(R.id.moreFromPubText) TextView mTextViewError;
	@BindView(R.id.more_from_pub_pocketmags_header) View mPocketmagsHeader;

	/**
	 * Starts the screen with an explicit Intent and no extras, so all shown data comes from the
	 * presenter.
	 */
	public static void show(Context context) {
		context.startActivity(new Intent(context, MoreFromPublisherActivity.class));
	}

	/**
	 * Fills mPresenter from an activity-scoped component built from the application's component.
	 */
	@Override
	public void onInject() {
		((BaseApplication) getApplication()).getAppComponent().plusActivityComponent(new ActivityModule(this)).inject(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_from_pub);
		// Views must be bound before initUi, which uses mGridView and mProgressBar.
		ButterKnife.bind(this);

		initUi();

		// init gives the presenter this view before start runs, so the presenter's callbacks have
		// a target.
		mPresenter.init(this);
		mPresenter.start();
	}

	@Override protected void initUi() {
		super.initUi();

		// While the grid has no adapter or an empty one, the progress bar is shown in its place;
		// once setAdapter supplies items, the grid replaces the spinner by itself.
		mGridView.setEmptyView(mProgressBar);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the position is passed on, and the presenter maps it to its own data.
				mPresenter.onItemClick(position);
			}
		});

		if (getSupportActionBar() != null) {
			getSupportActionBar().setHomeButtonEnabled(true);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	@OnClick(R.id.more_from_pub_pocketmags_header)
	void onHeaderClick() {
		mPresenter.onHeaderClick();
	}

	@Override
	public void setHeaderVisible(boolean visible) {
		if (mPocketmagsHeader != null)
			mPocketmagsHeader.setVisibility(visible? View.VISIBLE:View.GONE);
	}

	/**
	 * Hides both the grid and the spinner so that only the message remains; the spinner is hidden
	 * by hand because the empty-view handling would otherwise keep it showing while there are no
	 * items.
	 */
	@Override public void showError(int stringId) {
		mGridView.setVisibility(View.GONE);
		mTextViewError.setText(stringId);
		mTextViewError.setVisibility(View.VISIBLE);
		findViewById(R.id.moreFromPubProgress).setVisibility(View.GONE);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action-bar home button closes the screen instead of navigating up to a parent.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public String getTitleGuid() {
		return getString(R.string.guid);
	}

	@Override
	public String getAppName() {
		return getString(R.string.app_name);
	}

	@Override
	public void setAdapter(BaseAdapter baseAdapter) {
		mGridView.setAdapter(baseAdapter);
	}

	@Override
	public void gotoAppStore(Intent intent) {
		startActivity(intent);
	}

	/**
	 * Returns false for every drawer entry, so no navigation is handled here.
	 */
	@Override
	public boolean onNavigation(NavigationDrawerBase.NAVIGATION navigation) {
		return false;
	}
}

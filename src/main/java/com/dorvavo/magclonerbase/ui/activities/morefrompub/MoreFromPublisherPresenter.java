/*
 * Loads the apps of the current title's publisher and shows them as a list whose rows open a store
 * page. start asks AppRequests for the list. onAppsLoaded filters the result into mApps and gives
 * the view an adapter over that same list. Clicks look positions up in mApps, so adapter rows and
 * click positions always match. init must be called before start.
 */
package com.dorvavo.magclonerbase.ui.activities.morefrompub;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvavo.base.mvp.BasePresenter;
import com.dorvavo.base.mvp.BaseView;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.model.GetPublisherApps;
import com.dorvavo.magclonerbase.requests.AppRequests;
import com.dorvavo.magclonerreader.downloaders.image.ImageLoaderStatic;
import com.dorvavo.magclonerreader.utils.AppInfo;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MoreFromPublisherPresenter extends BasePresenter<MoreFromPublisherPresenter.View> {

	private static final String GOOGLE_PLAY = "market://details?id=";
	/**
	 * Used instead of the Google Play prefix when AppInfo reports an Amazon build; the package
	 * name is appended the same way.
	 */
	private static final String AMAZON_APPSTORE = "amzn://apps/android?p=";

	@Inject AppRequests mAppRequests;
	@Inject AppInfo mAppInfo;
	@Inject ImageLoaderStatic mImageLoaderStatic;

	/**
	 * Shared by the adapter and onItemClick, so index i means the same app in both.
	 */
	private final List<GetPublisherApps.App> mApps = new ArrayList<>();

	@Inject
	public MoreFromPublisherPresenter() {
	}

	@Override
	public void start() {
		// Header visibility is the inverse of the AppInfo flag, and it is set before the request
		// so it does not wait on the network.
		mView.setHeaderVisible(!mAppInfo.isPocketmagsApp());
		// A failed request shows the same message as an empty list, so the user sees one error
		// state for both cases.
		mAppRequests.getPublisherApps(mView.getTitleGuid(), this::onAppsLoaded, volleyError -> mView.showError(R.string.more_from_pub_error));
	}

	/**
	 * Lists the publisher's apps but this one; with none left, the error shows instead.
	 */
	private void onAppsLoaded(GetPublisherApps publisherApps) {
		if (publisherApps != null && publisherApps.value != null) {
			for (GetPublisherApps.App app : publisherApps.value) {
				// Any entry whose name equals this app's name is dropped, so the running app is
				// never offered to itself.
				if (!app.name.equals(mView.getAppName())) {
					mApps.add(app);
				}
			}
		}
		// If the publisher lists only this app, or the body or its value is null, nothing is added
		// and the error shows.
		if (mApps.isEmpty()) {
			mView.showError(R.string.more_from_pub_error);
		} else {
			mView.setAdapter(new AppsAdapter());
		}
	}

	public void onItemClick(int position) {
		// The list has no header row, so the position indexes mApps directly.
		gotoAppStore(mApps.get(position).packageName);
	}

	/**
	 * The header advertises the store app.
	 */
	public void onHeaderClick() {
		// The header's target package comes from a string resource rather than from the publisher
		// list.
		gotoAppStore(mView.getActivityContext().getString(R.string.store_app_package));
	}

	private void gotoAppStore(String packageName) {
		// Only the URI scheme changes between stores; the view decides how to launch the resulting
		// intent.
		final String store = mAppInfo.isAmazon() ? AMAZON_APPSTORE : GOOGLE_PLAY;
		mView.gotoAppStore(new Intent(Intent.ACTION_VIEW, Uri.parse(store + packageName)));
	}

	private class AppsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mApps.size();
		}

		@Override
		public Object getItem(int position) {
			return mApps.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public android.view.View getView(int position, android.view.View convertView, ViewGroup parent) {
			// A recycled row is reused and only its text and icon are reset, which keeps scrolling
			// from inflating a new view for each item.
			final android.view.View view = convertView != null ? convertView
					: LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_from_pub, parent, false);
			final GetPublisherApps.App app = mApps.get(position);
			((TextView) view.findViewById(R.id.more_from_pub_item_name)).setText(app.name);
			// The icon is requested on every bind, including for recycled rows.
			mImageLoaderStatic.volleyLoadImage(app.iconUrl, (ImageView) view.findViewById(R.id.more_from_pub_item_icon));
			return view;
		}
	}

	public interface View extends BaseView {

		void setHeaderVisible(boolean visible);

		void showError(int stringId);

		String getTitleGuid();

		String getAppName();

		void setAdapter(BaseAdapter baseAdapter);

		void gotoAppStore(Intent intent);
	}
}

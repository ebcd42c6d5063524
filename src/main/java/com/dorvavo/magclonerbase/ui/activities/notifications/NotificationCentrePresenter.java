/*
 * Loads the user's per-title email notification settings from the server and shows them as switch
 * rows under a header, with each switch changing its setting remotely. start shows the progress
 * indicator and issues the load. On success the list is kept in mArray and wrapped in an adapter
 * that reports switch changes back here. A switch change updates the local item and refreshes its
 * row at once while the server call runs, and a server error flips the switch back. mArray and
 * mAdapter are shared by both paths and are set only after a successful load.
 */
package com.dorvavo.magclonerbase.ui.activities.notifications;

import android.support.annotation.StringRes;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorvavo.base.mvp.BasePresenter;
import com.dorvavo.base.mvp.BaseView;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.model.EmailSettings;
import com.dorvavo.magclonerbase.model.GetAllEmailSettings;
import com.dorvavo.magclonerbase.model.GetEmailSettings;
import com.dorvavo.magclonerbase.requests.AppRequests;

import java.util.ArrayList;

import javax.inject.Inject;

class NotificationCentrePresenter extends BasePresenter<NotificationCentrePresenter.View> {

	@Inject AppRequests mAppRequests;

	private NotificationCentreAdapter mAdapter;
	private ArrayList<EmailSettings> mArray;

	@Inject NotificationCentrePresenter() {

	}

	@Override
	public void init(View view) {
		super.init(view);
	}

	@Override
	protected void start() {
		// The progress indicator stays visible until setAdapter or a failed load hides it.
		mView.setProgressVisibility(true);
		loadNotificationItems();
	}

	//==============================================================================================================================================
	// Load
	private void loadNotificationItems() {

		mAppRequests.getAllIssueNotifications(new Response.Listener<GetAllEmailSettings>() {
			@Override
			public void onResponse(GetAllEmailSettings data) {
				onDataLoaded(data);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				mView.setProgressVisibility(false);
				// A failed load hides the spinner and shows a no-server dialog; the load is not
				// retried.
				mView.showDialog(R.string.dialog_error, R.string.dialog_error_no_server);
			}
		});
	}

	private void onDataLoaded(GetAllEmailSettings getAllEmailSettings) {
		// A null response or a null list is ignored: no adapter is built and mArray stays unset.
		if (getAllEmailSettings != null && getAllEmailSettings.value != null) {
			mArray = getAllEmailSettings.value;
			setAdapter();
		}
	}

	//==============================================================================================================================================
	// Adapter
	private void setAdapter() {

		// The true flag gives the adapter a header row carrying getHeaderText, and the callback
		// reads positions from mArray, the same list the adapter shows.
		mAdapter = new NotificationCentreAdapter(mArray, true, new NotificationClickCallback() {

			@Override
			public void onSwitchClick(int position, boolean value) {
				// Sends the new value first, then updates the local item and its row without
				// waiting for the reply.
				setValue(value, mArray.get(position));
				setItemValue(mArray.get(position), value);
			}

		}, getHeaderText());
		mView.setAdapter(mAdapter);
		mView.setProgressVisibility(false);
	}

	private void setValue(boolean value, EmailSettings emailSettings) {

		// The success reply is ignored because the local item already holds the new value.
		mAppRequests.setIssueNotification(emailSettings.getTitleGuid(), value, new Response.Listener<GetEmailSettings>() {
			@Override
			public void onResponse(GetEmailSettings getEmailSettings) {

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// Revert the switch when the server rejects the change
				setItemValue(emailSettings, !value);
			}
		});
	}

	private String getHeaderText() {
		return mView.getHeader(R.string.pm_email_notifications_header);
	}

	private void setItemValue(EmailSettings emailSetting, boolean active) {
		// Finds the item by list equality, and an item that is not found gives -1 and is skipped;
		// for example, the third setting at index 2 refreshes adapter row 3.
		int index = mArray.indexOf(emailSetting);
		if (index > -1) {
			mArray.get(index).setActive(active);
			// The header, shown since setAdapter passes true, is the adapter's first row.
			mAdapter.notifyItemChanged(index + 1);
		}
	}

	interface View extends BaseView {
		String getHeader(@StringRes int text);

		void setAdapter(NotificationCentreAdapter adapter);

		void setProgressVisibility(boolean visible);
	}
}

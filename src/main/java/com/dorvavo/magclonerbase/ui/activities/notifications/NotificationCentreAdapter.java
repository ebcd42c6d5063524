/*
 * RecyclerView adapter that puts an optional header row before one row per EmailSettings entry.
 * Each adapter position is shifted by headerRows to find its index in mSettings. Switch clicks are
 * reported to NotificationClickCallback with that index and the switch's new checked state.
 */
package com.dorvavo.magclonerbase.ui.activities.notifications;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerbase.model.EmailSettings;

import java.util.ArrayList;

/**
 * The header, when shown, then a row with a switch for each email setting.
 */
class NotificationCentreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static final int TYPE_HEADER = 0;
	private static final int TYPE_SETTING = 1;

	private final ArrayList<EmailSettings> mSettings;
	private final boolean mShowHeader;
	private final NotificationClickCallback mCallback;
	private final String mHeader;

	NotificationCentreAdapter(ArrayList<EmailSettings> settings, boolean showHeader, NotificationClickCallback callback, String header) {
		mSettings = settings;
		mShowHeader = showHeader;
		mCallback = callback;
		mHeader = header;
	}

	/**
	 * Offset between adapter positions and list indexes: 1 with a header, 0 without.
	 */
	private int headerRows() {
		return mShowHeader ? 1 : 0;
	}

	@Override
	public int getItemViewType(int position) {
		// With a header, position 0 is the header and position 1 is the first setting; without
		// one, every position is a setting.
		return position < headerRows() ? TYPE_HEADER : TYPE_SETTING;
	}

	@Override
	public int getItemCount() {
		// For example, 4 settings plus a header gives 5 rows; an empty list with a header still
		// shows the header alone.
		return mSettings.size() + headerRows();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		if (viewType == TYPE_HEADER) {
			// ViewHolder is abstract, so an empty anonymous subclass wraps the plain text row.
			return new RecyclerView.ViewHolder(inflater.inflate(android.R.layout.simple_list_item_1, parent, false)) { };
		}
		return new SettingHolder(inflater.inflate(R.layout.item_notification_setting, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof SettingHolder) {
			// With a header, position 3 maps to mSettings index 2.
			final EmailSettings setting = mSettings.get(position - headerRows());
			((SettingHolder) holder).mTitle.setText(setting.getTitle());
			((SettingHolder) holder).mSwitch.setChecked(setting.isActive());
		} else {
			((TextView) holder.itemView).setText(mHeader);
		}
	}

	private class SettingHolder extends RecyclerView.ViewHolder {

		final TextView mTitle;
		final Switch mSwitch;

		/**
		 * The listener is attached once per holder and reads getAdapterPosition when a click
		 * happens, so a recycled holder reports the row it currently shows.
		 */
		SettingHolder(View view) {
			super(view);
			mTitle = view.findViewById(R.id.notification_setting_title);
			mSwitch = view.findViewById(R.id.notification_setting_switch);
			// A click, unlike a change of the checked state, comes only from the user.
			mSwitch.setOnClickListener(v -> mCallback.onSwitchClick(getAdapterPosition() - headerRows(), mSwitch.isChecked()));
		}
	}
}

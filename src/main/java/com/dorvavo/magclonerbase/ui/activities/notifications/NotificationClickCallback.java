package com.dorvavo.magclonerbase.ui.activities.notifications;

interface NotificationClickCallback {

	/**
	 * position is the setting's place in the adapter's list, value the switch's new state.
	 */
	void onSwitchClick(int position, boolean value);
}

/*
 * Presenter with an empty start and a View that adds nothing to BaseView; its @Inject constructor
 * lets Dagger build it.
 */
package com.dorvavo.magclonerbase.ui.popups.customdownload;

import com.dorvavo.base.mvp.BasePresenter;
import com.dorvavo.base.mvp.BaseView;

import javax.inject.Inject;

public class PopupCustomDownloadingPresenter extends BasePresenter<PopupCustomDownloadingPresenter.View> {

	@Inject
	public PopupCustomDownloadingPresenter() {
	}

	@Override
	protected void start() {
	}

	public interface View extends BaseView {
	}
}

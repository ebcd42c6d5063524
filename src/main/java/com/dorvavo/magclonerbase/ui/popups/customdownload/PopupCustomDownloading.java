/*
 * Shows a small popup with an issue's cover and a progress figure while the custom build of that
 * issue downloads, then opens the reader for it and closes. onCreate resolves the CustomIssue from
 * the Intent's issue and asks DownloadServiceTool for the download service. Once connected, the
 * download starts unless it is already running. Progress messages reach updateDownloadStatus
 * through a handler that holds only a weak reference to the popup, and onResume calls it too, so
 * the text and the launch check are refreshed both on events and on return to the screen. The
 * service binding is made in onResume and dropped in onPause.
 */
package com.dorvavo.magclonerbase.ui.popups.customdownload;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.ColorInt;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvavo.base.application.BaseApplication;
import com.dorvavo.base.di.modules.ActivityModule;
import com.dorvavo.base.ui.PopupBase;
import com.dorvavo.magclonerbase.R;
import com.dorvavo.magclonerreader.anim.ActivityAnimations;
import com.dorvavo.magclonerreader.datamodel.Issue;
import com.dorvavo.magclonerreader.datamodel.custombuild.CustomIssue;
import com.dorvavo.magclonerreader.downloaders.DownloadServiceTool;
import com.dorvavo.magclonerreader.downloaders.IssueDownloadService;
import com.dorvavo.magclonerreader.downloaders.image.ImageLoaderStatic;
import com.dorvavo.magclonerreader.downloaders.issuedownload.CustomIssueDownload;
import com.dorvavo.magclonerreader.reader.activities.ReaderCustomActivity;
import com.dorvavo.magclonerreader.server.ServerDataCustomBuild;
import com.dorvavo.magclonerreader.utils.FileTools;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class PopupCustomDownloading extends PopupBase implements PopupCustomDownloadingPresenter.View {

	private static final String KEY_ISSUE = "issue";
	@Inject PopupCustomDownloadingPresenter presenter;

	@Inject ServerDataCustomBuild mServerDataCustomBuild;
	@Inject FileTools mFileTools;
	@Inject ImageLoaderStatic mImageLoaderStatic;
	@BindView(R.id.popup_custom_downloading_image) ImageView mImageView;
	@BindView(R.id.popup_custom_downloading_text) TextView mTextViewProgress;

	private DownloadServiceTool mDownloadServiceTool;
	private Context mContext;
	private CustomIssue mCustomIssue;
	/**
	 * Progress figure, shown as a percent, at which the reader is opened.
	 */
	public static final int MIN_PROGRESS = 10;

	/**
	 * Builds the launch Intent: the issue goes in as a Parcelable under KEY_ISSUE and the colour
	 * goes under a separate extra.
	 */
	public static Intent getActivityIntent(Context context, Issue issue, @ColorInt int color) {

		Intent intent = new Intent(context, PopupCustomDownloading.class);
		intent.putExtra(KEY_ISSUE, issue);
		intent.putExtra("toolbar_colour", color);

		return intent;
	}

	@Override
	public void onInject() {
		((BaseApplication) getApplication()).getAppComponent().plusActivityComponent(new ActivityModule(this)).inject(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_popup_custom_downloading);
		ButterKnife.bind(this);
		setPopupFixedSize();

		// Kept for the service callbacks, which run in anonymous classes where this would not
		// refer to the activity.
		mContext = this;

		initUi();

		Issue issue = getIntent().getParcelableExtra(KEY_ISSUE);

		setupToolbar();
		setToolbarColour(mToolbar, false);

		// Called even when the issue extra is missing; only the cover load is guarded against a
		// null issue.
		mCustomIssue = mServerDataCustomBuild.getCustomIssue(issue, false);

		if (issue != null) {
			mImageLoaderStatic.volleyLoadImage(issue.getMidCoverUrl(), mImageView);
		}

		// The handlers are static classes, so they receive this instance explicitly and keep it
		// only weakly.
		final PopupCustomDownloading popupCustomDownloading = this;

		mDownloadServiceTool = new DownloadServiceTool(new DownloadServiceTool.DownloadServiceCallback() {

			@Override
			public Handler getProgressHandler() {
				// Each request creates a new handler pointing at this popup.
				return new CustomPopupProgressHandler(popupCustomDownloading);
			}

			@Override
			public Handler getFinishHandler() {
				return new FinishHandler(popupCustomDownloading);
			}

			@Override
			public void onServiceConnected() {

				// A null service is skipped, so no download starts on this connection.
				IssueDownloadService issueDownloadService = mDownloadServiceTool.getService(mContext, false);

				if (issueDownloadService != null) {

					CustomIssueDownload customIssueDownload = issueDownloadService.getCustomIssueDownload();

					// Checking first avoids starting a second download of the same issue when the
					// service connects again, such as after onPause and onResume.
					if (!customIssueDownload.checkIsDownloading(mCustomIssue)) {
						customIssueDownload.startDownload(mCustomIssue, false);
					}
				}
			}
		});

		mDownloadServiceTool.getService(mContext, true);

	}

	@Override
	public void onResume() {
		super.onResume();

		if (mDownloadServiceTool != null) {
			// Binding on each resume pairs with the unbind in onPause, so the service is held only
			// while the popup is in the foreground.
			mDownloadServiceTool.doBindService(mContext);
		}

		// Refreshes the figure at once, since progress messages may have been missed while paused;
		// a download already at the threshold opens the reader right away.
		updateDownloadStatus();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mDownloadServiceTool != null) {
			mDownloadServiceTool.doUnbindService(mContext);
		}
	}

	protected void updateDownloadStatus() {
		// Any failure while reading progress is printed, and the popup keeps its last text.
		try {
			// The figure is shown with a percent sign: 12 shows 12% and, being at least
			// MIN_PROGRESS of 10, opens the reader, while 9 only updates the text.
			int finishedDownload = mFileTools.getCustomIssueDownloaded(mCustomIssue);
			mTextViewProgress.setText(finishedDownload + "%");

			// Enough of the issue is downloaded to open the reader, once: the popup finishes then
			if (finishedDownload >= MIN_PROGRESS && !isFinishing()) {
				launchCustomBuild();
			}
		} catch (Exception e) { e.printStackTrace();}
	}

	private void launchCustomBuild() {
			// Launches the reader with the cover image as the origin of the scale-up animation,
			// then finishes so the popup leaves the back stack.
			ReaderCustomActivity.show(mContext, mCustomIssue, ActivityAnimations.scaleUp(mImageView));
			finish();
	}

	//================================================================================
	// Handlers
	private static class FinishHandler extends Handler {
		/**
		 * A weak reference, so a pending message does not keep a closed popup alive.
		 */
		private WeakReference<PopupCustomDownloading> customDownloadDialog;

		private FinishHandler(PopupCustomDownloading customDownloadDialog) {
			this.customDownloadDialog = new WeakReference<>(customDownloadDialog);
		}

		@Override
		public void handleMessage(Message msg) {
		}
	}

	private static class CustomPopupProgressHandler extends Handler {
		private WeakReference<PopupCustomDownloading> customDownloadDialog;

		private CustomPopupProgressHandler(PopupCustomDownloading customDownloadDialog) {
			this.customDownloadDialog = new WeakReference<>(customDownloadDialog);
		}

		@Override
		public void handleMessage(Message msg) {
			/** Check if the reference exists **/
			if (customDownloadDialog != null) {
				PopupCustomDownloading popupDialog = customDownloadDialog.get();
				/** Check if the popup is still alive **/
				if (popupDialog != null) {
					// Each progress message makes the popup read the progress again through
					// FileTools instead of using the message contents.
					popupDialog.updateDownloadStatus();
				}
			}
		}
	}
}

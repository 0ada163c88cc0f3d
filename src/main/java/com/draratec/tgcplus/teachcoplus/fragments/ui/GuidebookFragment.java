/*
 * Shows a course's guidebook PDF link, its download state and its opening, driven by events on the
 * shared GlobalBus. Course-details events store the current course and set link visibility;
 * download events and updatePDFIcon read the DownloadManagerService record for the guidebook and
 * switch between a remote, in-progress and local state kept in mGuideBookStatus. A click on the
 * link reads that state: remote starts FileSizeTask, which gets the file size off the main thread,
 * checks free storage and queues the download. Local opens the PDF. The fragment only receives
 * events between start/resume and pause/stop.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;
import com.draratec.tgcplus.teachcoplus.activities.MainActivity;
import com.draratec.tgcplus.teachcoplus.activities.PDFActivity;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureEvents;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking;
import com.draratec.tgcplus.teachcoplus.common.Enums;
import com.draratec.tgcplus.teachcoplus.download.DownloadManagerService;
import com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo;
import com.draratec.tgcplus.teachcoplus.preferences.AppSettingsPreferences;
import com.draratec.tgcplus.teachcoplus.utils.AsyncIO;
import com.draratec.tgcplus.teachcoplus.utils.BusEvents;
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus;
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil;
import com.draratec.tgcplus.teachcoplus.utils.StorageUtils;
import com.draratec.tgcplus.teachcoplus.widgets.FontFaceButton;
import com.dorririx.greatcoursesplus.models.Course;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import draratec.com.framework.models.database.Download;
import draratec.com.framework.utils.FileUtils;

import unnamed.ConfigFlagUtil;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.greenrobot.eventbus.Subscribe;

/**
 * The inflated views are cached in fields and reused, so every method here assumes onCreateView
 * has already run before any bus event arrives.
 */
public class GuidebookFragment extends BaseFragment {
	private static final String TAG = "GuidebookFragment";
	/**
	 * Recomputed on every updatePDFIcon call; the click listener's switch reads it to choose
	 * between starting a download, ignoring the click or opening the local file.
	 */
	private Enums.CIRCULAR_PROGRESS mGuideBookStatus;
	/**
	 * Alpha for the link when it is disabled because the device is offline and the guidebook is
	 * not yet downloaded.
	 */
	private static final float SEMI_ALPHA = 0.4f;
	private static final float FULL_ALPHA = 1.0f;

	private View mRootView;
	private TextView courseGuidebookLink;
	private ProgressBar pdfProgressBar;
	private ImageView guidebookIcon;
	private Course courseDetailsResponse;
	private LinearLayout courseGuidebookLayout;
	/**
	 * Set only when a download is queued from this screen and cleared when its completion event
	 * opens the guidebook, so a download started elsewhere does not open the PDF on its own.
	 */
	private boolean mShowGuideBookOnDownload;

	public static GuidebookFragment newInstance() {
		Bundle args = new Bundle();
		GuidebookFragment fragment = new GuidebookFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_guidebook;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The view is inflated only once; later calls return the same root, so the field
		// references to its children stay valid.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.fragment_guidebook, container, false);
			guidebookIcon = mRootView.findViewById(R.id.course_guidebook_icon);
			courseGuidebookLink = mRootView.findViewById(R.id.course_guidebook_link);
			courseGuidebookLayout = mRootView.findViewById(R.id.course_guidebook_layout);

			pdfProgressBar = mRootView.findViewById(R.id.pdf_progress_bar);
			// The progress passed from getTotalProgress in updatePDFIcon is shown against this
			// maximum of 100.
			pdfProgressBar.setMax(100);

		}

		return mRootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both onStart and onResume register, so each checks first; EventBus throws if the same
		// subscriber registers twice.
		if (!GlobalBus.getBus().isRegistered(this)) {
			GlobalBus.getBus().register(this);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (!GlobalBus.getBus().isRegistered(this)) {
			GlobalBus.getBus().register(this);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Unregistering in both onPause and onStop keeps events from reaching the fragment while
		// it is not in the foreground; registration happens again in onStart and onResume.
		GlobalBus.getBus().unregister(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		GlobalBus.getBus().unregister(this);
	}

	/**
	 * Stores the course, refreshes the icon, then decides link visibility. Unlike
	 * populateCourseDetails, it hides the whole guidebook row when the app state is not entitled.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void getCourseOverview(BusEvents.PopulateCourseDetails event) {
		courseDetailsResponse = event.getCourseDetailsResponse();

		if (getActivity() != null) {
			((MainActivity) getBaseActivity()).setCurrentCourse(courseDetailsResponse);
		}
		updatePDFIcon();
		// This check comes after updatePDFIcon, so the download state is still recorded in
		// mGuideBookStatus even when the row ends up hidden.
		if (!DraraTecPlusApplication.getInstance().getAppStateInfo().isEntitled()) {
			guidebookIcon.setVisibility(View.INVISIBLE);
			courseGuidebookLink.setVisibility(View.INVISIBLE);
			courseGuidebookLayout.setVisibility(View.GONE);
			return;
		}
		// The path must be non-null, non-empty and contain "http"; for example, a path such as
		// "/pdf/guide.pdf" hides the row.
		if (courseDetailsResponse.getCourseGuidebookPath() != null
				&& !courseDetailsResponse.getCourseGuidebookPath().isEmpty()
				&& courseDetailsResponse.getCourseGuidebookPath().contains("http")) {
			// The icon stays hidden while updatePDFIcon shows the progress bar, so the two never
			// appear together.
			if (pdfProgressBar.getVisibility() != View.VISIBLE) {
				guidebookIcon.setVisibility(View.VISIBLE);
			}
			courseGuidebookLink.setVisibility(View.VISIBLE);
			courseGuidebookLayout.setVisibility(View.VISIBLE);

			// A new listener is made on each event and captures the course ID, name and path as
			// they are now.
			courseGuidebookLink.setOnClickListener(new GuideBookClickListener(
					courseDetailsResponse.getCourseID(),
					courseDetailsResponse.getName(),
					courseDetailsResponse.getCourseGuidebookPath()));
		} else {
			guidebookIcon.setVisibility(View.INVISIBLE);
			courseGuidebookLink.setVisibility(View.INVISIBLE);
			courseGuidebookLayout.setVisibility(View.GONE);
		}

	} // end getCourseOverview


	// ///////////////////////////////////////////////////////////////////////////////
	//
	// Add Download monitoring to Course PDF download
	//
	// ///////////////////////////////////////////////////////////////////////////////

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void refreshCourseDetails(BusEvents.RefreshCourseDetails event) {
		// Nothing happens until a course has been received; after that, the cached course is
		// pushed through populateCourseDetails again.
		if (courseDetailsResponse != null) {
			populateCourseDetails(courseDetailsResponse);
		}
	} // end refreshCourseDetails

	/**
	 * Same visibility rules as getCourseOverview but without the entitlement gate, so callers of
	 * this method see the link whenever the path qualifies.
	 */
	public void populateCourseDetails(Course courseDetailsResponse) {

		this.courseDetailsResponse = courseDetailsResponse;
		if (getActivity() != null) {
			((MainActivity) getBaseActivity()).setCurrentCourse(courseDetailsResponse);
		}

		updatePDFIcon();
		if (this.courseDetailsResponse.getCourseGuidebookPath() != null
				&& !this.courseDetailsResponse.getCourseGuidebookPath().isEmpty()
				&& this.courseDetailsResponse.getCourseGuidebookPath().contains("http")) {
			if (pdfProgressBar.getVisibility() != View.VISIBLE) {
				guidebookIcon.setVisibility(View.VISIBLE);
			}
			courseGuidebookLink.setVisibility(View.VISIBLE);
			courseGuidebookLayout.setVisibility(View.VISIBLE);
			courseGuidebookLink.setOnClickListener(new GuideBookClickListener(
					this.courseDetailsResponse.getCourseID(),
					this.courseDetailsResponse.getName(),
					this.courseDetailsResponse.getCourseGuidebookPath()));
		} else {
			guidebookIcon.setVisibility(View.INVISIBLE);
			courseGuidebookLink.setVisibility(View.INVISIBLE);
			courseGuidebookLayout.setVisibility(View.GONE);
		}

	} // end populateCourseDetails

	// Handles a PDF Download event:
	// <pre>
	// - Updates the PDF icon appropriately.
	// - Opens the guidebook once a download started from this screen completes.
	// </pre>
	//
	// - param intent
	//            Intent carrying the download update.

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void updateDownloadEvent(BusEvents.UpdateDownloadEvents event) {
		updateDownloadEvent(event.getIntent());
	}

	public void updateDownloadEvent(Intent intent) {
		if (intent != null) {
			// The download service's broadcast puts the downloads and the three flags in these
			// extras; missing flags read as false.
			ArrayList<Download> downloads = intent.getParcelableArrayListExtra("DOWNLOAD_ITEM_ARRAY");
			Boolean updatePDF = intent.getBooleanExtra("DOWNLOAD_UPDATE_PDF", false);
			Boolean updateProgress = intent.getBooleanExtra("DOWNLOAD_UPDATE_PROGRESS", false);
			Boolean downloadComplete = intent.getBooleanExtra("DOWNLOAD_COMPLETE", false);

			// Only the first download belonging to the current course is handled; the break stops
			// the loop there, so one event acts at most once.
			for (int i = 0; i < downloads.size(); i++) {
				// Skipped until a course has been received. Assumes its ID parses as an int.
				// Downloads for other courses are ignored.
				if (courseDetailsResponse == null
						|| downloads.get(i).getCourseId() != Integer.parseInt(courseDetailsResponse.getCourseID())) {
					continue;
				}
				// Events that carry only progress, without the PDF flag, make no change here.
				if (updatePDF){
					updatePDFIcon();
					if(downloadComplete){
						if(mShowGuideBookOnDownload){
							// The flag is cleared before the guidebook opens, so a second
							// completion event for the same download does not open it again.
							mShowGuideBookOnDownload = false;
							showGuideBook();
						}
					}
				}
				break;
			}
		}  else {
			// An intent with no data just re-reads the stored download state.
			updatePDFIcon();
		}
	}


	// Updates the appearance of the PDF icon according to the status of download of
	// the Complete PDF for this Course.
	public void updatePDFIcon() {

		// Starts as REMOTE; with no course, it stays REMOTE and no view is touched.
		mGuideBookStatus = Enums.CIRCULAR_PROGRESS.REMOTE;
		if (courseDetailsResponse != null) {

			// The download record is keyed by a name built from the course ID, the same key used
			// in enableOrDisableDownloadPDFButton and showGuideBook.
			Download guidebook = DownloadManagerService.getInstance().getDownloadById(FileUtils.getGuidebookName(courseDetailsResponse.getCourseID()));
			// status 8: downloaded
			if (guidebook != null && (guidebook.getStatus() == 8)) {
				// Local file: the link is always usable, and the progress bar is hidden and reset
				// to 0 so a later download starts from empty.
				mGuideBookStatus = Enums.CIRCULAR_PROGRESS.LOCAL;
				courseGuidebookLink.setAlpha(FULL_ALPHA);
				courseGuidebookLink.setEnabled(true);
				pdfProgressBar.setVisibility(View.GONE);
				pdfProgressBar.setProgress(0);
				guidebookIcon.setVisibility(View.VISIBLE);
				guidebookIcon.setImageResource(R.drawable.ic_book_open);
				return;
			}

			//see if in queue (status 2, 0 or 1)
			if (guidebook != null && (guidebook.getStatus() == 2 || guidebook.getStatus() == 0 || guidebook.getStatus() == 1)) {
				// Queued or running: a determinate bar replaces the icon; for example, a total
				// progress of 40 fills 40 of the bar's 100.
				mGuideBookStatus = Enums.CIRCULAR_PROGRESS.IN_PROGRESS;
				pdfProgressBar.setVisibility(View.VISIBLE);
				pdfProgressBar.setIndeterminate(false);
				int totalProgress = guidebook.getTotalProgress();
				pdfProgressBar.setProgress(totalProgress);
				guidebookIcon.setVisibility(View.GONE);
				guidebookIcon.setImageResource(R.drawable.ic_book_open);
				return;
			}

			// No record, or a status other than those above: the state stays REMOTE, and whether
			// the link is usable depends on the network.
			pdfProgressBar.setVisibility(View.GONE);
			guidebookIcon.setImageResource(R.drawable.ic_book_open);
			enableOrDisableDownloadPDFButton();
		}
	}

	/**
	 * The link is usable when the network is online or the guidebook is already downloaded;
	 * otherwise it is dimmed to 0.4 alpha and disabled, so a download cannot start offline.
	 */
	private void enableOrDisableDownloadPDFButton() {
		if (courseGuidebookLink != null) {
			Download guidebook = null;
			if (courseDetailsResponse != null)
				guidebook = DownloadManagerService.getInstance().getDownloadById(FileUtils.getGuidebookName(courseDetailsResponse.getCourseID()));

			if (NetworkStateUtil.isNetworkOnline() || (guidebook != null && guidebook.getStatus() == 8)) {
				courseGuidebookLink.setAlpha(FULL_ALPHA);
				courseGuidebookLink.setEnabled(true);
			} else {
				courseGuidebookLink.setAlpha(SEMI_ALPHA);
				courseGuidebookLink.setEnabled(false);
			}
		}

	}


	// ///////////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////////////
	//
	// INNER CLASSES
	//
	// ///////////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////////////

	public class GuideBookClickListener implements View.OnClickListener {

		String courseId;
		String courseName;
		String pdfPath;

		public GuideBookClickListener(String courseId, String courseName, String pdfPath) {
			this.courseId = courseId;
			this.courseName = courseName;
			this.pdfPath = pdfPath;
		}

		@Override
		public void onClick(View view) {

			// The same listener also accepts the transcript link's ID.
			if (view.getId() == R.id.course_guidebook_link
					|| (view.getId() == R.id.transcript_link)) {

				//OMNITURE
				java.util.HashMap<String, Object> entryMapPirma = (java.util.HashMap<String, Object>) ConfigFlagUtil.mapOf("SDK", "supplied");

				// The tracking event is sent on every accepted click, whatever the download state.
				OmnitureTracking.getInstance().trackEvent(OmnitureEvents.GUIDEBOOK_REQUESTED_EVENT,entryMapPirma);

 				switch (mGuideBookStatus) {
					case REMOTE:

						// The external-storage preference is on but no SD card is mounted: a
						// dialog offers to switch to internal storage, and the download starts
						// only if that button is pressed.
						if (AppSettingsPreferences.getInstance(getBaseActivity()).useExternalStorage() && !externalMemoryAvailable()) {
							final Dialog deviceStorageAlert = new Dialog(getBaseActivity());
							deviceStorageAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
							deviceStorageAlert.setCancelable(true);
							deviceStorageAlert.setContentView(R.layout.custom_switch_local_download_layout);
							TextView message = deviceStorageAlert.findViewById(R.id.message);
							Spanned result = Html.fromHtml(getBaseActivity().getResources().getString(R.string.store_on_device), Html.FROM_HTML_MODE_LEGACY);
							message.setText(result);

							FontFaceButton okButton = deviceStorageAlert.findViewById(R.id.message_link_btn);
							okButton.setOnClickListener(v -> downloadToInternalStorage(deviceStorageAlert, v));

							deviceStorageAlert.show();
							break;
						}

						// The download starts only after FileSizeTask has learned the file size
						// and checked that there is room for it.
						new FileSizeTask(courseId, courseName, pdfPath).execute(pdfPath);
						break;
					case IN_PROGRESS:
						// Clicks made while the download is queued or running are ignored.
						break;
					case LOCAL:
						showGuideBook();
						break;
					default:
						break;
				}
			}


		}

		/**
		 * The preference and the app state are both switched to internal storage before the task
		 * runs, because checkAvailableLectureMemory reads the app state flag to choose which
		 * storage to measure.
		 */
		private void downloadToInternalStorage(final Dialog alertDialog, View view) {


			alertDialog.dismiss();

			// connect to settings pref using internal storage
			AppSettingsPreferences.getInstance(getBaseActivity()).setUseExternalStorage(false);
			AppSettingsPreferences.getInstance(getBaseActivity()).save();

			// update app state using internal storage
			DraraTecPlusApplication.getInstance().getAppStateInfo().setUseSDCardStorage(false);
			DraraTecPlusApplication.getInstance().saveAppStateInfo();

			new FileSizeTask(courseId, courseName, pdfPath).execute(pdfPath);
		}


	}

	/**
	 * Runs a GET request in the background only to read the Content-Length header, without reading
	 * the body; it yields -1 when the header is absent or the request fails.
	 */
	public class FileSizeTask extends AsyncIO<String, Long> {

		String courseId;
		String courseName;
		String pdfPath;

		public FileSizeTask(String courseId, String courseName, String pdfPath) {
			this.courseId = courseId;
			this.courseName = courseName;
			this.pdfPath = pdfPath;
		}

		@Override
		public Long doInBackground(String... params) {

			long size = -1L;
			OkHttpClient client = new OkHttpClient();
			Request.Builder builder = new Request.Builder();
			builder.url(params[0]);
			Request request = builder.build();
			Response response = null;
			try {
				response = client.newCall(request).execute();
				String length = response.header("Content-Length");
				if (length != null) {
					// A header that is not a number throws here; the catch below closes the
					// response and the size stays -1.
					size = Long.parseLong(length);
				}
				response.close();

			} catch (Exception e) {
				if (response != null) {
					response.close();
				}
				e.printStackTrace();
			}
			return size;
		}

		@Override
		public void onPostExecute(Long result) {
			// A size of -1 becomes 0 kb in the memory check after integer division, so a download
			// of unknown size passes whenever the adjusted free space is not negative.
			if (checkAvailableLectureMemory(result)) {
				Download pdf = DownloadManagerService.getInstance().downloadPDF(
						courseId, courseName, pdfPath, "guidebook_", result);
				// A null result means nothing was queued, so the flag and the spinner are set only
				// for a real download; updatePDFIcon later replaces the spinner with the
				// determinate bar.
				if(pdf != null) {
					mShowGuideBookOnDownload = true;
					guidebookIcon.setVisibility(View.GONE);
					pdfProgressBar.setVisibility(View.VISIBLE);
					pdfProgressBar.setIndeterminate(true);
				}

			} else {
				// Restores the icon and link to the stored state, and the early return skips
				// super.onPostExecute.
				updatePDFIcon();
				return;
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Worked example: a 20,971,520-byte file is 20480 kb. With 200000 kb free, subtracting the
	 * 122880 kb reserve leaves 77120; current downloads with 10240 kb received leave 66880, and
	 * 20480 ≤ 66880 returns true.
	 */
	private boolean checkAvailableLectureMemory(Long result) {
		Long fileSize = result / 1024; // kb
		Long availableStorageInKilobytes = null;
		// The SD card is measured only when the app state asks for it and a second storage volume
		// is mounted.
		boolean usingSDCard = DraraTecPlusApplication.getInstance().getAppStateInfo().getUseSDCardStorage() && externalMemoryAvailable();

		String error = getBaseActivity().getResources().getString(R.string.em_no_sd_space);
		if (usingSDCard) {
			// check SD
			availableStorageInKilobytes = StorageUtils.getAvailableSDMemorySize();
		}

		// Internal storage is measured when the SD card is not in use or its size came back null,
		// and the error message switches to match.
		if (availableStorageInKilobytes == null) {
			// check internal
			error = getBaseActivity().getResources().getString(R.string.em_no_internal_space);
			availableStorageInKilobytes = StorageUtils.getAvailableInternalMemorySize();
		}
		// 122880 kb is 120 MB held back from the free space.
		Long bufferSpace = 122880L; // kb kept free

		availableStorageInKilobytes = availableStorageInKilobytes - bufferSpace;

		// adjust for partial downloads
		List<Download> currentDownloads = DownloadManagerService.getInstance().getManagerCurrentDownloads();
		// Each current download's bytes received so far are converted to kb and subtracted, since
		// those files already take up space.
		for (Download download : currentDownloads) {
			Long progress = download.getDownloadedBytes() / 1024;
			availableStorageInKilobytes -= progress;
		}

		if (fileSize > availableStorageInKilobytes) {
			// The SD case shows a dialog with a shortcut to app settings; the internal case shows
			// the activity's generic error dialog. Both return false.
			if (usingSDCard) {
				final Dialog deviceStorageAlert = new Dialog(getBaseActivity());
				deviceStorageAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
				deviceStorageAlert.setCancelable(true);
				deviceStorageAlert.setContentView(R.layout.custom_no_sdspace_layout);
				((TextView) deviceStorageAlert.findViewById(R.id.message)).setText(R.string.no_sdspace_message);
				FontFaceButton okButton = deviceStorageAlert.findViewById(R.id.close_button);
				okButton.setOnClickListener(view -> dismissDialog(deviceStorageAlert, view));

				FontFaceButton appSettingsButton = deviceStorageAlert.findViewById(R.id.app_settings_button);
				appSettingsButton.setOnClickListener(view -> openAppSettingsFromDialog(deviceStorageAlert, view));

				deviceStorageAlert.show();

				return false;
			} else {
				SimpleErrorDialogInfo errorDialogData = new SimpleErrorDialogInfo();
				errorDialogData.setMessage(error);
				getBaseActivity().showErrorDialog(errorDialogData);
			}
			return false;
		}
		return true;
	}

	// true when a secondary (SD card) files directory is mounted
	private boolean externalMemoryAvailable() {
		File[] external = getBaseActivity().getExternalFilesDirs(null);
		// The first array entry is the primary storage; entries can be null when a volume is
		// unavailable. Only the first two are checked.
		return external.length > 1 && external[0] != null && external[1] != null;
	}

	private static void dismissDialog(Dialog deviceStorageAlert, View view) {
		deviceStorageAlert.dismiss();
	}

	/**
	 * Dismisses the dialog, clicks the tab at index 4, then asks the pager item at the same index,
	 * cast to MoreFragment, to show its app settings screen.
	 */
	private void openAppSettingsFromDialog(Dialog deviceStorageAlert, View view) {
		deviceStorageAlert.dismiss();
		((MainActivity) getBaseActivity()).mTabsList.get(4).getTabView().performClick();
		((MoreFragment) ((MainActivity) getBaseActivity()).getSectionsPagerAdapter()
				.getItem(4)).showAppSettingsFragment();
	}

	/**
	 * Opens the stored guidebook file. When it was saved to an SD card that is no longer mounted
	 * and the file is missing, a notice dialog is shown instead. Nothing happens without a course
	 * or a download record.
	 */
	private void showGuideBook() {
		if (courseDetailsResponse != null) {
			Download guidebook = DownloadManagerService.getInstance().getDownloadById(FileUtils.getGuidebookName(courseDetailsResponse.getCourseID()));
			if(guidebook != null) {
				File pdfFile = new File(guidebook.getFileUri());

				if(guidebook.getSaveInSDCard() && !externalMemoryAvailable() && !pdfFile.exists()) {
					final Dialog deviceStorage = new Dialog(getBaseActivity());
					deviceStorage.requestWindowFeature(Window.FEATURE_NO_TITLE);
					deviceStorage.setCancelable(true);
					deviceStorage.setContentView(R.layout.custom_download_guide_lecture_not_available_layout);

					String message = getResources().getString(R.string.guide_stored_on_sd);
					((TextView) deviceStorage.findViewById(R.id.message)).setText(message);

					FontFaceButton okButton = deviceStorage.findViewById(R.id.message_link_btn);
					okButton.setOnClickListener(view -> dismissDialog(deviceStorage, view));
					deviceStorage.show();
				} else {
					// The same string that was used as a file path above is parsed as a URI for
					// PDFActivity.
					Uri pdfUri = Uri.parse(guidebook.getFileUri());
					PDFActivity.openDocument(getBaseActivity(), pdfUri);
				}
			}
		}
	}

}

/*
 * Watches the current user's lecture folder under the app's Downloads directory and, when one is
 * configured, the SD card lecture directory. It uses one FilesObserver per folder, so changes
 * there reach DownloadManagerService as progress updates.
 */
package com.draratec.tgcplus.teachcoplus.download;

import android.content.Context;
import android.os.Environment;

import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;

import java.io.File;

import draratec.com.framework.utils.FileUtils;
import draratec.com.framework.utils.StringUtil;

public class DownloadObserver  {

	FilesObserver localFileObserver;
	FilesObserver sdCardObserver;

	public DownloadObserver(final Context context) {
		// For example, a local root of /data and user 42 gives /data/Download/42/Lectures.
		String localExternalLocalDirectoryPath = FileUtils.getLocalAbsolutePath(context) + File.separator + Environment.DIRECTORY_DOWNLOADS
				+ File.separator + DraraTecPlusApplication.getInstance().getUserID() + File.separator + "Lectures";
		String sdCardExternalLocalDirectoryPath = DraraTecPlusApplication.getInstance().getSDCardLectureDirectory();

		localFileObserver = new FilesObserver(context, localExternalLocalDirectoryPath);
		localFileObserver.startWatching();

		// With no SD card directory, sdCardObserver stays null, and stopFileObservers checks for
		// that.
		if (!StringUtil.stringIsNullOrEmpty(sdCardExternalLocalDirectoryPath)) {
			sdCardObserver = new FilesObserver(context, sdCardExternalLocalDirectoryPath);
			sdCardObserver.startWatching();
		}
	}

	/**
	 * Stops the watches and drops any batched paths or scheduled flushes.
	 */
	public void stopFileObservers() {
		localFileObserver.stopWatching();
		localFileObserver.clear();

		if (sdCardObserver != null)  {
			sdCardObserver.stopWatching();
			sdCardObserver.clear();
		}
	}

}

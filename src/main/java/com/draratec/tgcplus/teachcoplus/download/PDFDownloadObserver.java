/*
 * Watches the current user's GuideBook folder under the app's Downloads directory and, when one is
 * configured, the SD card PDF directory. It uses one FilesObserver per folder, so changes to
 * guidebook files reach DownloadManagerService as progress updates.
 */
package com.draratec.tgcplus.teachcoplus.download;

import android.content.Context;
import android.os.Environment;

import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;

import java.io.File;

import draratec.com.framework.utils.FileUtils;
import draratec.com.framework.utils.StringUtil;

public class PDFDownloadObserver {

	FilesObserver pdflocalFileObserver;
	FilesObserver pdfsdCardObserver;

	public PDFDownloadObserver(final Context context) {
		// For example, a local root of /data and user 42 gives /data/Download/42/GuideBook.
		String localExternalLocalDirectoryPath = FileUtils.getLocalAbsolutePath(context) + File.separator + Environment.DIRECTORY_DOWNLOADS
				+ File.separator + DraraTecPlusApplication.getInstance().getUserID() + File.separator + "GuideBook";
		String sdCardExternalLocalDirectoryPath = DraraTecPlusApplication.getInstance().getSDCardPDFDirectory();

		pdflocalFileObserver = new FilesObserver(context, localExternalLocalDirectoryPath);
		pdflocalFileObserver.startWatching();

		// With no SD card PDF directory, pdfsdCardObserver stays null, and stopFileObservers
		// checks for that.
		if (!StringUtil.stringIsNullOrEmpty(sdCardExternalLocalDirectoryPath)) {
			pdfsdCardObserver = new FilesObserver(context, sdCardExternalLocalDirectoryPath);
			pdfsdCardObserver.startWatching();
		}
	}

	/**
	 * Stops the watches and drops any batched paths or scheduled flushes.
	 */
	public void stopFileObservers() {
		pdflocalFileObserver.stopWatching();
		pdflocalFileObserver.clear();

		if (pdfsdCardObserver != null)  {
			pdfsdCardObserver.stopWatching();
			pdfsdCardObserver.clear();
		}
	}

}

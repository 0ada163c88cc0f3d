/*
 * Watches one directory for file modifications and deletions and reports the changed paths in
 * batches. The first event schedules a flush on the main thread 5 seconds later. Events arriving
 * before that flush join the same set, and the flush passes them to
 * DownloadManagerService.updateDownloadProgress.
 */
package com.draratec.tgcplus.teachcoplus.download;

import android.content.Context;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.HashSet;


public class FilesObserver extends FileObserver {
    private final String mRootPath;
    /**
     * True while a flush is scheduled. It is read and written only under the pathPool lock.
     */
    private boolean mTriggered = false;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Because this is a set, a file written many times within one window is reported once.
     */
    private final HashSet<String> pathPool = new HashSet<>();
    private final Context mContext;

    public FilesObserver(Context context, String rootPath) {
    	// FileObserver reports only direct children of rootPath.
    	super(rootPath, FileObserver.MODIFY | FileObserver.DELETE);
    	mContext = context;
        mRootPath = rootPath;
    }

    private void dispatchPendingPaths() {
        String[] paths;
        // The batch is copied and reset under the lock, so events arriving during dispatch start a
        // new window.
        synchronized (pathPool) {
            paths = pathPool.toArray(new String[pathPool.size()]);
            pathPool.clear();
            mTriggered = false;
        }
        if (paths.length > 0) {
            DownloadManagerService.getInstance().updateDownloadProgress(mContext, paths);
        }
    }

    public static void flushPendingPaths(FilesObserver observer) {
        observer.dispatchPendingPaths();
    }

    @Override
    public void onEvent(int event, String path) {
        if (path == null) { // event without target
            return;
        }
        synchronized (pathPool) {
            if (!mTriggered) {
                // collect changed paths and report them together after a delay
                mHandler.postDelayed(() -> flushPendingPaths(this), 5000);
                mTriggered = true;
            }
            // Event paths are relative, so the root is prepended: a.mp4 under root /x/Lectures
            // becomes /x/Lectures/a.mp4.
            pathPool.add(mRootPath + File.separator + path);
        }
    }

    public void clear(){
    	synchronized (pathPool) {
    	if(pathPool != null){
			pathPool.clear();
		}
		if(mHandler != null){
			// Cancels the scheduled flush, so the cleared paths are not reported later.
			mHandler.removeCallbacksAndMessages(null);
		}
		mTriggered = false;
    	}

	}
}

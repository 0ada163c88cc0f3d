/*
 * Finds a removable storage volume and prepares per-user folders on it. getExternalMounts scans
 * /proc/mounts for volume-managed block devices, and the directory lookups only query the app's
 * external files directories when that scan finds one. createSDCardDir then builds
 * <volume>/<userID>/Lectures and <volume>/<userID>/GuideBook and records both paths in the
 * application singleton. When a folder can't be made, it turns off SD card storage in the app
 * state.
 */
package com.draratec.tgcplus.teachcoplus.utils;

import android.os.Environment;
import android.util.Log;

import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashSet;
import java.util.StringTokenizer;

public class SDCardTools
{
	public static void createSDCardDir()
	{
		try
		{
			// Both paths are cleared first, so a missing volume or a failed step leaves them empty
			// instead of pointing at an earlier location.
			DraraTecPlusApplication.getInstance().setSDCardLectureDirectory("");
			DraraTecPlusApplication.getInstance().setSDCardPDFDirectory("");

			File storageDirectory = getRemovableStorageFileDirectory();
			if(storageDirectory != null)
			{
				/** LECTURE DIRECTORY */
				String PDFDirString = storageDirectory.getAbsolutePath() + "/" + DraraTecPlusApplication.getInstance().getUserID() + "/GuideBook";
				String lectureDirString = storageDirectory.getAbsolutePath() + "/" + DraraTecPlusApplication.getInstance().getUserID() + "/Lectures";
				File file = new File(lectureDirString);
				if(!file.exists())
				{
					// mkdirs also creates the user ID folder; on failure the lecture path stays
					// empty and SD storage is switched off, but the PDF folder is still attempted.
					boolean mkDirSuccess = file.mkdirs();
					if(!mkDirSuccess)
					{
						Log.d("Mkdir Failed", "Lecture Directory creation failed");
						DraraTecPlusApplication.getInstance().getAppStateInfo().setUseSDCardStorage(false);
					}
					else
					{
						DraraTecPlusApplication.getInstance().setSDCardLectureDirectory(lectureDirString);
					}
				}
				else
				{
					DraraTecPlusApplication.getInstance().setSDCardLectureDirectory(lectureDirString);
				}
				/** PDF DIRECTORY */
				file = new File(PDFDirString);
				if(!file.exists())
				{
					boolean mkDirSuccess = file.mkdirs();
					if(!mkDirSuccess)
					{
						Log.d("Mkdir Failed", "PDF Directory creation failed");
						DraraTecPlusApplication.getInstance().getAppStateInfo().setUseSDCardStorage(false);
					}
					else
					{
						DraraTecPlusApplication.getInstance().setSDCardPDFDirectory(PDFDirString);
					}
				}
				else
				{
					DraraTecPlusApplication.getInstance().setSDCardPDFDirectory(PDFDirString);
				}
			}
		}
		catch(Exception exp)
		{
			// Any exception also disables SD card storage; paths set before the exception are
			// kept.
			DraraTecPlusApplication.getInstance().getAppStateInfo().setUseSDCardStorage(false);
		}
	}

	public static HashSet<String> getExternalMounts()
	{
		final HashSet<String> out = new HashSet<String>();

		try (BufferedReader reader = new BufferedReader(new FileReader("/proc/mounts"))) {
			String line;

			while ((line = reader.readLine()) != null) {
				// Only lines naming vfat or /mnt are parsed, and of those only vold block devices
				// outside secure, asec, obb, device-mapper and tmpfs mounts are kept.
				if (line.contains("vfat") || line.contains("/mnt")) {
					StringTokenizer tokens = new StringTokenizer(line, " ");
					// Takes the first whitespace-separated field of the line, which in
					// /proc/mounts is the device name.
					String mount_point = tokens.nextToken();

					if (line.contains("/dev/block/vold")) {
						if (!line.contains("/mnt/secure")
								&& !line.contains("/mnt/asec")
								&& !line.contains("/mnt/obb")
								&& !line.contains("/dev/mapper")
								&& !line.contains("tmpfs")) {

							if (!out.contains(mount_point)) {
								out.add(mount_point);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// A read failure is printed, and the entries gathered so far, possibly none, are
			// returned.
			e.printStackTrace();
		}

		return out;
	}

	public static File getRemovableStorageFileDirectory()
	{
		// The second external files directory, if any, lies on removable storage
		File sdCardFileDirectory;
		// An empty mount scan means no removable volume, so null is returned without querying the
		// app's directories.
		if(getExternalMounts().isEmpty())
		{
			sdCardFileDirectory = null;
		}
		else
		{
			File[] fileDirs = DraraTecPlusApplication.getInstance().getExternalFilesDirs(Environment.DIRECTORY_DOWNLOADS);
			// With a single entry (primary storage only) there is no second volume, so the result
			// is null.
			if (fileDirs.length >= 2) {

				sdCardFileDirectory = fileDirs[1];
			}
			else
				sdCardFileDirectory = null;
		}

		return sdCardFileDirectory;
	}

	public static File getRemovableStorageUserFileDirectory()
	{

		File sdCardFileDirectory;
		// Same logic as getRemovableStorageFileDirectory: null unless the mount scan finds a
		// volume and the Downloads external files directories have a second entry, which is then
		// returned.
		if(getExternalMounts().size() < 1)
		{
			sdCardFileDirectory = null;
		}
		else
		{
			File[] fileDirs = DraraTecPlusApplication.getInstance().getExternalFilesDirs(Environment.DIRECTORY_DOWNLOADS);
			if(fileDirs.length >= 2)
			{
				sdCardFileDirectory = fileDirs[1];
			}
			else
				sdCardFileDirectory = null;
		}

		return sdCardFileDirectory;
	}
}

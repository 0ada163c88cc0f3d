/*
 * Formats byte counts for display and measures space on the internal data partition and on the
 * volume holding the lecture directory. Most size getters divide bytes by MB_SIZE (1024), while
 * getUsedInternalSpace returns raw bytes. The SD card getters read the lecture directory path
 * stored in the application singleton.
 */
package com.draratec.tgcplus.teachcoplus.utils;

import android.os.Environment;
import android.os.StatFs;

import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;

import java.io.File;
import java.text.DecimalFormat;

import draratec.com.framework.utils.StringUtil;

public class StorageUtils
{
	public final static int MB_SIZE = 1024;
	public final static int MIN_EXTRA_SIZE_NEEDED = 122880;
	/**
	 * Divides by 1024 at most twice, truncating: 1500 gives "1KB", 5,000,000 gives "4MB", and 1023
	 * stays "1,023" with no suffix.
	 */
	public static String formatMBSize(long size)
	{
		String sizeSuffix = null;
		if (size >= MB_SIZE)
		{
			sizeSuffix = "KB";
			size /= MB_SIZE;
			if (size >= MB_SIZE)
			{
				sizeSuffix = "MB";
				size /= MB_SIZE;
			}
		}
		StringBuilder resultBuffer = new StringBuilder(Long.toString(size));

		// Inserts a separator every three digits from the right; 1048576 becomes "1,048,576".
		int commaOffset = resultBuffer.length() - 3;
		while (commaOffset > 0)
		{
			resultBuffer.insert(commaOffset, ',');
			commaOffset -= 3;
		}

		if (sizeSuffix != null)
			resultBuffer.append(sizeSuffix);
		return resultBuffer.toString();
	}

	public static String formatSize(long size)
	{
		long size_temp = size;

		if (size_temp <= 0)
		{
			return "0";
		}
		final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
		// The floor of the base-1024 logarithm picks the unit: 3.5 GiB (3,758,096,384 bytes) gives
		// 3, so the value is divided by 1024^3 and printed as "3.5 GB".
		int digitGroups = (int) (Math.log10(size_temp) / Math.log10(1024));
		DecimalFormat numberFormat;
		if (digitGroups >= 3)
			numberFormat = new DecimalFormat("#,##0.#"); //if the file is larger than 1 GB, include the decimal place
		else
			numberFormat = new DecimalFormat("#,##0"); //but not if it's smaller
		return numberFormat.format(size_temp / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
	}

	public static Long getAvailableInternalMemorySize()
	{
		File path = Environment.getDataDirectory();
		long availableBlocks = path.getUsableSpace();
		Long retVal = 0L;
		// Zero usable bytes return 0; otherwise bytes are divided by 1024.
		if (availableBlocks > 0)
			retVal = availableBlocks / StorageUtils.MB_SIZE;
		return retVal;
	}

	public static Long getAvailableSDMemorySize()
	{
		Long retVal = 0L;
		try
		{
			String fullPath = DraraTecPlusApplication.getInstance().getSDCardLectureDirectory();
			if(!StringUtil.stringIsNullOrEmpty(fullPath))
			{
				File path = new File(fullPath);
				// Stats the parent of the lecture folder, the per-user folder on the same volume.
				StatFs statfs = new StatFs(path.getParent());
				retVal = (statfs.getAvailableBlocksLong() * statfs.getBlockSizeLong()) / StorageUtils.MB_SIZE;
			}
		}
		catch(Exception exp)
		{

		}
		// Stays 0 when no lecture path is stored or the StatFs call throws.
		return retVal;
	}

	public static Long getTotalInternalMemorySize()
	{
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		return (totalBlocks * blockSize) / StorageUtils.MB_SIZE;
	}

	public static Long getTotalSDMemorySize()
	{
		// Null, not 0, when no lecture path is stored; StatFs errors are not caught here.
		Long retVal = null;
		String fullPath = DraraTecPlusApplication.getInstance().getSDCardLectureDirectory();
		if(!StringUtil.stringIsNullOrEmpty(fullPath))
		{
			File path = new File(fullPath);
			StatFs statfs = new StatFs(path.getParent());
			long blockSize = statfs.getBlockSize();
			long totalBlocks = statfs.getBlockCount();
			retVal = (totalBlocks * blockSize) / StorageUtils.MB_SIZE;
		}
		return retVal;
	}

	public static long getUsedInternalSpace()
	{
		File internalStorage = Environment.getDataDirectory();
		long totalSpace = internalStorage.getTotalSpace();
		long freeSpace = internalStorage.getUsableSpace();
		// Raw bytes, unlike the other getters.
		return totalSpace - freeSpace;
	}
}

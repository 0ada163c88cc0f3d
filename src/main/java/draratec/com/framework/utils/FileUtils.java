/*
 * Builds names and paths for downloaded lectures and guidebooks and does the file I/O around them.
 * The name builders join constants from BaseConstants and FileConstants with SKUs, media types or
 * download ids and lowercase the result. The path builders prefix those names with the lecture or
 * guidebook folder, either as relative paths or under the app's private files directory. moveFile
 * copies a file with an optional leading skip, createOfflinePlayerFile fills a SMIL template asset
 * so it points at a downloaded file, and the read helpers turn files or streams into strings,
 * returning null or an empty string on failure depending on the helper.
 */
package draratec.com.framework.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.dorririx.greatcoursesplus.models.Lecture;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import draratec.com.framework.constants.BaseConstants;
import draratec.com.framework.constants.FileConstants;
import draratec.com.framework.models.database.Download;

import unnamed.ConcatHelper;
import unnamed.ConfigFlagUtil;

public class FileUtils {

	/**
	 * The id is the lecture SKU, then the course SKU, then the PDF suffix, all lowercased, so SKUs
	 * that differ only in case map to the same id.
	 */
	static public String getDownloadId(String courseSku, String lectureSku) {
		return (lectureSku + courseSku + FileConstants.PDF).toLowerCase();
	}

	/**
	 * Relative path only: the guidebook folder constant plus the id, with no storage root in
	 * front.
	 */
	static public String getDownloadPath(String courseSKU, String lectureSku){
		return FileConstants.DEFAULT_LOCAL_GUIDEBOOK_PATH + File.separator + getDownloadId(courseSKU, lectureSku);
	}

	/**
	 * Only the PDF suffix is lowercased here; the FILE_PDF prefix and mediaType keep their case,
	 * unlike the two-argument overload.
	 */
	static public String getGuidebookName(String mediaType){
		return ConcatHelper.builderOf(BaseConstants.FILE_PDF, mediaType).append(FileConstants.PDF.toLowerCase()).toString();
	}

	/**
	 * mediaType is not used; the name is FILE_PDF followed by the download id, lowercased as a
	 * whole.
	 */
	static public String getGuidebookName(String downloadId, String mediaType){
		return (BaseConstants.FILE_PDF + downloadId).toLowerCase();
	}

	/**
	 * Absolute path made of the app files directory, the Downloads directory name, the guidebook
	 * folder and the name from getGuidebookName(downloadId, mediaType), with a separator between
	 * each part.
	 */
	static public String getGuideBookDownloadPath(Context context, String downloadId, String mediaType)
	{
		StringBuilder builder = new StringBuilder();
		builder.append(getLocalAbsolutePath(context));
		String separator = File.separator;
		builder.append(separator);
		ConfigFlagUtil.appendAll(builder, Environment.DIRECTORY_DOWNLOADS, separator, FileConstants.DEFAULT_LOCAL_GUIDEBOOK_PATH, separator);
		return builder.append(getGuidebookName(downloadId, mediaType)).toString();
	}

	/**
	 * Relative counterpart built from the one-argument getGuidebookName, so this name contains
	 * mediaType.
	 */
	static public String getGuideBookDownloadPath(String mediaType)
	{
		return FileConstants.DEFAULT_LOCAL_GUIDEBOOK_PATH + File.separator + getGuidebookName(mediaType);
	}

	/**
	 * The name is FILE_MEDIA, the media type, an underscore and the download id, all lowercased.
	 */
	static public String getLectureName(Download download)
	{
		return (BaseConstants.FILE_MEDIA + download.getMediaType() + "_" + download.getDownloadId()).toLowerCase();
	}

	/**
	 * Parts run media type, course SKU, lecture SKU, the reverse of the SKU order in
	 * getDownloadId; for example mediaType "Audio", course "C1" and lecture "L2" give the
	 * lowercased FILE_MEDIA followed by "audio_c1_l2".
	 */
	static public String getLectureName(String lectureSku, String courseSku, String mediaType)
	{
		return ConcatHelper.builderOfParts(BaseConstants.FILE_MEDIA, mediaType, "_", courseSku, "_").append(lectureSku).toString().toLowerCase();
	}

	/**
	 * Uses only the lecture SKU, so this name differs from the three-argument form for the same
	 * lecture.
	 */
	static public String getLectureName(Lecture lecture)
	{
		return (BaseConstants.FILE_MEDIA + lecture.lecture_sku).toLowerCase();
	}

	static public String getLectureLocalDownloadPath(String lectureSku, String courseSku, String mediaType)
	{
		return FileConstants.DEFAULT_LOCAL_LECTURE_PATH + File.separator + getLectureName(lectureSku, courseSku, mediaType);
	}

	/**
	 * Lowercases the given name so it lines up with the lowercased names from the getLectureName
	 * overloads.
	 */
	static public String getLectureLocalDownloadPath(String lectureName)
	{
		return FileConstants.DEFAULT_LOCAL_LECTURE_PATH + File.separator + lectureName.toLowerCase();
	}

	/**
	 * Deletes only the direct entries of the folder. File.delete fails on non-empty subdirectories
	 * and its results are ignored, so some entries can remain. A missing or empty folder only logs
	 * a warning.
	 */
	static public void clearFolderFiles(String path)
	{
		File[] fileList= listFolderFiles(path);
		if(fileList==null || fileList.length<1) {
			Log.w("IO Warning:", "No files in folder");
			return;
		}
		for(int fileCount=0;fileCount<fileList.length;fileCount++)
		{
			fileList[fileCount].delete();
		}
	}

	/**
	 * Returns null when the path does not exist, and File.listFiles also returns null when the
	 * path is not a directory, so callers must handle null as well as an empty array.
	 */
	static public File[] listFolderFiles(String path)
	{
		File f = new File(path);
		if(!f.exists()){
			Log.e("IO Error:", "No such Folder");
			return null;
		}
		return f.listFiles();
	}

	/**
	 * Copies infileLoc to destFileLoc after skipping the first offset bytes, and deletes the
	 * source afterwards only when deleteAfterRead is set. Returns true only after the full copy. A
	 * missing or unreadable source, an existing destination that cannot be deleted, a short offset
	 * read or any I/O exception returns false.
	 */
	static public boolean moveFile(String infileLoc,String destFileLoc,int offset,boolean deleteAfterRead)
	{
		byte[] buf = new byte[4096];
		byte[] offsetBuf;
		File infile;
		InputStream outFile = null;
		FileOutputStream destFile = null;
		int len;
		int totalCount = 0;
		try
		{  
			infile = new File(infileLoc);
			if(!(infile.exists() && infile.canRead()))
			{
				return false;
			}

			// remove an existing destination file
			File checkFile = new File(destFileLoc);
			if(checkFile != null && checkFile.exists())
			{
				if(!checkFile.delete())
					return false;
			}
			outFile = new FileInputStream(infile);
			destFile = new FileOutputStream(destFileLoc);

			// The skipped bytes must come back in a single read; if read returns fewer than offset
			// bytes the copy is abandoned and the finally block closes both streams.
			if(offset>0)
			{
				offsetBuf = new byte[offset];
				len = outFile.read(offsetBuf,0,offset);
				if(len != offset)
					return false;
			}

			while((len = outFile.read(buf)) != -1)
			{
				destFile.write(buf, 0, len);
				// The flush test is strictly greater-than: with full 4096-byte reads, 256 chunks
				// total exactly 1,048,576 bytes and do not flush, so the flush comes after the
				// 257th chunk (1,052,672 bytes) and the counter restarts at zero.
				totalCount+=len;
				// flush after every megabyte written
				if(totalCount > (1024*1024))
				{
					destFile.flush();
					totalCount = 0;
				}
			} 
			// Streams are closed here on success and again in finally; closing an already closed
			// file stream has no effect.
			outFile.close();
			destFile.flush();
			destFile.close();
			// The source is deleted only after the destination is flushed and closed; the delete
			// result is not checked, so true can be returned while the source still exists.
			if(deleteAfterRead)
				infile.delete();
			return true;
		}
		catch(FileNotFoundException e)

		{
			e.printStackTrace();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			try { if(outFile != null) outFile.close(); } catch(IOException e) { e.printStackTrace(); }
			try { if(destFile != null) destFile.close(); } catch(IOException e) { e.printStackTrace(); }
		}
		return false;

	}

	static public String getLocalAbsolutePath(Context context)
	{
		return context.getFilesDir().getAbsolutePath();
	}

	/**
	 * Fills the SMIL template asset with the downloaded file's URI and the duration, writes it to
	 * temp_smil in the files directory and returns that file's URL. duration is taken in seconds
	 * and written in milliseconds, so 90 becomes 90000. Returns null if the downloaded file is
	 * missing or any step throws.
	 */
	public static URL createOfflinePlayerFile(Context context, Download dloAsset, long duration)
	{
		URL fileURL = null;
		try
		{
			String offlinePath = dloAsset.getFileUri();
			File assetFile = new File(offlinePath);
			if (!assetFile.exists())
			{
				Log.e("No file:", "File not found");
				return null;
			}
			// The asset stream is closed inside convertStreamToString when its reader is closed.
			InputStream inputStream = context.getAssets().open(SMIL_PLACEHOLDER);
			String smilPlaceholder = convertStreamToString(inputStream);
			String localPath = getLocalAbsolutePath(context);
			// Every call writes the same temp_smil file, so a later call replaces the template
			// written by an earlier one.
			File smilFile = new File(localPath + "/temp_smil");
			if(!smilFile.exists()) {
				smilFile.createNewFile();
			}

			// FileWriter without the append flag truncates the file, so the append below writes
			// the whole template from the start.
			FileWriter fileWriter = new FileWriter(smilFile);
			// insert video source
			smilPlaceholder = smilPlaceholder.replace("{video_source}", new URI(Uri.fromFile(assetFile).toString()).toString());
			// insert duration
			smilPlaceholder = smilPlaceholder.replace("{duration_ms}", "" +  duration * 1000L );
			fileWriter.append(smilPlaceholder);
			fileWriter.flush();
			fileWriter.close();
			fileURL = new URI(Uri.fromFile(smilFile).toString()).toURL();
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
		catch (URISyntaxException ioe)
		{
			ioe.printStackTrace();
		}
		catch (Exception ioe)
		{
			ioe.printStackTrace();
		}

		return fileURL;
	}

	public static Uri createOfflineUri(Download dloAsset)
	{
		Uri dloUri = null;
		try
		{
			String offlinePath = dloAsset.getFileUri();
			File assetFile = new File(offlinePath);
			if (!assetFile.exists())
			{
				Log.e("No file:", "File not found");
				return null;
			}
			dloUri = Uri.fromFile(assetFile);
		}
		catch (Exception ioe)
		{
			ioe.printStackTrace();
		}
		return dloUri;
	}

    /**
     * Returns the directory's path with a users subfolder joined on, or null when file is null,
     * missing or not a directory.
     */
    public static String getUserSDCardDirectory(File file) {
        if(file != null && file.exists() && file.isDirectory()){
            return ConfigFlagUtil.joinPath(new StringBuilder().append(file.getAbsolutePath()), File.separator, "users");
        }
        else
            return null;
    }

	/**
	 * Returns null on any failure; on success the text has a newline after every line, including
	 * the last, added by convertStreamToString.
	 */
	public static String getStringFromFile(String filePath) {
		String ret = null;
		try {
			File fl = new File(filePath);
			FileInputStream fin = new FileInputStream(fl);
			ret = convertStreamToString(fin);
			//Make sure you close all streams.
			fin.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e){
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Reads line by line in the platform default charset. \r\n and \r endings become \n and a
	 * newline follows the last line, so "a\r\nb" becomes "a\nb\n"; an empty stream gives "".
	 * Closing the reader also closes is.
	 */
	public static String convertStreamToString(InputStream is) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		while ((line = reader.readLine()) != null) {
			sb.append(line).append("\n");
		}
		reader.close();
		return sb.toString();
	}

    /**
     * Precondition: external storage must be available, because getExternalFilesDir returns null
     * otherwise and the getAbsolutePath call would then throw NullPointerException.
     */
    public static String getUsersExternalFolder(final Context cntxtArg) {
        File dloDir = cntxtArg.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return ConfigFlagUtil.joinPath(new StringBuilder().append(dloDir.getAbsolutePath()), File.separator, "users");
    }

    /**
     * Internal-storage counterpart of getUsersExternalFolder, built from getFilesDir instead.
     */
    public static String getUsersLocalFolder(final Context cntxtArg) {
        return ConfigFlagUtil.joinPath(new StringBuilder().append(cntxtArg.getFilesDir().getAbsolutePath()), File.separator, "users");
    }

	/**
	 * Reads the whole file as characters in the default charset, keeping line endings as they are.
	 * Returns an empty string rather than null when the file is missing or unreadable.
	 */
	public static String readFromFile(final Context cntxtArg, final String aFilePath) {
		String ret = "";
		try {
			final File file = new File(aFilePath);
			final FileInputStream fileInputStream = new FileInputStream(file);
			final InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);

			final StringBuilder sb = new StringBuilder();
			final char[] buf = new char[2048];
			int read;
			try {
				while ((read = inputStreamReader.read(buf)) != -1) {
					sb.append(buf, 0, read);
				}
			} finally {
				fileInputStream.close();
			}
			ret = sb.toString();
		}
		catch (final FileNotFoundException e) {
			Log.e("login activity", "File not found: " + e);
		} catch (final IOException e) {
			Log.e("login activity", "Can not read file: " + e);
		}
		return ret;
	}


	/**
	 * Asset file name of the SMIL template read by createOfflinePlayerFile.
	 */
	public static final String SMIL_PLACEHOLDER = "smil_placeholder.xml";


}

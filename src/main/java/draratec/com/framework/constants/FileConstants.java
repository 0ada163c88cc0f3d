/*
 * Folder names for locally stored config, guidebook, lecture and transcript files, plus the PDF
 * file extension.
 */
package draratec.com.framework.constants;

public class FileConstants
{
	/** Fields */
	public static final String DEFAULT_LOCAL_CONFIG_PATH = "Config";
	public static final String DEFAULT_LOCAL_GUIDEBOOK_PATH = "GuideBook";
	public static final String DEFAULT_LOCAL_LECTURE_PATH = "Lectures";
	public static final String DEFAULT_LOCAL_TRANSCRIPT = "Transcript";
    public static final String PDF = ".pdf";
}

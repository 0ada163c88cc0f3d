/*
 * Fixed package names for the production, stage and test builds, plus filename prefixes and a host
 * address for PDF, guidebook, media and transcript files.
 */
package draratec.com.framework.constants;

public class BaseConstants
{
	/** Fields */
    public static final String APP_PACKAGE_PRODUCTION = "com.example.app";
    public static final String APP_PACKAGE_STAGE = "com.example.app.internal";
    public static final String APP_PACKAGE_TEST = "com.example.app.ext";
    public static final String FILE_MEDIA = "media_";
    public static final String FILE_PDF = "guidebook_";
    public static final String PDF_BaseAddress = "http://pdfhost.example";
	public static final String TRANSCRIPT_PDF = "transcript_";
}

package com.draratec.tgcplus.teachcoplus.utils;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;
import com.dorririx.greatcoursesplus.models.Lecture;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import draratec.com.framework.utils.FileUtils;
import draratec.com.framework.utils.StringUtil;


public class Tools {

    /**
     * Fallback base for image URLs. It ends with "/" because the getters append paths without a
     * leading slash.
     */
    private static final String IMAGE_URL = "https://images.cdn.example/images/m2/";
    /**
     * Check whether the device is a Kindle
     *
     * @return true if device is a Kindle, false otherwise
     */
    @SuppressWarnings("unused")
    public static boolean isKindle() {
        return Build.MANUFACTURER.equalsIgnoreCase("Amazon");
    }

    /**
     * Check whether the application should use a phone style Media Player
     *
     * @return true if MediaPlayer is necessary
     */
    public static boolean useMediaPlayer() {
        isKindle();
        return false;
    }

    /**
     * Show a custom Toast message
     *
     * @param context   the application context
     * @param message   the message to display
     */
    public static void showCustomToast(Context context, String message) {
        try {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.custom_toast_layout, null);

            TextView messageText = view.findViewById(R.id.message_textview);
            messageText.setText(message);

            int bottomOffset = (int)context.getResources().getDimension(R.dimen.custom_toast_bottom_offset);
            // Created with empty text because the inflated layout replaces the toast's view. The
            // application context keeps the toast off the caller's lifetime.
            Toast toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM, 0, bottomOffset);
            toast.setView(view);
            toast.show();
        } catch (Exception ex) {
            Error.handleException("showCustomToast", ex, Tools.class);
        }
    }


    public static void showCustomDialog(Context context, String message) {
        try {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            View layout = inflater.inflate(R.layout.custom_dialog_layout, null);
            builder.setView(layout);
            // Back and outside taps do not close the dialog; the OK button is the only way to
            // dismiss it.
            builder.setCancelable(false);
            // Built before the listener is set so the click handler can capture alertDialog.
            AlertDialog alertDialog = builder.create();

            TextView messageText = layout.findViewById(R.id.message_textview);
            messageText.setText(message);

            Button okButton = layout.findViewById(R.id.ok_button);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        } catch (Exception ex) {
            Error.handleException("showCustomToast", ex, Tools.class);
        }
    }

    /**
     * Check the volume when playing a video, and show popup warning if no audio on device
     *
     * @param context   the application context
     * @param shouldShowPopup   whether or not to show warning popup
     * @return          the muted volume level if no popup is shown, 0 otherwise
     */
    public static int checkVolumeSettings(Context context, boolean shouldShowPopup) {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // A muted stream (volume 0) is the only case that shows the toast or returns early.
            // Every path therefore returns 0 or the muted volume.
            if (currentVolume <= 0) {
                if (!shouldShowPopup) {
                    return currentVolume;
                }
                showCustomToast(context, context.getString(R.string.player_audio_muted));
            }
        } catch (Exception ex) {
            Error.handleException("checkVolumeSettings", ex, Tools.class);
        }
        return 0;
    }

    /**
     * Darken a color by a given factor
     *
     * @param color     the color string to parse
     * @param factor    the factor each RGB channel is multiplied by
     * @return          the darkened color
     */
    public static int colorDarker(String color, float factor) {
        int parsedColor = Color.parseColor(color);
        int alpha = Color.alpha(parsedColor);
        int red = Color.red(parsedColor);
        int green = Color.green(parsedColor);
        int blue = Color.blue(parsedColor);
        // Alpha is kept and each RGB channel is scaled and truncated: "#FF8040" with 0.5 gives
        // (127, 64, 32). Channels are clamped only at 0, so factor is expected within 0..1. An
        // unparseable color string throws IllegalArgumentException.
        return Color.argb(alpha, Math.max((int) (red * factor), 0), Math.max((int) (green * factor), 0),
                Math.max((int) (blue * factor), 0));
    }

    /**
     * Get the percentage complete for a given lecture
     *
     * @param lecture   the lecture to check
     * @return          always 0
     */
    public static int getProgressPercentageFromLecture(Lecture lecture) {
        return 0;
    }

    /**
     * Convert milliseconds to seconds
     *
     * @param millis the time to convert
     * @return      the equivalent seconds
     */
    public static int millisToSeconds(float millis) {
        return (int) Math.floor(millis * .001);
    }

    /**
     * Add color to a piece of text
     *
     * @param haystack  the text to parse
     * @param needle    the text that should be highlighted
     * @param color     the color to apply to each occurrence
     * @return          the text with every occurrence of needle colored
     */
    public static Spannable colorized(String haystack, String needle, int color) {
        String text = haystack;
        int startIndex = 0;
        SpannableString deepColored = new SpannableString(text);
        while (true) {
            // Search resumes after the previous match, so matches never overlap: "aa" in "aaaa"
            // gets spans 0-2 and 2-4. needle must be non-empty, because indexOf("", i) returns i
            // and startIndex would never advance.
            startIndex = text.indexOf(needle, startIndex);
            if (startIndex < 0) {
                return deepColored;
            }
            deepColored.setSpan(new ForegroundColorSpan(color),
                    startIndex,
                    startIndex + needle.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            startIndex = startIndex + needle.length();
        }
    }

    /**
     * Check to see if email address is in valid format
     *
     * @param emailId   the emails address to validate
     * @return          true if valid email format, false otherwise
     */
    public static boolean isValidEmailId(String emailId) {
        Pattern p = Pattern.compile("^[_a-zA-Z0-9-]+([.+][_a-zA-Z0-9-]+)*@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*(\\.[a-zA-Z]{2,4})$");
        Matcher m = p.matcher(emailId);
        return m.matches();
    }

    /**
     * Converts a size in bytes to KB/MB/GB
     *
     * @param bytes     the number of bytes to parse
     * @param si        if true, SI units (powers of 1000) are used, otherwise binary units (powers of 1024)
     * @return          string representing the number of bytes in kB, MB or GB
     */
    public static String computeByteSize(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        // Also covers zero and negative sizes, which never reach Math.log.
        if (bytes < unit) return bytes + " B";
        // exp is the whole number of unit powers in bytes. For 1536 binary, log(1536)/log(1024) is
        // about 1.06, so exp is 1 and the result is "1.5 KiB"; SI 1500 gives "1.5 kB".
        // Long.MAX_VALUE reaches exp 6, the last prefix letter, so charAt stays in range.
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        // Lowercase k is the SI kilo; the "i" suffix marks binary units (KiB, MiB).
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        // Formatted with the default locale, so the decimal separator may be a comma.
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }


    /**
     * Determines if user has write permissions
     * @param context   the application context
     * @return          true if the user has write permissions
     */
    public static boolean hasExternalWritePermissions(Context context) {
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Determines whether the SD card is available
     * @param context   the application contest
     * @return  true if phone is able to write to SD card
     */
    @SuppressWarnings("all")
    public static boolean hasSdCardPermissions(Context context) {
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Determines if user has location permissions
     * @param context   the application context
     * @return          true if user has fine location permissions
     */
    public static boolean hasLocationPermissions(Context context) {
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Check if the string has been blocked.
     * @param url   the string to check against blocked URLS
     *
     * @return always false
     */
    public static boolean isBlockedUrl(String url) {
        return false;
    }

    /**
     * Check whether a view is a control (text, image, seek bar or control view)
     * @param view  the view to check
     *
     * @return true if the view is one of those control types
     */
    public static Boolean isViewInstanceOfControl(View view) {
        // Returns a boxed Boolean that is never null.
        return view instanceof TextView ||
                view instanceof ImageView ||
                view instanceof AppCompatSeekBar ||
                view instanceof AppCompatCheckBox;
    }

    /**
     * Split a list into smaller lists
     * @param list      the list to parse
     * @param chunkSize the size of the smaller lists
     * @param <T>       the type of list
     *
     * @return an array of smaller lists
     */
    public static <T> List[] partition(List<T> list, int chunkSize) {
        int listSize = list.size();
        // Ceiling division: 10 items in chunks of 3 gives count 4 (3, 3, 3, 1). A chunkSize of 0
        // throws ArithmeticException, and an empty list gives a zero-length array.
        int count = listSize / chunkSize;
        if (listSize % chunkSize != 0) {
            count++;
        }
        List<T>[] chunkedLists = new ArrayList[count];
        for (int i = 0; i < count; i++) {
            int start = i * chunkSize;
            int end = start + chunkSize;
            // Clamps only the last chunk to the list end.
            if (end >= listSize) {
                end = listSize;
            }
            // Copies out of the subList view, so the chunks stay valid when the source list later
            // changes.
            chunkedLists[i] = new ArrayList<T>(list.subList(start, end));
        }
        return chunkedLists;
    }

    /**
     * Generate a query string for passing parameters to methods
     * @param input     the list of param to convert from a HashMap to a String
     *
     * @return  a string formatted for passing parameters to api endpoints
     */
    public static String generateQueryString(HashMap<String, Object> input) {
        // Keys and values are appended without URL encoding, in HashMap iteration order rather
        // than insertion order. A null value becomes "null", and an empty map gives "".
        StringBuffer queryString = new StringBuffer();
        for (String key : input.keySet()) {
            String value = String.valueOf(input.get(key));
            // Only the first pair is written without a leading "&"; every pair adds "=", so the
            // buffer is non-empty after it.
            if (queryString.toString().equalsIgnoreCase("")) {
                queryString.append(key);
                queryString.append("=");
                queryString.append(value);
            } else {
                queryString.append("&");
                queryString.append(key);
                queryString.append("=");
                queryString.append(value);
            }
        }
        return queryString.toString();
    }

    public static void goToStore(Context context) {
        Uri uri = null;
        // Picks the store deep-link scheme from the isKindle manufacturer check.
        if (!isKindle()) {
            String url = "market://details?id={package_id}"
                    .replace("{package_id}", "com.dorririx.greatcoursesplus");
            uri = Uri.parse(url);
        } else {
            String url = "amzn://apps/android?p={package_id}"
                    .replace("{package_id}", "com.dorririx.greatcoursesplus");
            uri = Uri.parse(url);
        }

        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            try {
                String url = (!isKindle() ?
                        "https://play.google.com/store/apps/details?id={package_id}".replace("{package_id}", "com.dorririx.greatcoursesplus") :
                        "https://www.amazon.com/Sample-Learning-App/dp/B00CYNPAEC".replace("{package_id}", "com.dorririx.greatcoursesplus")
                );
                uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            } catch (Exception ex) {
                Error.handleException("rateNowClicked", ex, Dialog.class);
            }
        }
    }
    public static void goToPlayStore (Context context){
        Intent intent1 = new Intent(Intent.ACTION_VIEW);
        intent1.setData(Uri.parse("https://play.google.com/store/account"));
        // Not wrapped in a try, so ActivityNotFoundException reaches the caller when nothing can
        // view the URL.
        context.startActivity(intent1);
    }

    public static String getHeaderLogo(String fileName) {
        return "file:///android_asset/svg/" + fileName;
    }

    //Image URLs
    private static String getBaseImageUrl() {
        try {
            // Any failure reading the configuration falls back to IMAGE_URL.
            return DraraTecPlusApplication.getConfiguration().getURLS().getImagesBaseUrl();
        } catch (Exception ex) {
            return IMAGE_URL;
        }
    }

    /*
    Background image (JPG), mobile variant.
     */
    public static String getBackgroundMobileUrl(String logo) {
        return getBaseImageUrl() + "wondrium/backgroundimage/mobile/" + logo + ".jpg";
    }

    /*
    Background image (JPG), tablet variant.
     */
    public static String getBackgroundTabletUrl(String logo) {
        return getBaseImageUrl() + "wondrium/backgroundimage/tablet/" + logo + ".jpg";
    }

    /*
    Background image (PNG), mobile variant.
     */
    public static String getMainBackgroundMobileUrl(String logo) {
        return getBaseImageUrl() + "wondrium/backgroundimage/mobile/" + logo + ".png";
    }

    /*
    Background image (PNG), tablet variant.
     */
    public static String getMainBackgroundTabletUrl(String logo) {
        return getBaseImageUrl() + "wondrium/backgroundimage/tablet/" + logo + ".png";
    }

    /*
    Logos, standard PNG.
     */
    public static String getCollectionPNGUrl(String logo) {
        return getBaseImageUrl() + "wondrium/logos/standard/" + logo + ".png";
    }

    /*
    Logos, reversed PNG.
     */
    public static String getCollectionReversedPNGUrl(String logo) {
        return getBaseImageUrl() + "wondrium/logos/reversed/" + logo + ".png";
    }

    /*
    Logos, white PNG.
     */
    public static String getCollectionWhitePNGUrl(String logo) {
        return getBaseImageUrl() + "wondrium/logos/white/" + logo + ".png";
    }

    /*
    Logos, white SVG.
     */
    public static String getCollectionWhiteSVGUrl(String logo) {
        return getBaseImageUrl() + "wondrium/logos/white/" + logo + ".svg";
    }

    /*
    Bugs, card PNG.
     */
    public static String getCollectionBugPNGUrl(String logo) {
        return getBaseImageUrl() + "wondrium/bug/card/" + logo + ".png";
    }

    /*
    Bugs, reversed PNG.
     */
    public static String getCollectionBugReversedPNGUrl(String logo) {
        return getBaseImageUrl() + "wondrium/bug/reversed/" + logo + ".png";
    }

    /*
    Bugs, reversed SVG.
     */
    public static String getCollectionBugReversedSVGUrl(String logo) {
        return getBaseImageUrl() + "wondrium/bug/reversed/" + logo + ".svg";
    }

    /*
    Bugs, standard SVG.
     */
    public static String getCollectionBugSVGUrl(String logo) {
        return getBaseImageUrl() + "wondrium/bug/standard/" + logo + ".svg";
    }

    /*
        Subject icons, active SVG.
     */
    public static String getSubjectSVGUrl(String icon) {
        return getBaseImageUrl() + "wondrium/icons/active/" + icon + ".svg";
    }

    /*
        Format icons, active SVG.
     */
    public static String getFormatSVGUrl(String icon) {
        // Shares the same icons/active path as getSubjectSVGUrl.
        return getBaseImageUrl() + "wondrium/icons/active/" + icon + ".svg";
    }

    /*
        Format icons, active PNG.
     */
    public static String getFormatPNGUrl(String icon) {
        return getBaseImageUrl() + "wondrium/icons/active/" + icon + ".png";
    }

    /*
    Hero images, r11 variant.
     */
    public static String getImage11Url(String thumbnail) {
        return getBaseImageUrl() + "wondrium/heroes/r11/" + thumbnail;
    }

    /*
    Hero images, r41 variant.
     */
    public static String getImage41Url(String thumbnail) {
        return getBaseImageUrl() + "wondrium/heroes/r41/" + thumbnail;
    }

    /*
    Professor image.
     */
    public static String getProfessorImageUrl(String image) {
        return getBaseImageUrl() + "wondrium/" + image;
    }

    /*
    Course image.
     */
    public static String getSpecImageUrl(String image) {
        return getBaseImageUrl() + "wondrium/courses/" + image;
    }

    /*
    Course image.
     */
    public static String getImageUrl(String image) {
        return getBaseImageUrl() + "wondrium/courses/" + image;
    }

    /*
    Stacked Plus Logo; the bundled asset is used when offline.
     */
    public static String getStackedLogoUrl() {
        // Offline, the logo comes from the bundled asset instead of the image server.
        return NetworkStateUtil.isNetworkOnline()
                ? getBaseImageUrl() + "wondrium/sitelogo/Plus_Stacked.svg"
                : getHeaderLogo("logo_stacked.svg");
    }

    public static String getMediaUrl(Lecture lecture, String courseId) {
        // No try/catch here: a missing configuration or a null lecture throws to the caller,
        // unlike getVideoMediaUrl, which returns "".
        return DraraTecPlusApplication.getConfiguration().getURLS().getAkamaiDownloadBaseUrl()
                + courseId
                + "/m4v/"
                + lecture.getLectureVideodownloadFilename()
                + "?userid=" + DraraTecPlusApplication.getConfiguration().getURLS().getSerialNumber()
                + "&orderid=314159265&courseid="
                +
                courseId
                + "&FName="
                + lecture.lecture_video_filename;
    }

    public static String getVideoMediaUrl(Lecture lecture, String courseId) {
        try {
            // Any failure yields "" rather than null, so callers test for an empty string.
            return DraraTecPlusApplication.getConfiguration().getURLS().getAkamaiDownloadBaseUrl()
                    + courseId
                    + "/m4v/"
                    + lecture.getLectureVideodownloadFilename()
                    + "?userid="
                    + DraraTecPlusApplication.getConfiguration().getURLS().getSerialNumber()
                    + "&orderid=314159265&courseid="
                    + courseId
                    + "&FName="
                    + lecture.lecture_video_filename;
        } catch (Exception ex) {
            return "";
        }
    }

    public static String getAudioMediaUrl(Lecture lecture, String courseId) {
        try {
            return DraraTecPlusApplication.getConfiguration().getURLS().getAkamaiDownloadBaseUrl()
                    + courseId
                    + "/st/"
                    + lecture.getLectureSoundtrackFilename()
                    + "?userid=" + DraraTecPlusApplication.getConfiguration().getURLS().getSerialNumber()
                    + "&orderid=314159265&courseid="
                    +
                    courseId
                    + "&FName="
                    + lecture.getLectureSoundtrackFilename().substring(0, lecture.getLectureSoundtrackFilename().indexOf("."));
        } catch (Exception ex) {
            return "";
        }
    }


    public static int getColor(Context context, int resource) {
        return context.getColor(resource);
    }

    public static String getAppInitPath(Context context)
    {
        try
        {
            // Returns null when the local path cannot be resolved; callers must check.
            return FileUtils.getLocalAbsolutePath(context) + File.separator + "appinit.json";
        }
        catch (Exception ex)
        {
            Error.handleException("getOldAppInitPath", ex, Tools.class);
            return null;
        }
    }

    public static String getLectureLocalDownloadPath(Lecture lecture, String contentId)
    {
        try
        {
            // The folder name is the hex form of AESHelper.encrypt over contentId and the lecture
            // name, relative to the local root. The same inputs must give the same path for
            // existing downloads to be found. Returns null on failure.
            String hex = StringUtil.toHexString(AESHelper.encrypt(contentId, FileUtils.getLectureName(lecture)));
            return "Lectures" + File.separator + hex;
        }
        catch(Exception ex)
        {
            Error.handleException("getLectureLocalDownloadPath", ex, Tools.class);
            return null;
        }
    }
}

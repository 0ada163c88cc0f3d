/*
 * Static string helpers: null/empty checks, a timestamp, word capitalisation and space collapsing,
 * an email pattern check, hex encoding and decoding of text, a professor display name and
 * seconds-to-clock formatting. The methods work independently, except that validateEmailString and
 * produceProfessorFullName reuse stringIsNullOrEmpty, and the class holds no state.
 */
package draratec.com.framework.utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import draratec.com.framework.models.database.Professor;

import unnamed.ConcatHelper;

public class StringUtil {
    /**
     * Whitespace-only strings count as non-empty; the result is a boxed Boolean.
     */
    public static Boolean stringIsNullOrEmpty(String aTextToCheck){
        if (aTextToCheck==null || aTextToCheck.isEmpty())
            return true;
        else
            return false;
    }

    /**
     * Uses the default locale and time zone, and hh is the 12-hour clock, so 14:05:09 prints as
     * 02:05:09 with no AM/PM marker; the T between date and time is a literal.
     */
    public static String getDateTimeStamp(){
        String DATE_FORMAT_NOW = "MM/dd/yyyy'T'hh:mm:ss";
        Date now = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW);
        String stringDate = sdf.format(now);
        return stringDate;
    }

    /**
     * Splits on single spaces and upper-cases only the first character of each word, leaving the
     * rest unchanged, so "hello wORLD" becomes "Hello WORLD". An empty word, from an empty string
     * or from leading or repeated spaces, has no first character and throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String capitalizeByWord(String name) {
        StringBuilder capitalizedSentence = new StringBuilder();
        for (String word : name.split(" ")) {
            char[] array = word.trim().toCharArray();
            array[0] = Character.toUpperCase(array[0]);
            capitalizedSentence.append(new String(array));
            capitalizedSentence.append(" ");
        }
        return capitalizedSentence.toString().trim();
    }

    public static Boolean validateEmailString(String email){

        StringBuilder regex = new StringBuilder();
        regex.append("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}");
        regex.append("\\@");
        regex.append("[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}");
        regex.append("(");
        regex.append("\\.");
        regex.append("[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}");
        regex.append(")+");

        if(stringIsNullOrEmpty(email))
            return false;

        Pattern pattern = Pattern.compile(regex.toString());
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();

    }

    /**
     * Drops leading spaces, collapses each run of spaces into one and trims the end, so "  a   b
     * " becomes "a b". Only the ' ' character is collapsed; tabs inside the text pass through.
     */
    public static String trimExtraSpaces(String name) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            if (name.charAt(i) != ' ')
                sb.append(name.charAt(i));
            else if (sb.length() > 0 && sb.charAt(sb.length() - 1) != ' ')
                sb.append(name.charAt(i));
        }
        return sb.toString().trim();
    }

    /**
     * Writes each UTF-16 char as at least two lowercase hex digits, so "AB" becomes "4142"; chars
     * above 0xFF take more digits, for example 0x20AC gives "20ac".
     */
    public static String toHexString(String str) {
        char[] chars = str.toCharArray();
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < chars.length; i++) {
            hex.append(String.format("%02x", (int) chars[i]));
        }
        return hex.toString();
    }

    /**
     * Strips leading "00" pairs, then turns each pair of hex digits into one byte and builds the
     * string in the platform default charset, so "004142" gives "AB". The input needs an even
     * length, since the last pair reads charAt(i+1).
     */
    public static String fromHexString(String hex) {
        hex = hex.replaceAll("^(00)+", "");
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < hex.length(); i += 2) {
            bytes[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
                    + Character.digit(hex.charAt(i+1), 16));
        }
        return new String(bytes);
    }

    /**
     * Joins first name, last name and qualifications with spaces and adds the alma mater after a
     * comma, skipping empty parts, for example "First Last PhD, School". The final trim drops the
     * leading space left when the first name is missing, but with only an alma mater the result
     * starts with ", ".
     */
    public static String produceProfessorFullName(Professor professor) {
        String accumulator = "";
        if(!stringIsNullOrEmpty(professor.getFirstName()))
            accumulator += professor.getFirstName();
        if(!stringIsNullOrEmpty(professor.getLastName()))
            accumulator = ConcatHelper.builderOf(accumulator, " ").append(professor.getLastName()).toString();
        // Qualifications
        if(!stringIsNullOrEmpty(professor.getQualifications()))
            accumulator = ConcatHelper.builderOf(accumulator, " ").append(professor.getQualifications()).toString();
        // Alma mater
        if(!stringIsNullOrEmpty(professor.getAlmaMater()))
            accumulator = ConcatHelper.builderOf(accumulator, ", ").append(professor.getAlmaMater()).toString();

        return accumulator.trim();
    }

    /**
     * aDuration is in seconds. From one hour up the result is H:MM:SS: 3725 gives hours 1, minutes
     * 62 - 60 = 2 and seconds 3725 - 3720 = 5, so "1:02:05". Below an hour it is M:SS with
     * unpadded minutes, so 125 gives "2:05".
     */
    public static String timerDurationSetter(int aDuration) {

        long sec = Long.valueOf(aDuration);
        long hours = sec / 3600;
        TimeUnit MINUTES = TimeUnit.MINUTES;
        TimeUnit HOURS = TimeUnit.HOURS;
        String time;
        if (hours > 0) {
            time = String.format(Locale.US,"%d:%02d:%02d", hours,
                    TimeUnit.SECONDS.toMinutes(sec) - HOURS.toMinutes(hours),
                    sec - MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(sec)));
        } else {
            time = String.format(Locale.US,"%d:%02d",
                    sec / 60 - HOURS.toMinutes(hours),
                    sec - MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(sec)));
        }
        return time;
    }

    /**
     * Adds a leading zero only when the decimal text is one character long, so 5 becomes "05"
     * while -5 and 123 stay as they are.
     */
    public static String timeFixTwoDigit(int aNumber){
        String time=aNumber+"";
        if(time.length()==1)
            time="0"+time;
        return time;
    }

    /**
     * Decodes as UTF-8 and keeps line endings unchanged; any exception makes it return null, and
     * the input stream is closed only when reading completes.
     */
    public static String convertStreamToString(InputStream inputStream) {
        try {
            BufferedReader bufferedReader = new BufferedReader(
                                        new InputStreamReader(inputStream,StandardCharsets.UTF_8));
            Writer writer = new StringWriter();

            char[] buffer = new char[2048];
            Reader reader = bufferedReader;
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
            inputStream.close();
            return writer.toString();
        } catch (Exception ex) {
            return null;
        }
    }
}

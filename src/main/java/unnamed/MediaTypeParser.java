/*
 * Splits a media type string into a MediaType2 that holds the original input, the lowercased type
 * and subtype, and a flat array of parameter names and values. TYPE_REGEX must match at index 0.
 * PARAMETER_REGEX is then applied again and again, each time just past the previous match, until
 * the end of the input is reached.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.text.MatchGroup;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

public abstract class MediaTypeParser {
   public static MediaType2 parse(String input) {
      input.getClass();
      MatchResult typeSubtype = MediaType2.TYPE_REGEX.matchAt(input, 0);
      if (typeSubtype == null) {
         // When nothing matches at index 0, ErrorUtils.fail gets the input, and return null covers
         // the case where fail returns.
         ErrorUtils.fail(StringUtils.concat("No subtype found for: \"", '"', input));
         return null;
      }

      String type = (String)typeSubtype.getGroupValues().get(1);
      Locale locale = Locale.ROOT;
      // Locale.ROOT keeps the lowercasing independent of the device's default locale.
      type = type.toLowerCase(locale);
      type.getClass();
      String subtype = (String)typeSubtype.getGroupValues().get(2);
      subtype = subtype.toLowerCase(locale);
      subtype.getClass();
      ArrayList<String> parameterNamesAndValues = new ArrayList();
      // getLast is inclusive, hence the +1: scanning resumes at the first index after the
      // type/subtype match.
      int startForNextParams = typeSubtype.getRange().getLast() + 1;

      while(startForNextParams < input.length()) {
         MatchResult match2 = MediaType2.PARAMETER_REGEX.matchAt(input, startForNextParams);
         // Remaining text that PARAMETER_REGEX cannot match at the current index ends parsing with
         // an IllegalArgumentException.
         if (match2 == null) {
            String message = "Parameter is not formatted correctly: \"" + input.substring(startForNextParams) + "\" for: \"" + input + "\"";
            throw new IllegalArgumentException(message.toString());
         }

         MatchGroup group = match2.getGroups().get(1);
         String parameterName;
         if (group != null) {
            parameterName = group.getValue();
         } else {
            parameterName = null;
         }

         // A match without a name group still moves the index past its range, so the loop keeps
         // advancing.
         if (parameterName == null) {
            startForNextParams = match2.getRange().getLast() + 1;
         } else {
            group = match2.getGroups().get(2);
            String parameterValue;
            if (group != null) {
               parameterValue = group.getValue();
            } else {
               parameterValue = null;
            }

            // Group 2 is tried first and group 3 is the fallback; only a group-2 value can lose
            // its single quotes, and only when it is longer than 2, so 'a' becomes a while ''
            // stays as it is.
            if (parameterValue == null) {
               MatchGroup unquotedGroup = match2.getGroups().get(3);
               parameterValue = unquotedGroup.getValue();
            } else if (StringsKt.T(parameterValue, '\'') && StringsKt.u(parameterValue, '\'') && parameterValue.length() > 2) {
               // strip the surrounding single quotes
               parameterValue = parameterValue.substring(1, parameterValue.length() - 1);
            }

            // Names and values are appended in pairs, so even indexes hold names and odd indexes
            // hold their values.
            parameterNamesAndValues.add(parameterName);
            parameterNamesAndValues.add(parameterValue);
            startForNextParams = match2.getRange().getLast() + 1;
         }
      }

      return new MediaType2(input, type, subtype, (String[])parameterNamesAndValues.toArray(new String[0]));
   }
}

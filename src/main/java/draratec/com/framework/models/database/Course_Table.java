/*
 * Declares one DBFlow Property per column of the `Course` table and resolves column names back to
 * those properties. Course_Adapter uses these properties as ContentValues keys and in its
 * primary-key condition, and getAllColumnProperties lists them in the INSERT column order. Every
 * field is static final and is set once during class initialization.
 */
package draratec.com.framework.models.database;

import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.config.FlowLog;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.IPropertyConverter;

public final class Course_Table {
   /**
    * closedCaption is set at its declaration and the rest in the static block; Java runs both in
    * textual order during class initialization, so every field is set before any static method
    * here can be called from another class.
    */
   public static final Property closedCaption = new Property("closedCaption");
   public static final Property category;
   public static final Property courseID;
   public static final Property description;
   public static final Property duration;
   public static final Property guidebookURL;
   public static final Property imageURL;
   public static final Property lastAccessDate;
   public static final Property lastAccessLong;
   public static final Property lectureCount;
   public static final Property mediaType;
   public static final Property partner;
   public static final Property partnerImageHighURL;
   public static final Property partnerImageURL;
   public static final Property pdpUrl;
   public static final IPropertyConverter PROPERTY_CONVERTER;
   public static final Property professorNames;
   public static final Property professors;
   public static final Property professorsNumber;
   public static final Property publishYear;
   public static final Property purchaseDate;
   public static final Property purchaseLong;
   public static final Property shortDescription;
   public static final Property shortUrl;
   public static final Property title;
   public static final Property totalProgress;

   static {
      courseID = new Property("courseID");
      mediaType = new Property("mediaType");
      title = new Property("title");
      totalProgress = new Property("totalProgress");
      imageURL = new Property("imageURL");
      description = new Property("description");
      guidebookURL = new Property("guidebookURL");
      publishYear = new Property("publishYear");
      lectureCount = new Property("lectureCount");
      partnerImageURL = new Property("partnerImageURL");
      shortDescription = new Property("shortDescription");
      category = new Property("category");
      purchaseDate = new Property("purchaseDate");
      purchaseLong = new Property("purchaseLong");
      duration = new Property("duration");
      lastAccessDate = new Property("lastAccessDate");
      lastAccessLong = new Property("lastAccessLong");
      partnerImageHighURL = new Property("partnerImageHighURL");
      professors = new Property("professors");
      professorNames = new Property("professorNames");
      pdpUrl = new Property("pdpUrl");
      shortUrl = new Property("shortUrl");
      professorsNumber = new Property("professorsNumber");
      partner = new Property("partner");
      // Lets code that holds only a column name get the matching Property; it delegates to
      // getProperty, so it follows the same matching and null rules.
      PROPERTY_CONVERTER = new IPropertyConverter() {
         public final IProperty fromName(String columnName) {
            return Course_Table.getProperty(columnName);
         }
      };
   }

   /**
    * Builds a new array on each call, so a caller can change it without affecting others. The
    * order matches the INSERT column list in Course_Adapter and must change along with it.
    */
   public static final IProperty[] getAllColumnProperties() {
      return new IProperty[]{courseID, mediaType, title, totalProgress, imageURL, description, guidebookURL, publishYear, lectureCount, partnerImageURL, shortDescription, category, purchaseDate, purchaseLong, duration, lastAccessDate, lastAccessLong, partnerImageHighURL, professors, professorNames, pdpUrl, shortUrl, professorsNumber, partner, closedCaption};
   }

   /**
    * Normalizes the name with QueryBuilder.quoteIfNeeded before matching, because every case label
    * is backtick-quoted; this is what lets a bare name such as title and a quoted `title` resolve
    * to the same Property. After quoting, matching is exact and case-sensitive, so Title matches
    * nothing.
    */
   public static Property getProperty(String columnName) {
      String quotedName = QueryBuilder.quoteIfNeeded(columnName);
      switch(quotedName) {
      case "`courseID`":
         return courseID;
      case "`mediaType`":
         return mediaType;
      case "`title`":
         return title;
      case "`totalProgress`":
         return totalProgress;
      case "`imageURL`":
         return imageURL;
      case "`description`":
         return description;
      case "`guidebookURL`":
         return guidebookURL;
      case "`publishYear`":
         return publishYear;
      case "`lectureCount`":
         return lectureCount;
      case "`partnerImageURL`":
         return partnerImageURL;
      case "`shortDescription`":
         return shortDescription;
      case "`category`":
         return category;
      case "`purchaseDate`":
         return purchaseDate;
      case "`purchaseLong`":
         return purchaseLong;
      case "`duration`":
         return duration;
      case "`lastAccessDate`":
         return lastAccessDate;
      case "`lastAccessLong`":
         return lastAccessLong;
      case "`partnerImageHighURL`":
         return partnerImageHighURL;
      case "`professors`":
         return professors;
      case "`professorNames`":
         return professorNames;
      case "`pdpUrl`":
         return pdpUrl;
      case "`shortUrl`":
         return shortUrl;
      case "`professorsNumber`":
         return professorsNumber;
      case "`partner`":
         return partner;
      case "`closedCaption`":
         return closedCaption;
      default:
         // An unknown name is logged at error level and returns null instead of throwing, so
         // callers must check for null before using the result.
         FlowLog.log(FlowLog.Level.E, "Invalid column name passed. Ensure you are calling the correct table's column");
         return null;
      }
   }
}

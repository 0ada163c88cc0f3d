package draratec.com.framework.models.database;

import unnamed.Column;
import unnamed.IProperty;
import unnamed.IntegerColumn;
import unnamed.Logger;
import unnamed.NameQuoter;
import unnamed.Property;
import unnamed.PropertyConverter;

/**
 * Holds the column handles for the `Course` table and provides name-based lookup. courseID is the
 * only IntegerColumn; every other column, numeric or not, is a plain Column.
 */
public final class Course_Table {
   /**
    * Assigned in its declaration, which Java runs before the static block below. All 25 handles
    * are therefore set once the class has been initialized.
    */
   public static final Column closedCaption = new Column("closedCaption");
   public static final Column category;
   public static final IntegerColumn courseID;
   public static final Column description;
   public static final Column duration;
   public static final Column guidebookURL;
   public static final Column imageURL;
   public static final Column lastAccessDate;
   public static final Column lastAccessLong;
   public static final Column lectureCount;
   public static final Column mediaType;
   public static final Column partner;
   public static final Column partnerImageHighURL;
   public static final Column partnerImageURL;
   public static final Column pdpUrl;
   public static final PropertyConverter PROPERTY_CONVERTER;
   public static final Column professorNames;
   public static final Column professors;
   public static final Column professorsNumber;
   public static final Column publishYear;
   public static final Column purchaseDate;
   public static final Column purchaseLong;
   public static final Column shortDescription;
   public static final Column shortUrl;
   public static final Column title;
   public static final Column totalProgress;

   static {
      courseID = new IntegerColumn("courseID");
      mediaType = new Column("mediaType");
      title = new Column("title");
      totalProgress = new Column("totalProgress");
      imageURL = new Column("imageURL");
      description = new Column("description");
      guidebookURL = new Column("guidebookURL");
      publishYear = new Column("publishYear");
      lectureCount = new Column("lectureCount");
      partnerImageURL = new Column("partnerImageURL");
      shortDescription = new Column("shortDescription");
      category = new Column("category");
      purchaseDate = new Column("purchaseDate");
      purchaseLong = new Column("purchaseLong");
      duration = new Column("duration");
      lastAccessDate = new Column("lastAccessDate");
      lastAccessLong = new Column("lastAccessLong");
      partnerImageHighURL = new Column("partnerImageHighURL");
      professors = new Column("professors");
      professorNames = new Column("professorNames");
      pdpUrl = new Column("pdpUrl");
      shortUrl = new Column("shortUrl");
      professorsNumber = new Column("professorsNumber");
      partner = new Column("partner");
      // Delegates to getProperty, so it also returns null for unknown names.
      PROPERTY_CONVERTER = new PropertyConverter() {
         public final IProperty fromName(String columnName) {
            return Course_Table.getProperty(columnName);
         }
      };
   }

   /**
    * Builds a new array on every call, in the same order as the insert column list.
    */
   public static final IProperty[] getAllColumnProperties() {
      return new IProperty[]{courseID, mediaType, title, totalProgress, imageURL, description, guidebookURL, publishYear, lectureCount, partnerImageURL, shortDescription, category, purchaseDate, purchaseLong, duration, lastAccessDate, lastAccessLong, partnerImageHighURL, professors, professorNames, pdpUrl, shortUrl, professorsNumber, partner, closedCaption};
   }

   public static Property getProperty(String columnName) {
      // The cases hold backtick-quoted names, so the argument is quoted first. The comparison is
      // exact and case-sensitive.
      String quotedName = NameQuoter.quote(columnName);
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
         // An unknown name logs an error and returns null instead of throwing, so callers must
         // check the result.
         Logger.error("Invalid column name passed. Ensure you are calling the correct table's column");
         return null;
      }
   }
}

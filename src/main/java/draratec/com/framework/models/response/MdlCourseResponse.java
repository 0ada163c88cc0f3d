/*
 * Parses a single course record with its media type, purchase date and digital transcript details.
 * jsonToErrorItem instead parses a JSON array of errors. DigitalTranscript is a static nested
 * class filled as part of the course. Error extends GenericResponse but reads its message from a
 * lower-case key.
 */
package draratec.com.framework.models.response;

import java.util.Arrays;
import java.util.List;

import unnamed.Strings;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class MdlCourseResponse extends GenericResponse {

    @SerializedName("course_id")
    @Expose
    private String courseID;

    @SerializedName("digital_transcript")
    @Expose
    private DigitalTranscript digitalTranscript;


    @SerializedName("media_type")
    @Expose
    private String mediaType;

    @SerializedName("purchase_date")
    @Expose
    private String purchaseDate;


    public static MdlCourseResponse jsonToItem(String json) {
        return Strings.fromJson(MdlCourseResponse.class, json);
    }

    /**
     * Parses the JSON as an Error array and wraps it with Arrays.asList, so the list is
     * fixed-size: set works, but add and remove throw UnsupportedOperationException.
     */
    public static List<Error> jsonToErrorItem(String json) {
        return Arrays.asList(Strings.fromJson(Error[].class, json));
    }

    public String getCourseID() {
        return courseID;
    }
    public DigitalTranscript getDigitalTranscript() {
        return digitalTranscript;
    }
    public String getMediaType() {
        return mediaType;
    }
    public String getPurchaseDate() {
        return purchaseDate;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }
    public void setDigitalTranscript(DigitalTranscript digitalTranscript) {
        this.digitalTranscript = digitalTranscript;
    }
    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }
    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public static class DigitalTranscript {

        @SerializedName("product_id")
        @Expose
        private String productID;

        /**
         * A primitive boolean, so a missing purchased key reads as false, the same as an explicit
         * false.
         */
        @SerializedName("purchased")
        @Expose
        private boolean purchased;

        @SerializedName("url")
        @Expose
        private String url;

        public String getProductID() {
            return productID;
        }

        public boolean getPurchased() {
            return purchased;
        }

        public String getUrl() {
            return url;
        }

        /**
         * An instance method, so an existing DigitalTranscript is needed to call it; it returns a
         * new object and does not change this one.
         */
        public DigitalTranscript jsonToItem(String json) {
            return Strings.fromJson(DigitalTranscript.class, json);
        }

        public void setProductID(String productID) {
            this.productID = productID;
        }

        public void setPurchased(boolean purchased) {
            this.purchased = purchased;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Inside this class the name Error means this type, not java.lang.Error. Its own message
     * field, read from the message key, backs the overridden getMessage and setMessage, so
     * GenericResponse's Message is not returned through them.
     */
    public class Error extends GenericResponse {

        @SerializedName("message")
        @Expose
        private String message;

        @Override
        public String getMessage() {
            return message;
        }

        @Override
        public void setMessage(String message) {
            this.message = message;
        }
    }
}

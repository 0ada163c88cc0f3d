/*
 * Carries a customer's account, subscription and gift details parsed from one JSON object.
 * jsonToItem passes this class and the raw string to Strings.fromJson, which fills the private
 * fields; the getters and setters then read and replace them one by one. Every field is a String,
 * including the dates and status codes, so no format is checked here and callers must parse dates
 * themselves. Code, Error and Message come from GenericResponse.
 */
package draratec.com.framework.models.response;

import unnamed.Strings;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class CustomerInfoResponse extends GenericResponse {

    @SerializedName("access_id")
    @Expose
    private String accessId;

    @SerializedName("billing_period")
    @Expose
    private String billingPeriod;

    @SerializedName("display_name")
    @Expose
    private String displayName;

    @SerializedName("first_name")
    @Expose
    private String firstName;

    /**
     * Kept as the raw text the server sends, like the other date fields below; nothing here
     * converts it to a date type.
     */
    @SerializedName("gift_end_date")
    @Expose
    private String giftEndDate;

    @SerializedName("gift_paused_plan")
    @Expose
    private String giftPausedPlan;

    @SerializedName("last_name")
    @Expose
    private String lastName;

    @SerializedName("link_id")
    @Expose
    private String linkId;

    @SerializedName("next_billing_date")
    @Expose
    private String nextBillingDate;

    @SerializedName("reg_source")
    @Expose
    private String regSource;

    @SerializedName("sub_access_code")
    @Expose
    private String subAccessCode;

    @SerializedName("sub_status")
    @Expose
    private String subStatus;

    @SerializedName("tgc_token")
    @Expose
    private String tgcToken;

    @SerializedName("user_pause_resume_date")
    @Expose
    private String userPauseResumeDate;

    @SerializedName("user_pause_start_date")
    @Expose
    private String userPauseStartDate;

    /**
     * Read from the same web_user_id key that EntitlementResponse maps to its webUserID field.
     */
    @SerializedName("web_user_id")
    @Expose
    private String webUserId;

    /**
     * Static, so it builds a new CustomerInfoResponse rather than filling an existing one. The
     * result is whatever Strings.fromJson returns for this class and string.
     */
    public static CustomerInfoResponse jsonToItem(String json) {
        return Strings.fromJson(CustomerInfoResponse.class, json);
    }
    public String getAccessId() {
        return accessId;
    }
    public String getBillingPeriod() {
        return billingPeriod;
    }
    public String getDisplayName() {
        return displayName;
    }
    public String getFirstName() {
        return firstName;
    }
    public String getGiftEndDate() {
        return giftEndDate;
    }
    public String getGiftPausedPlan() {
        return giftPausedPlan;
    }
    public String getLastName() {
        return lastName;
    }
    public String getLinkId() {
        return linkId;
    }
    public String getNextBillingDate() {
        return nextBillingDate;
    }
    public String getRegSource() {
        return regSource;
    }
    public String getSubAccessCode() {
        return subAccessCode;
    }
    public String getSubStatus() {
        return subStatus;
    }
    public String getTgcToken() {
        return tgcToken;
    }
    public String getUserPauseResumeDate() {
        return userPauseResumeDate;
    }
    public String getUserPauseStartDate() {
        return userPauseStartDate;
    }
    public String getWebUserId() {
        return webUserId;
    }

    /**
     * The setters only assign and none checks its argument, so a null passed in is stored as is.
     */
    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }
    public void setBillingPeriod(String billingPeriod) {
        this.billingPeriod = billingPeriod;
    }
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }
    public void setGiftEndDate(String giftEndDate) {
        this.giftEndDate = giftEndDate;
    }
    public void setGiftPausedPlan(String giftPausedPlan) {
        this.giftPausedPlan = giftPausedPlan;
    }
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }
    public void setNextBillingDate(String nextBillingDate) {
        this.nextBillingDate = nextBillingDate;
    }
    public void setRegSource(String regSource) {
        this.regSource = regSource;
    }
    public void setSubAccessCode(String subAccessCode) {
        this.subAccessCode = subAccessCode;
    }
    public void setSubStatus(String subStatus) {
        this.subStatus = subStatus;
    }
    public void setTgcToken(String tgcToken) {
        this.tgcToken = tgcToken;
    }
    public void setUserPauseResumeDate(String userPauseResumeDate) {
        this.userPauseResumeDate = userPauseResumeDate;
    }
    public void setUserPauseStartDate(String userPauseStartDate) {
        this.userPauseStartDate = userPauseStartDate;
    }
    public void setWebUserId(String webUserId) {
        this.webUserId = webUserId;
    }
}

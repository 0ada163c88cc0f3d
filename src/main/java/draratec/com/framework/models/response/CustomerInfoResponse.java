package draratec.com.framework.models.response;

import unnamed.Strings;
import unnamed.ch5;
import unnamed.tw1;

/**
 * Customer profile and subscription state. Every value, the dates included, is held as the String
 * it arrives as. Nothing here parses, checks or converts a date, period or status, so callers must
 * cope with whatever format arrives and with null in any field.
 */
public class CustomerInfoResponse extends GenericResponse {

    @ch5("access_id")
    @tw1
    private String accessId;

    @ch5("billing_period")
    @tw1
    private String billingPeriod;

    @ch5("display_name")
    @tw1
    private String displayName;

    @ch5("first_name")
    @tw1
    private String firstName;

    @ch5("gift_end_date")
    @tw1
    private String giftEndDate;

    @ch5("gift_paused_plan")
    @tw1
    private String giftPausedPlan;

    @ch5("last_name")
    @tw1
    private String lastName;

    @ch5("link_id")
    @tw1
    private String linkId;

    @ch5("next_billing_date")
    @tw1
    private String nextBillingDate;

    @ch5("reg_source")
    @tw1
    private String regSource;

    @ch5("sub_access_code")
    @tw1
    private String subAccessCode;

    @ch5("sub_status")
    @tw1
    private String subStatus;

    @ch5("tgc_token")
    @tw1
    private String tgcToken;

    @ch5("user_pause_resume_date")
    @tw1
    private String userPauseResumeDate;

    @ch5("user_pause_start_date")
    @tw1
    private String userPauseStartDate;

    @ch5("web_user_id")
    @tw1
    private String webUserId;

    /**
     * Parses json through Strings.fromJson into this type; no field is derived or validated
     * afterwards.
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

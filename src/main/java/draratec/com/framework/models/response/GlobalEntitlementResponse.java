/*
 * Parses a global entitlement response in which only the user section becomes typed fields. The
 * content and my_account sections stay as Gson JsonObject trees for callers to read key by key.
 * jsonToItem hands the string to Strings.fromJson, which fills the three top-level fields and,
 * through them, the nested User.
 */
package draratec.com.framework.models.response;

import com.dorririx.greatcoursesplus.models.entitlement.TestGroup;

import java.util.List;

import com.google.gson.JsonObject;
import unnamed.Strings;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class GlobalEntitlementResponse extends GenericResponse {

    /**
     * A JsonObject keeps whatever the content object holds without a fixed shape, so new keys from
     * the server need no change here, but callers get no type checking.
     */
    @Expose
    @SerializedName("content")
    private JsonObject globalContent;

    @Expose
    @SerializedName("my_account")
    private JsonObject myAccContent;

    @Expose
    @SerializedName("user")
    private User user;

    public static GlobalEntitlementResponse jsonToItem(String json) {
        return Strings.fromJson(GlobalEntitlementResponse.class, json);
    }

    public JsonObject getGlobalContent() {
        return globalContent;
    }

    public JsonObject getMyAccContent() {
        return myAccContent;
    }

    public User getUser() {
        return user;
    }

    public void setGlobalContent(JsonObject globalContent) {
        this.globalContent = globalContent;
    }

    public void setMyAccContent(JsonObject myAccContent) {
        this.myAccContent = myAccContent;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * User is declared without static, so each instance is tied to an enclosing
     * GlobalEntitlementResponse, and code outside has to create it through one.
     */
    public class User {

        @Expose
        @SerializedName("account_status")
        private String accountStatus;

        /**
         * An int, so a missing entitlement key leaves 0 rather than null; the same holds for
         * globalEntitlement.
         */
        @Expose
        @SerializedName("entitlement")
        private int entitlement;

        @Expose
        @SerializedName("free_trial")
        private String freeTrial;

        @Expose
        @SerializedName("global_entitlement")
        private int globalEntitlement;

        @Expose
        @SerializedName("next_billing_date")
        private String nextBillingDate;

        @Expose
        @SerializedName("sub_access_code")
        private String subAccessCode;

        /**
         * Items come from test_groups as TestGroup objects; an absent key leaves the list null,
         * not empty.
         */
        @Expose
        @SerializedName("test_groups")
        private List<TestGroup> testGroups;

        @Expose
        @SerializedName("user_id")
        private String userId;

        public String getAccountStatus() {
            return accountStatus;
        }

        public int getEntitlement() {
            return entitlement;
        }

        public String getFreeTrial() {
            return freeTrial;
        }

        public int getGlobalEntitlement() {
            return globalEntitlement;
        }

        public String getNextBillingDate() {
            return nextBillingDate;
        }

        public String getSubAccessCode() {
            return subAccessCode;
        }

        public List<TestGroup> getTestGroups() {
            return testGroups;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * An instance method, so a User must already exist to call it. It returns a new User from
         * Strings.fromJson and leaves the one it is called on unchanged.
         */
        public User jsonToItem(String json) {
            return Strings.fromJson(User.class, json);
        }

        public void setAccountStatus(String accountStatus) {
            this.accountStatus = accountStatus;
        }

        public void setEntitlement(int entitlement) {
            this.entitlement = entitlement;
        }

        public void setFreeTrial(String freeTrial) {
            this.freeTrial = freeTrial;
        }

        public void setGlobalEntitlement(int globalEntitlement) {
            this.globalEntitlement = globalEntitlement;
        }

        public void setNextBillingDate(String nextBillingDate) {
            this.nextBillingDate = nextBillingDate;
        }

        public void setSubAccessCode(String subAccessCode) {
            this.subAccessCode = subAccessCode;
        }

        public void setTestGroups(List<TestGroup> testGroups) {
            this.testGroups = testGroups;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}

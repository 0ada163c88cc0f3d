package com.draratec.tgcplus.teachcoplus.models;

import com.dorririx.greatcoursesplus.models.entitlement.TestGroup;
import com.google.gson.Gson;

import java.util.List;

/**
 * The app state kept across runs (stored as JSON by AppPreferences).
 */
public class AppStateInfo {
    private boolean userLoggedIn;
    private String webUserID;
    private int globalEntitlement;
    private String tempKeyId;
    private String tempKey;
    private boolean entitled;
    // Left out of the JSON: AppPreferences keeps it encrypted under its own keys.
    private transient String userPassword;
    private String userLogin;
    private String userTgcToken;
    private String subAccessCode;
    private int entitlement;
    private boolean useSDCardStorage;
    private String subAccessCodeCustomerInfo;
    private String lastLoggedUser;
    private String regSource;
    private String nextBillingDate;
    private boolean signatureCollection;
    private String subscriptionSKU;
    private List<TestGroup> testGroups;
    // Home asks for continue watching beside the tray order that sets this, so a state without that
    // order yet (a new sign-in) keeps the row whichever answer comes first.
    private boolean hasContinueWatching = true;
    private boolean activeSubscription;
    private String sessionId;
    private boolean registered;
    private String userLinkId;
    private String svodType;
    private String subStatus;
    private boolean useCellularData;
    private String subscriptionTitle;
    private boolean showTutorial;
    private String loggedInDetailName;
    private String loggedInDetailEmail;

    public static AppStateInfo jsonToItem(String json) {
        return new Gson().fromJson(json, AppStateInfo.class);
    }

    /** Clears what belongs to the signed-in user; device settings stay. */
    public void logoutReset() {
        userLoggedIn = false;
        entitled = false;
        registered = false;
        activeSubscription = false;
        globalEntitlement = 0;
        entitlement = 0;
        userPassword = null;
        userTgcToken = null;
        webUserID = null;
        subAccessCode = null;
        subAccessCodeCustomerInfo = null;
        userLinkId = null;
        testGroups = null;
        sessionId = null;
        loggedInDetailName = null;
        loggedInDetailEmail = null;
    }

    public void Reset() {
        logoutReset();
        userLogin = null;
        lastLoggedUser = null;
    }

    public boolean isUserLoggedIn() {
        return userLoggedIn;
    }

    public boolean getUserLoggedIn() {
        return userLoggedIn;
    }

    public void setUserLoggedIn(boolean userLoggedIn) {
        this.userLoggedIn = userLoggedIn;
    }

    public String getWebUserID() {
        return webUserID;
    }

    public void setWebUserID(String webUserID) {
        this.webUserID = webUserID;
    }

    public int getGlobalEntitlement() {
        return globalEntitlement;
    }

    public void setGlobalEntitlement(int globalEntitlement) {
        this.globalEntitlement = globalEntitlement;
    }

    public String getTempKeyId() {
        return tempKeyId;
    }

    public void setTempKeyId(String tempKeyId) {
        this.tempKeyId = tempKeyId;
    }

    public String getTempKey() {
        return tempKey;
    }

    public void setTempKey(String tempKey) {
        this.tempKey = tempKey;
    }

    public boolean isEntitled() {
        return entitled;
    }

    public boolean getEntitled() {
        return entitled;
    }

    public void setEntitled(boolean entitled) {
        this.entitled = entitled;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getUserLogin() {
        return userLogin;
    }

    public void setUserLogin(String userLogin) {
        this.userLogin = userLogin;
    }

    public String getUserTgcToken() {
        return userTgcToken;
    }

    public void setUserTgcToken(String userTgcToken) {
        this.userTgcToken = userTgcToken;
    }

    public String getSubAccessCode() {
        return subAccessCode;
    }

    public void setSubAccessCode(String subAccessCode) {
        this.subAccessCode = subAccessCode;
    }

    public int getEntitlement() {
        return entitlement;
    }

    public void setEntitlement(int entitlement) {
        this.entitlement = entitlement;
    }

    public boolean getUseSDCardStorage() {
        return useSDCardStorage;
    }

    public void setUseSDCardStorage(boolean useSDCardStorage) {
        this.useSDCardStorage = useSDCardStorage;
    }

    public String getSubAccessCodeCustomerInfo() {
        return subAccessCodeCustomerInfo;
    }

    public void setSubAccessCodeCustomerInfo(String subAccessCodeCustomerInfo) {
        this.subAccessCodeCustomerInfo = subAccessCodeCustomerInfo;
    }

    public String getLastLoggedUser() {
        return lastLoggedUser;
    }

    public void setLastLoggedUser(String lastLoggedUser) {
        this.lastLoggedUser = lastLoggedUser;
    }

    public String getRegSource() {
        return regSource;
    }

    public void setRegSource(String regSource) {
        this.regSource = regSource;
    }

    public String getNextBillingDate() {
        return nextBillingDate;
    }

    public void setNextBillingDate(String nextBillingDate) {
        this.nextBillingDate = nextBillingDate;
    }

    public boolean isSignatureCollection() {
        return signatureCollection;
    }

    public boolean getSignatureCollection() {
        return signatureCollection;
    }

    public void setSignatureCollection(boolean signatureCollection) {
        this.signatureCollection = signatureCollection;
    }

    public String getSubscriptionSKU() {
        return subscriptionSKU;
    }

    public void setSubscriptionSKU(String subscriptionSKU) {
        this.subscriptionSKU = subscriptionSKU;
    }

    public List<TestGroup> getTestGroups() {
        return testGroups;
    }

    public void setTestGroups(List<TestGroup> testGroups) {
        this.testGroups = testGroups;
    }

    public boolean isHasContinueWatching() {
        return hasContinueWatching;
    }

    public void setHasContinueWatching(boolean hasContinueWatching) {
        this.hasContinueWatching = hasContinueWatching;
    }

    public boolean isActiveSubscription() {
        return activeSubscription;
    }

    public void setActiveSubscription(boolean activeSubscription) {
        this.activeSubscription = activeSubscription;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public String getUserLinkId() {
        return userLinkId;
    }

    public void setUserLinkId(String userLinkId) {
        this.userLinkId = userLinkId;
    }

    public String getSvodType() {
        return svodType;
    }

    public void setSvodType(String svodType) {
        this.svodType = svodType;
    }

    public String getSubStatus() {
        return subStatus;
    }

    public void setSubStatus(String subStatus) {
        this.subStatus = subStatus;
    }

    public boolean isUseCellularData() {
        return useCellularData;
    }

    public void setUseCellularData(boolean useCellularData) {
        this.useCellularData = useCellularData;
    }

    public String getSubscriptionTitle() {
        return subscriptionTitle;
    }

    public void setSubscriptionTitle(String subscriptionTitle) {
        this.subscriptionTitle = subscriptionTitle;
    }

    public boolean isShowTutorial() {
        return showTutorial;
    }

    public void setShowTutorial(boolean showTutorial) {
        this.showTutorial = showTutorial;
    }

    public String getLoggedInDetailName() {
        return loggedInDetailName;
    }

    public void setLoggedInDetailName(String loggedInDetailName) {
        this.loggedInDetailName = loggedInDetailName;
    }

    public String getLoggedInDetailEmail() {
        return loggedInDetailEmail;
    }

    public void setLoggedInDetailEmail(String loggedInDetailEmail) {
        this.loggedInDetailEmail = loggedInDetailEmail;
    }

    /** Playback ticks between two progress (video pixel) sends when the config names no frequency. */
    private int lectureProgressRefreshTrigger = 60;

    public int getLectureProgressRefreshTrigger() {
        return lectureProgressRefreshTrigger;
    }
}

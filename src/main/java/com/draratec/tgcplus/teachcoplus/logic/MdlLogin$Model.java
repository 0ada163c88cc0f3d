package com.draratec.tgcplus.teachcoplus.logic;

/**
 * Each request reports back through the listener passed with it rather than through a return
 * value.
 */
public interface MdlLogin$Model {
    void mdlLogin(String linkId, String lastName, OnMdlLoginListener listener);
    void fetchBearerToken(String userId, String url, OnMdlLoginListener listener);
    void fetchAppPlans(String userId, OnMdlLoginListener listener);
    void fetchGEntitlement(String userId, OnMdlLoginListener listener);
    void fetchGlobalEntitlement(OnMdlLoginListener listener);
    void signup(String token, String url, OnMdlLoginListener listener);

    /**
     * Results arrive through these callbacks; four of them carry an isCreateNew flag alongside the
     * token.
     */
    interface OnMdlLoginListener{
        void onMdlLoginFinished(String linkRemainder, String userId, String url, boolean isValid, boolean hasTgcUser);
        void onFetchBearerToken(String token, String url, boolean isCreateNew);
        void onFetchAppPlans(String token, boolean isCreateNew);
        void onFetchGEntitlement(String token, String url, boolean isCreateNew);
        void onFetchGlobalEntitlement(String token, String url, boolean isCreateNew);
        void onSignupFinished(String token, boolean isSignupSuccess);
    }
}

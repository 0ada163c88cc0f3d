package com.draratec.tgcplus.teachcoplus.logic;

public interface MdlLogin {
    /**
     * Each request reports back through the listener passed with it rather than through a return
     * value.
     */
    public interface Model {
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

    /**
     * Showing and hiding the loading state share one method, selected by isShow.
     */
    public interface View {
        void showLoading(boolean isShow);
        void showErrorDlg(String errorMsg);
        void go2SignupPage();
        void go2LoginPage();
        void go2PurchasesPage();
    }

    public interface Presenter {
        /**
         * Single entry point; linkAction chooses among the four LINK_ACTION values.
         */
        void onLinkAction(String linkId, String linkUrl, LINK_ACTION linkAction);
    }

    /**
     * Declaration order fixes each ordinal: None 0, Normal 1, Manual 2, Auto 3.
     */
    public enum LINK_ACTION {
        None,
        Normal,
        Manual,
        Auto
    }
}

package com.draratec.tgcplus.teachcoplus.logic;

/**
 * Runs the account link: sign in to the linked account (Normal) or sign up with its credentials
 * (Auto), then token, entitlement and app plans, one step per model callback.
 */
public class MdlLoginPresenter implements MdlLogin.Presenter, MdlLogin.Model.OnMdlLoginListener {
    private final MdlLogin.View view;
    private final MdlLogin.Model model;
    private String email;
    private String password;

    public MdlLoginPresenter(MdlLogin.View view, MdlLogin.Model model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void onLinkAction(String linkId, String linkUrl, MdlLogin.LINK_ACTION linkAction) {
        email = linkId;
        password = linkUrl;
        switch (linkAction) {
            case Normal:
                view.showLoading(true);
                model.mdlLogin(email, password, this);
                break;
            case Auto:
                view.showLoading(true);
                model.signup(email, password, this);
                break;
            case Manual:
                view.go2SignupPage();
                break;
            default:
                break;
        }
    }

    private boolean failed(boolean error, String message) {
        if (error) {
            view.showLoading(false);
            view.showErrorDlg(message);
        }
        return error;
    }

    @Override
    public void onMdlLoginFinished(String linkRemainder, String userId, String url, boolean isValid, boolean hasTgcUser) {
        if (failed(isValid, url)) return;
        if (userId != null && !userId.isEmpty()) {
            model.fetchGEntitlement(userId, this);
            return;
        }
        view.showLoading(false);
        if (hasTgcUser) view.go2PurchasesPage();
        else view.go2LoginPage();
    }

    @Override
    public void onFetchBearerToken(String token, String url, boolean isCreateNew) {
        if (!failed(isCreateNew, url)) model.fetchGEntitlement(token, this);
    }

    @Override
    public void onFetchAppPlans(String token, boolean isCreateNew) {
        view.showLoading(false);
        view.go2PurchasesPage();
    }

    @Override
    public void onFetchGEntitlement(String token, String url, boolean isCreateNew) {
        if (!failed(isCreateNew, url)) model.fetchGlobalEntitlement(this);
    }

    @Override
    public void onFetchGlobalEntitlement(String token, String url, boolean isCreateNew) {
        if (!failed(isCreateNew, url)) model.fetchAppPlans(token == null ? "false" : token, this);
    }

    @Override
    public void onSignupFinished(String token, boolean isSignupSuccess) {
        if (!failed(isSignupSuccess, token)) model.fetchBearerToken(email, password, this);
    }
}

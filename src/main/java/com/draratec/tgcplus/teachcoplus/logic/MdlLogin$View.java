package com.draratec.tgcplus.teachcoplus.logic;

/**
 * Showing and hiding the loading state share one method, selected by isShow.
 */
public interface MdlLogin$View {
    void showLoading(boolean isShow);
    void showErrorDlg(String errorMsg);
    void go2SignupPage();
    void go2LoginPage();
    void go2PurchasesPage();
}

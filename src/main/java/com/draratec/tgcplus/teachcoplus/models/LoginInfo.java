package com.draratec.tgcplus.teachcoplus.models;

/** The credentials typed on a sign-in form. */
public class LoginInfo {
    private String userLogin;
    private String userPassword;

    public String getUserLogin() { return userLogin; }

    public void setUserLogin(String userLogin) { this.userLogin = userLogin; }

    public String getUserPassword() { return userPassword; }

    public void setUserPassword(String userPassword) { this.userPassword = userPassword; }
}

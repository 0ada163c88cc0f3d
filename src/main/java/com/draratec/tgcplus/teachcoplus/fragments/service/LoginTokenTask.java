package com.draratec.tgcplus.teachcoplus.fragments.service;

/**
 * Runnable that hands the presenter, the two credential strings and the observer to
 * {@link LoginPresenterFragment#postLoginAndObserve}.
 *
 * @see LoginPresenterFragment
 */
public final class LoginTokenTask implements Runnable {
    /**
     * Presenter that performs the login request.
     */
    public final LoginPresenterFragment presenter;
    /**
     * This is the 'username' of the login request.
     */
    public final String email;
    /**
     * This is the 'password' of the login request.
     */
    public final String password;
    /**
     * Observer passed on to the presenter together with the credentials.
     */
    public final LoginPresenterFragment.OnTokenObserver observer;

    /**
     * theUsername is stored in the field email; all four references are kept as given, with no
     * null checks.
     */
    public LoginTokenTask(LoginPresenterFragment thePresenter, String theUsername, String thePassword, LoginPresenterFragment.OnTokenObserver theObserver) {
        presenter = thePresenter;
        email = theUsername;
        password = thePassword;
        observer = theObserver;
    }

    @Override
    public void run() {
        // Every field is passed on unchanged, so a null given to the constructor reaches
        // postLoginAndObserve as is.
        LoginPresenterFragment.postLoginAndObserve(presenter, email, password, observer);
    }

}

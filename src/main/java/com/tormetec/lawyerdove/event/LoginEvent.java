package com.tormetec.lawyerdove.event;

/**
 * Posted when the user has logged in.
 */
public final class LoginEvent {

    private final boolean login;

    /**
     * The flag is fixed at construction; isLogin() is the only way to read it.
     */
    public LoginEvent(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}

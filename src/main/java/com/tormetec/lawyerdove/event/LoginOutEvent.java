package com.tormetec.lawyerdove.event;

/**
 * Posted when the user has logged out.
 */
public final class LoginOutEvent {

    private final boolean loginOut;

    /**
     * The flag has no getter, so subscribers act on the event's type alone.
     */
    public LoginOutEvent(boolean loginOut) {
        this.loginOut = loginOut;
    }
}

package com.tormetec.lawyerdove.event;

/**
 * Posted when a membership has been opened.
 */
public final class OpenSuccEvent {

    private final boolean succ;

    /**
     * The flag has no getter, so subscribers act on the event's type alone.
     */
    public OpenSuccEvent(boolean succ) {
        this.succ = succ;
    }
}

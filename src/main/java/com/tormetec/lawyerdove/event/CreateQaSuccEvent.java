package com.tormetec.lawyerdove.event;

/**
 * Posted when a question has been paid for and published.
 */
public final class CreateQaSuccEvent {

    private final boolean ok;

    /**
     * The flag is fixed at construction; isOk() is the only way to read it.
     */
    public CreateQaSuccEvent(boolean ok) {
        this.ok = ok;
    }

    public boolean isOk() {
        return ok;
    }
}

package com.tormetec.lawyerdove.event;

/**
 * Posted when an answer got a reply or a like, so the question's screen reloads it.
 */
public final class NewDataEvent {

    private final boolean need;

    /**
     * The flag is fixed at construction; isNeed() is the only way to read it.
     */
    public NewDataEvent(boolean need) {
        this.need = need;
    }

    public boolean isNeed() {
        return need;
    }
}

package com.tormetec.lawyerdove.event;

/**
 * Posted when the member's nickname has changed.
 */
public final class ChangeNameEvent {

    private final String name;

    /**
     * The name is stored as given; the event never changes after creation.
     */
    public ChangeNameEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

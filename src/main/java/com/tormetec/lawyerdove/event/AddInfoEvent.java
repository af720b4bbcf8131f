package com.tormetec.lawyerdove.event;

/**
 * Posted when the member has saved their real name and phone number.
 */
public final class AddInfoEvent {

    private final String name;
    private final String phone;

    /**
     * Both values are stored as given. Neither is checked for null or empty.
     */
    public AddInfoEvent(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    /**
     * The phone number (the spelling its callers use).
     */
    public String getPhome() {
        return phone;
    }
}

package com.tormetec.lawyerdove.event;

/**
 * Posted when the member's avatar has changed.
 */
public final class ChangeImgEvent {

    private final String imgUrl;

    /**
     * The address is stored as given; the event never changes after creation.
     */
    public ChangeImgEvent(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}

package com.tormetec.lawyerdove.event;

/**
 * Posted when an order's state has changed (cancelled, finished or evaluated).
 */
public final class OrderChangeEvent {

    private final boolean change;

    /**
     * The flag has no getter, so subscribers act on the event's type alone.
     */
    public OrderChangeEvent(boolean change) {
        this.change = change;
    }
}

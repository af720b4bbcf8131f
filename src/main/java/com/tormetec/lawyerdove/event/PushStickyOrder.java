package com.tormetec.lawyerdove.event;

import com.tormetec.lawyerdove.http.response.MarkOrder;

/**
 * Posted sticky when payment of an order starts, so the success screen opened after payment can
 * show the order. The type tells which kind of order it is.
 */
public final class PushStickyOrder {

    /**
     * EventBus keeps one sticky event per class, so a newer order replaces the older one.
     */
    private final int type;
    private final MarkOrder data;

    public PushStickyOrder(int type, MarkOrder data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public MarkOrder getData() {
        return data;
    }
}

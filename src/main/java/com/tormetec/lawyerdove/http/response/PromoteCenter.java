package com.tormetec.lawyerdove.http.response;

import java.io.Serializable;

/**
 * The member's promotion income. Serializable because it is passed on as the
 * "bean" extra.
 */
public class PromoteCenter implements Serializable {

    /**
     * All fields are doubles, so the whole object can go into the bean extra as it is.
     */
    public double availableAmount;
    public double todayAmount;
    public double allAmount;
    public double promotionAmount;

    public double getAvailableAmount() {
        return availableAmount;
    }

    public double getTodayAmount() {
        return todayAmount;
    }

    public double getAllAmount() {
        return allAmount;
    }

    public double getPromotionAmount() {
        return promotionAmount;
    }
}

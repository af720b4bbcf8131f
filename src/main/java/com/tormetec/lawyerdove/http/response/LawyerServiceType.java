package com.tormetec.lawyerdove.http.response;

/**
 * One service a lawyer offers, with its price and limits.
 */
public class LawyerServiceType {

    public int id;
    /**
     * 1 phone, 2 video, 3 text consultation, 4 case entrustment; 0 means no time limit.
     */
    public int serviceType;
    /**
     * How many times it may be used in unit days; 0 means no limit.
     */
    public int times;
    /**
     * The span of days that times counts over: with times 2 and unit 30, two uses are allowed
     * every 30 days.
     */
    public int unit;
    public double money;
    /**
     * 1 when the member has ordered it.
     */
    public int isOrder;

    public int getId() {
        return id;
    }

    public int getServiceType() {
        return serviceType;
    }

    public int getTimes() {
        return times;
    }

    public int getUnit() {
        return unit;
    }

    public double getMoney() {
        return money;
    }

    public int getIsOrder() {
        return isOrder;
    }
}

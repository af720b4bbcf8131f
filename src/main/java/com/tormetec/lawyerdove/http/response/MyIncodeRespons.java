/*
 * One row of the member's income record: the label of the capital type, the amount and the time it
 * was created, each read through a getter.
 */
package com.tormetec.lawyerdove.http.response;

/**
 * One entry of the member's income record.
 */
public class MyIncodeRespons {

    public String capitalTypeName;
    public double capitalAmount;
    /**
     * A string as received; nothing here parses it.
     */
    public String createTime;

    public String getCapitalTypeName() {
        return capitalTypeName;
    }

    public double getCapitalAmount() {
        return capitalAmount;
    }

    public String getCreateTime() {
        return createTime;
    }
}

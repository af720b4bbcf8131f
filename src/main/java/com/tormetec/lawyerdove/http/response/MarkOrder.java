/*
 * Holds an order right after it is made, as public fields with matching getters: its id and
 * number, the commodity, the lawyer's name and chat account, and two amounts.
 */
package com.tormetec.lawyerdove.http.response;

/**
 * An order just made, before it is paid.
 */
public class MarkOrder {

    /**
     * The order has two identifiers: the int id and the string orderNo, each with its own getter.
     */
    public int id;
    public String orderNo;
    public int commodityId;
    public String commodityName;
    /**
     * The chat account of the order's lawyer.
     */
    public String huanxinId;
    public String lawyerName;
    /**
     * Both amounts are doubles set as received; nothing here derives one from the other.
     */
    public double totalAmount;
    public double payAmount;

    public int getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getCommodityId() {
        return commodityId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getHuanxinId() {
        return huanxinId;
    }

    public String getLawyerName() {
        return lawyerName;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getPayAmount() {
        return payAmount;
    }
}

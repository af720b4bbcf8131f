package com.tormetec.lawyerdove.http.response;

import java.util.List;

/**
 * One page of the member's orders.
 */
public class OrderList {

    /**
     * A page of orders without a count of all orders.
     */
    public List<OrderInfo> records;

    public List<OrderInfo> getRecords() {
        return records;
    }
}

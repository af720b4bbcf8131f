package com.tormetec.lawyerdove.http.response;

import java.io.Serializable;

/**
 * One order of the member, with its lawyer or course. Serializable because it is
 * passed between screens as the "bean" extra.
 */
public class OrderInfo implements Serializable {

    /**
     * Every field must itself be serializable for the bean extra to work; all are primitives or
     * String.
     */
    public int id;
    public String orderNo;
    /**
     * 1 for a membership, 3 for a lawyer service, 4 for a course.
     */
    public int orderType;
    public int status;
    public String commodityName;
    public String createTime;
    public double totalAmount;
    public double payAmount;
    /**
     * The order's lawyer (the spelling its callers use, as in lawerName).
     */
    public int lawerId;
    /**
     * The lawyer fields fit orderType 3, title and imageUrl a course (4), and vipEndTime a
     * membership (1); fields of other types may be empty.
     */
    public String lawerName;
    public String photoUrl;
    public int onLine;
    public int workYears;
    public String serviceArea;
    public String specialty;
    public String serviceName;
    public String title;
    public String imageUrl;
    public String vipEndTime;

    public int getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getStatus() {
        return status;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public int getLawerId() {
        return lawerId;
    }

    public String getLawerName() {
        return lawerName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getOnLine() {
        return onLine;
    }

    public int getWorkYears() {
        return workYears;
    }

    public String getServiceArea() {
        return serviceArea;
    }

    public String getSpecialty() {
        return specialty;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }
}

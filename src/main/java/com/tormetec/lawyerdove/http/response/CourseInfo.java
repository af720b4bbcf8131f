package com.tormetec.lawyerdove.http.response;

import java.io.Serializable;

/**
 * One course of a list: title, cover, prices and counters. Serializable because
 * CourseDetailModel carries a list of it into fragment arguments.
 */
public class CourseInfo implements Serializable {

    /**
     * Every field is a string or a number, so the object serializes as is. A field of a
     * non-serializable type would make passing it in arguments throw.
     */
    public String title;
    public String imageUrl;
    /**
     * 1 when the course is free.
     */
    public int isFree;
    public double price;
    /**
     * 0 when members watch it free.
     */
    public double vipPrice;
    /**
     * Free preview length; 0 when there is none.
     */
    public int freeTime;
    public int likeCount;
    /**
     * How many members collected it (the spelling its callers use).
     */
    public int cllectCount;
    /**
     * The course id opened by the detail screen.
     */
    public int vidoId;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getIsFree() {
        return isFree;
    }

    public double getPrice() {
        return price;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public int getFreeTime() {
        return freeTime;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getCllectCount() {
        return cllectCount;
    }

    public int getVidoId() {
        return vidoId;
    }
}
